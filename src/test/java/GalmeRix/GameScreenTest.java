/*
 * Tests GameScreen on the emulated phone through its key handlers, its package fields and, by
 * reflection, its private ones. Each test builds its own screen from an RMSData with a chosen
 * saved level and high score. Most tests call updateCrossHair or run directly on the test thread.
 * One test plays the game loop on a second thread and polls its fields.
 */
package GalmeRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.siemens.mp.game.Sprite;

/** The game's jobs through GameScreen, as the MIDlet joins it to its layers and balloons. */
public class GameScreenTest {

  @BeforeClass
  public static void startPhone() {
    // The phone starts once per JVM, so this class shares the device, display and record store
    // with the other test classes.
    Phone.start();
  }

  private static RMSData data(int savedLevel, int highscore) {
    // The constructor reads whatever the phone's store holds; the given values then replace it
    // without saving.
    RMSData data = new RMSData();
    data.m_nLevel = savedLevel;
    data.m_nHighscore = highscore;
    return data;
  }

  private static GameScreen game(int savedLevel) {
    return new GameScreen(data(savedLevel, 0), new MyResource());
  }

  private static Object field(GameScreen game, String name) throws Exception {
    // getDeclaredField finds private fields too; a wrong name throws NoSuchFieldException.
    Field field = GameScreen.class.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(game);
  }

  private static Layer layer(GameScreen game, int n) throws Exception {
    return ((Layer[]) field(game, "BalloonLayers"))[n];
  }

  private static int[] balloonsPerLayer(GameScreen game) throws Exception {
    int[] counts = new int[3];
    for (int n = 0; n < 3; n++) counts[n] = layer(game, n).GetNumberBalloons();
    return counts;
  }

  @Test
  public void escapedBalloonsEndTheGameAndFireReturnsToTheTitle() throws Exception {
    GameScreen game = game(2); // table 7: the first layer rises every frame
    // With one life, the first balloon to escape ends the game.
    game.m_nLivesLeft = 1;
    game.keyPressed(game.getKeyCode(Canvas.FIRE));
    game.keyReleased(game.getKeyCode(Canvas.FIRE)); // a shot before the end does not end it
    // run() does not return until the game is over and FIRE is pressed, so it needs its own thread
    // while this one watches.
    Thread play = new Thread(game::run);
    play.start();
    // Polls every 50 ms, at most 400 times (20 s), until the top bitmap reaches -10, the end
    // position asserted below.
    for (int n = 0; n < 400 && (Integer) field(game, "m_nTopPixelsY") > -10; n++) Thread.sleep(50);

    assertTrue(game.m_bGameOver);
    assertEquals(0, game.m_nLivesLeft);
    assertFalse(((Sprite) field(game, "crossHair")).getVisible());
    assertEquals(-10, field(game, "m_nTopPixelsY"));
    // Game over alone does not end run(); it still waits for the FIRE press below.
    assertTrue(play.isAlive());
    game.keyPressed(game.getKeyCode(Canvas.FIRE));
    play.join(1000);
    assertFalse(play.isAlive());

    // The last frame shows the score in a white box with a black border.
    int textX = (101 - Font.getDefaultFont().stringWidth("0 " + Local.getStr(18))) >> 1;
    // Reads three pixels of row 37 from 4 left of the text: black border first, white inside
    // third. A 41-pixel-wide text gives textX (101-41)>>1 = 30, so x 26 to 28.
    int[] row = new int[3];
    ((Image) field(game, "gameScreenImage")).getRGB(row, 0, 3, textX - 4, 37, 3, 1);
    assertEquals(0xFF000000, row[0]);
    assertEquals(0xFFFFFFFF, row[2]);
  }

  @Test
  public void crosshairMovesWithKeysFasterWhenHeld() {
    GameScreen game = game(0);
    // Positions are pixels shifted left by 4, as the wrap test shows; a press moves 20 units, a
    // repeat 40, a release none.
    int x = game.crossX, y = game.crossY;
    game.keyPressed(Canvas.KEY_NUM6);
    game.updateCrossHair();
    assertEquals(x += 20, game.crossX);
    game.keyRepeated(Canvas.KEY_NUM6);
    game.updateCrossHair();
    assertEquals(x += 40, game.crossX);
    game.keyReleased(Canvas.KEY_NUM6);
    game.updateCrossHair();
    assertEquals(x, game.crossX);
    game.keyPressed(game.getKeyCode(Canvas.UP));
    game.updateCrossHair();
    assertEquals(y -= 20, game.crossY);
    // KEY_NUM7 moves left and down at once.
    game.keyPressed(Canvas.KEY_NUM7);
    game.updateCrossHair();
    assertEquals(x - 20, game.crossX);
    assertEquals(y + 20, game.crossY);
  }

