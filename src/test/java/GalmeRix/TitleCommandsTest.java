/*
 * Drives the running MIDlet through its title commands, chosen by label. The methods run in name
 * order because t3 exits the MIDlet, which the earlier tests need alive. Each test waits for a
 * waiting title screen before choosing.
 */
package GalmeRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The title's three commands, through the MIDlet as it joins the screens. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleCommandsTest {

  @BeforeClass
  public static void startPhone() {
    Phone.start();
  }

  @Test
  public void t1StartPlaysAGameThenShowsTheTitle() throws Exception {
    TitleScreen title = Phone.title();
    Phone.choose("Start");
    // Waits up to 5 s for the game screen to be shown.
    for (int n = 0; n < 100 && !(Phone.current() instanceof GameScreen); n++) Thread.sleep(50);
    GameScreen game = (GameScreen) Phone.current();

    // Key -12 ends the game, after which the MIDlet saves and shows a new title.
    Phone.display().keyPressed(-12);
    assertNotSame(title, Phone.title());
    assertTrue(!game.m_bRunning);
  }

  @Test
  public void t2LevelStepsTheSavedLevelAndShowsIt() throws Exception {
    // Read before the choice to predict what the command stores.
    int level = new RMSData().m_nLevel;
    TitleScreen title = Phone.title();
    Phone.choose("Level");
    for (int n = 0; n < 100 && !(Phone.current() instanceof Alert); n++) Thread.sleep(10);

    // The level wraps 0, 1, 2, 0; the alert shows it counted from 1, so stored 2 shows "Level 1".
    int next = (level + 1) % 3;
    assertEquals("Level " + (next + 1), ((Alert) Phone.current()).getString());
    assertEquals(next, new RMSData().m_nLevel);
    assertNotSame(title, Phone.title());
  }

  @Test
  public void t3ExitEndsTheMidlet() throws Exception {
    Object midlet = MIDletBridge.getCurrentMIDlet();
    Phone.title();
    Phone.choose("Exit");
    // Polls up to 5 s until the bridge reports a different current MIDlet.
    for (int n = 0; n < 100 && MIDletBridge.getCurrentMIDlet() == midlet; n++) Thread.sleep(50);
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }
}
