package GalmeRix;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of Layer and Balloon that the game rests on. */
public class LayerTest {

  @BeforeClass
  public static void loadGraphics() {
    MyGraphics.loadGraphicsForGame(new MyResource());
  }

  /** A shot whose hit test lands on (x, y): FireAt adds 6 to the crosshair's corner. */
  private static int shoot(Layer layer, int x, int y) {
    return layer.FireAt(x - 6, y - 6);
  }

  @Test
  public void balloonsScoreByClassAndTakeTheirTails() {
    int[] scores = { 10, 20, 30 };
    for (int n = 0; n < 3; n++) {
      Layer layer = new Layer(n);
      layer.AddBalloon(20, 20, 0, 1, 30);
      int tailY = 20 + Balloon.ySizes[n];
      assertEquals(0, shoot(layer, 19, 20));
      assertEquals(scores[n], shoot(layer, 20, 20));
      assertEquals(0, shoot(layer, 20, 20)); // exploding
      assertEquals(0, shoot(layer, 20, tailY)); // its tail went with it
    }
  }

  @Test
  public void tailsScoreByTypeAndADangerousOneTurnsTheShotNegative() {
    Layer layer = new Layer(0);
    layer.AddBalloon(0, 0, 0, 0, 30); // tail type 1 at y 16
    layer.AddBalloon(30, 0, 0, 1, 30); // tail type 2
    assertEquals(10, shoot(layer, 0, 16));
    assertEquals(40, shoot(layer, 30, 16));

    layer = new Layer(0);
    layer.AddBalloon(40, 20, 0, 2, 30); // tail type 3 at y 36
    layer.AddBalloon(40, 36, 0, 0, 30); // a balloon under the same point
    assertEquals(-50, shoot(layer, 40, 36));
  }

  @Test
  public void aBalloonLeavingTheTopCostsOneLifeAndItsTailNone() {
    Layer layer = new Layer(0);
    layer.AddBalloon(10, 0, 0, 2, 10);
    assertEquals(1, layer.Update(0));
    int lives = layer.m_nLifeToLoose;
    for (int time = 50; time < 100 * 50; time += 50) {
      layer.Update(time);
      lives += layer.m_nLifeToLoose;
    }
    assertEquals(1, lives);
    assertEquals(0, layer.GetNumberBalloons());
  }
}
