/*
 * Holds the game's bitmaps in static arrays shared by every caller. loadGraphicsForGame reads
 * three balloon pixel and mask pairs, the crosshair pair, the font pair and the top bitmap through
 * MyResource. The getters hand out those arrays as held, and freeGraphicsForGame drops them all. A
 * getter called before any load or after a free finds null.
 */
package GalmeRix;

/**
 * The game's 1-bit bitmaps, loaded from the jar while a game runs. Rows are ceil(width/8) bytes;
 * each sprite has a pixel file and a mask file of the same size.
 */
class MyGraphics {

  private static byte[][] balloonPixels, balloonMasks;
  private static byte[]   crossHairPixels, crossHairMask, fontPixels, fontMask, topPixels;

  /**
   * Any failing read is printed and ends the load: files read so far stay set and the rest keep
   * their earlier value, null on a first load.
   */
  public static void loadGraphicsForGame(MyResource mr) {
    try {
      balloonPixels = new byte[3][];
      balloonMasks = new byte[3][];
      for (int n = 0; n < 3; n++) {
        balloonPixels[n] = mr.getFile("balloon" + n + ".bin");
        balloonMasks[n] = mr.getFile("balloon" + n + "_mask.bin");
      }
      crossHairPixels = mr.getFile("crosshair.bin");
      crossHairMask = mr.getFile("crosshair_mask.bin");
      fontPixels = mr.getFile("font.bin");
      fontMask = mr.getFile("font_mask.bin");
      topPixels = mr.getFile("top.bin");
    } catch (Exception e) {
      System.out.println("Exception: " + e);
    }
  }

  public static void freeGraphicsForGame() {
    // After this, the balloon getters throw NullPointerException until the next load.
    balloonPixels = balloonMasks = null;
    crossHairPixels = crossHairMask = fontPixels = fontMask = topPixels = null;
  }

  /**
   * nBalloonClass must be 0 to 2, the three files loaded; others throw
   * ArrayIndexOutOfBoundsException.
   */
  public static byte[] getBalloonPixels(int nBalloonClass) { return balloonPixels[nBalloonClass]; }

  public static byte[] getBalloonMask(int nBalloonClass) { return balloonMasks[nBalloonClass]; }

  public static byte[] getCrossHairPixels() { return crossHairPixels; }

  public static byte[] getCrossHairMask() { return crossHairMask; }

  public static byte[] getFontPixels() { return fontPixels; }

  public static byte[] getFontMask() { return fontMask; }

  public static byte[] getTopPixels() { return topPixels; }
}
