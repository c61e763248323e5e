package GalmeRix;

import javax.microedition.lcdui.Canvas;

/**
 * Base of the title and game screens: keeps the last key and its state, which the screens poll
 * from their run() loops.
 */
abstract class MyScreen extends Canvas {

  /** The game action of a key that is not a digit and has one, else the raw key code. */
  int currentKey;
  int currentKeyState;

  final static int PRESSED = 1, RELEASED = 0, REPEATED = 2;

  private void setKey(int keyCode, int keyState) {
    int action = 0;
    if (keyCode < KEY_NUM0 || keyCode > KEY_NUM9) {
      try {
        action = getGameAction(keyCode);
      } catch (IllegalArgumentException e) { }
    }
    currentKey = (action != 0) ? action : keyCode;
    currentKeyState = keyState;
  }

  protected void keyPressed(int keyCode) { setKey(keyCode, PRESSED); }

  protected void keyRepeated(int keyCode) { setKey(keyCode, REPEATED); }

  protected void keyReleased(int keyCode) { setKey(keyCode, RELEASED); }

  public abstract void run();

  public abstract int getReturnValue();

  public abstract void Dispose();
}
