package GalmeRix;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. Its own thread loads the saved data and runs the title screen, and from its choice
 * a game, the next level or the end.
 */
public class GalmeRix_2 extends MIDlet implements Runnable {

  static Random rand = new Random();

  /** How long the new level is shown, in milliseconds. */
  private static final int LEVEL_ALERT_TIME = 1500;

  private Thread m_Thread;

  public void startApp() {
    if (m_Thread == null) {
      m_Thread = new Thread(this);
      m_Thread.start();
    }
  }

  public void pauseApp() { }

  public void destroyApp(boolean unconditional) { }

  public void run() {
    RMSData data = new RMSData();
    MyResource mr = new MyResource();
    Display display = Display.getDisplay(this);

    TitleScreen title = new TitleScreen(this, mr);
    display.setCurrent(title);
    while (true) {
      title.run();
      title.Dispose();

      Alert alert = null;
      switch (title.getReturnValue()) {
        case 0:
          GameScreen game = new GameScreen(data, mr);
          display.setCurrent(game);
          game.run();
          game.Dispose();
          data.save();
          break;
        case 1:
          data.m_nLevel = (data.m_nLevel + 1) % 3;
          data.save();
          alert = new Alert(null, Local.getStr(1) + " " + (data.m_nLevel + 1), null, AlertType.INFO);
          alert.setTimeout(LEVEL_ALERT_TIME);
          break;
        default:
          notifyDestroyed();
          return;
      }

      title = new TitleScreen(this, mr);
      if (alert != null) display.setCurrent(alert, title); else display.setCurrent(title);
    }
  }
}
