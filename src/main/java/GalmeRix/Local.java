package GalmeRix;

/**
 * The texts that the screens show.
 */
class Local {

  public static String getStr(int n) {
    switch (n) {
      case 0: return "Start";
      case 1: return "Level";
      case 2: return "Exit";
      case 18: return "points";
    }
    return "";
  }
}