  @Test
  public void crosshairWrapsAtTheEdges() {
    GameScreen game = game(0);
    // Leaving the range wraps to the other side: x -7 becomes 94 and y 3 becomes 73. x 95 and y 74
    // become -6 and 4, which then stay put, so x runs -6 to 94 and y 4 to 73.
    game.crossX = -7 << 4;
    game.crossY = 3 << 4;
    game.updateCrossHair();
    assertEquals(94 << 4, game.crossX);
    assertEquals(73 << 4, game.crossY);
    game.crossX = 95 << 4;
    game.crossY = 74 << 4;
    game.updateCrossHair();
    assertEquals(-6 << 4, game.crossX);
    assertEquals(4 << 4, game.crossY);
    game.updateCrossHair();
    assertEquals(-6 << 4, game.crossX);
    assertEquals(4 << 4, game.crossY);
  }

  @Test
  public void fireScoresAHitOnce() throws Exception {
    GameScreen game = game(0);
    // The shot at the crosshair (43, 33) tests the point (49, 39).
    layer(game, 1).AddBalloon(45, 30, 0, 0, 30);
    // The key stays pressed over two updates, yet the 20 points are scored once.
    game.keyPressed(Canvas.KEY_NUM5);
    game.updateCrossHair();
    game.updateCrossHair();
    assertEquals(20, game.m_nScore);
  }

  @Test
  public void aDangerousTailScoresAndExplodesTheUncaughtBalloons() throws Exception {
    GameScreen game = game(0);
    layer(game, 0).AddBalloon(45, 17, 0, 2, 30); // its type-3 tail covers (49, 39)
    layer(game, 2).AddBalloon(0, 60, 0, 0, 30);
    game.keyPressed(game.getKeyCode(Canvas.FIRE));
    game.updateCrossHair();
    assertEquals(40, game.m_nScore);
    assertEquals(0, layer(game, 2).Update(0)); // exploding, no longer uncaught
    assertEquals(1, layer(game, 2).GetNumberBalloons());
  }

  @Test
  public void keyMinus12EndsTheGameAndOnlyAHigherScoreIsARecord() {
    RMSData data = data(0, 40);
    GameScreen game = new GameScreen(data, new MyResource());
    game.m_nScore = 40;
    // With this key pressed, run() ends after one frame, so each call returns.
    game.keyPressed(-12);
    game.run();
    assertEquals(40, data.m_nHighscore);
    assertFalse(data.m_bNewRecord);
    game.m_nScore = 50;
    game.run();
    assertEquals(50, data.m_nHighscore);
    assertTrue(data.m_bNewRecord);
  }

  @Test
  public void theLevelRisesOneStepAFrameAsTheScoreAllows() throws Exception {
    GameScreen game = game(0);
    game.keyPressed(-12); // each run() is then one frame
    int[] levels = new int[5];
    for (int n = 0; n < 5; n++) {
      if (n == 1) game.m_nScore = 300; // a new game plays level 0 until the score reaches 100
      game.run();
      levels[n] = (Integer) field(game, "m_nLevel");
    }
    // A score of 300 allows level 2 but not 3, and the climb still takes one frame per step.
    assertArrayEquals(new int[] { 0, 1, 2, 2, 2 }, levels);
  }

  @Test
  public void savedLevelsMapToTheTables() throws Exception {
    // Saved levels 0, 1 and 2 start at table entries 0, 4 and 7; an out-of-range 3 falls back to
    // 0.
    assertEquals(0, field(game(0), "m_nLevel"));
    assertEquals(4, field(game(1), "m_nLevel"));
    assertEquals(7, field(game(2), "m_nLevel"));
    assertEquals(0, field(game(3), "m_nLevel"));
    for (int[] table : new int[][] { GameScreen.LevelInfoTime, GameScreen.LevelInfoLayers,
        GameScreen.LevelInfoScore, GameScreen.LevelInfoBalloons }) {
      // Each table has 14 entries, so m_nLevel runs 0 to 13.
      assertEquals(14, table.length);
    }
  }

  @Test
  public void newBalloonsGoOnlyToTheLayersTheLevelAllows() throws Exception {
    GameScreen game = game(0); // one layer, two balloons
    game.AddBalloons(0);
    game.AddBalloons(0);
    assertArrayEquals(new int[] { 3, 0, 0 }, balloonsPerLayer(game));

    game = game(0);
    Field level = GameScreen.class.getDeclaredField("m_nLevel");
    level.setAccessible(true);
    // Private, so it is set by reflection.
    level.set(game, 13); // three layers, seven balloons
    game.AddBalloons(0);
    // The balloons fill the allowed layers in order: three, three, then one.
    assertArrayEquals(new int[] { 3, 3, 1 }, balloonsPerLayer(game));
  }
}
