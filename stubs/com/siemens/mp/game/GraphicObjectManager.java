/*
 * Stand-in for the Siemens phone's game API (com.siemens.mp.game.GraphicObjectManager), which no
 * registry serves: only what the game calls.
 */
package com.siemens.mp.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GraphicObjectManager {

  private final Vector sprites = new Vector();

  public void addObject(Sprite sprite) { sprites.addElement(sprite); }

  /** Draws the visible sprites in the order added, offset by x and y, through their masks. */
  public void paint(ExtendedImage target, int x, int y) {
    Graphics g = target.getImage().getGraphics();
    for (int n = 0; n < sprites.size(); n++) {
      Sprite sprite = (Sprite) sprites.elementAt(n);
      if (sprite.getVisible()) sprite.paint(g, x, y);
    }
  }
}
