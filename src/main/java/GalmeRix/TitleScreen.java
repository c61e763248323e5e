/*
 * Shows the title bitmap with a version line and offers three commands. The chosen command becomes
 * return value 0, 1 or 2 and stops the run loop. run just yields until m_bRunning goes false,
 * which commandAction sets on a command or the loop itself sets on key code -12, returning 2.
 */
package GalmeRix;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

class TitleScreen extends MyScreen implements CommandListener {

  private static final String version = "Ver 1.01";

  public boolean m_bRunning;
  private boolean m_bReadyToPaint = false;

  private static final int TITLE_SCREEN_WIDTH     = 104;
  private static final int TITLE_SCREEN_VIEW_WIDTH = 101;
  /**
   * The bitmap is 65 rows high and the version text is drawn below it at y 70.
   */
  private static final int TITLE_SCREEN_HEIGHT    = 65;

  private Image              titleScreenImage;
  private ExtendedImage      titleScreen = null;
  private GraphicObjectManager gfxManager;

  private int               m_nFrameCounter;

  public  byte[]             titlePixels;
  private MIDlet             m_MIDlet;
  int                        m_nReturnValue;
  Font                       m_Font;

  /**
   * The array order matches the return values 0, 1 and 2 set in commandAction.
   */
  private static final Command[] COMMANDS =
  {
    new Command(Local.getStr(0),  Command.STOP, 1),
    new Command(Local.getStr(1),  Command.OK, 2),
    new Command(Local.getStr(2),  Command.OK, 3),
  };

  public TitleScreen(MIDlet midlet,MyResource mr) {
    m_MIDlet = midlet;

    try {
      // title.bin is read as a raw bitmap of exactly 104 by 65 pixels.
      titleScreenImage = com.siemens.mp.ui.Image.createImageFromBitmap(mr.getFile("title.bin"),TITLE_SCREEN_WIDTH,TITLE_SCREEN_HEIGHT);
      titleScreen = new ExtendedImage(titleScreenImage);
    } catch(Exception e) {
      System.out.println("Exception: " + e);
    }

    System.gc();

    for (int x = 0; x < COMMANDS.length; x++) {
      addCommand(COMMANDS[x]);
    }

    setCommandListener(this);

    m_Font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    m_bReadyToPaint = true;
  }

  public void commandAction(Command cmd,Displayable displayable) {
    // Each command also clears m_bReadyToPaint, so paint draws nothing after a choice.
    if (cmd == COMMANDS[0]) {
      m_bRunning = false;
      m_nReturnValue = 0;
      m_bReadyToPaint = false;
    } else if (cmd == COMMANDS[1]) {
      m_bRunning = false;
      m_nReturnValue = 1;
      m_bReadyToPaint = false;
    } else if (cmd == COMMANDS[2]) {
      m_bRunning = false;
      m_nReturnValue = 2;
      m_bReadyToPaint = false;
    } else System.out.println("Unknown command " + cmd.toString() + " " + cmd.getCommandType());
    
  }

  /**
   * Only drops references; the title image stays until paint stops needing it.
   */
  public void Dispose() {
    titleScreen = null;
    gfxManager = null;
  }

  public void paint(Graphics g) {
    if (titleScreenImage != null && m_bReadyToPaint == true) {
      // The whole screen is painted, so nothing of the screen before stays.
      g.setColor(0xFFFFFF);
      g.fillRect(0,0,getWidth(),getHeight());
      g.setColor(0);
      g.drawImage(titleScreenImage,0,0,Graphics.TOP | Graphics.LEFT);

      g.setFont(m_Font);
      g.drawString(version,0,70,Graphics.TOP | Graphics.LEFT);
    }
  }

  public int getReturnValue() {
    return m_nReturnValue;
  }

  public void run() {
    m_bRunning = true;
    m_nFrameCounter = 0;
    while (m_bRunning == true) {
      try {
        Thread.yield();
      } catch (Exception e) { }

      m_nFrameCounter++;

      // Key -12, pressed or released, leaves with value 2, the same as the third command.
      if (    ((super.currentKeyState == PRESSED) || (super.currentKeyState == RELEASED))
           && (super.currentKey == -12)) {
        // canceled the splash
        m_bRunning = false;
        m_nReturnValue = 2;
      }
    } // main loop
  }
}
