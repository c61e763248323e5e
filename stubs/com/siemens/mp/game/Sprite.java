/*
 * Stand-in for the Siemens phone's game API (com.siemens.mp.game.Sprite), which no registry
 * serves: only what the game calls, drawn with MIDP Images.
 */
package com.siemens.mp.game;

import javax.microedition.lcdui.Graphics;

import com.siemens.mp.ui.Image;

/**
 * Frames of 1-bit pixels and mask, rows of ceil(width/8) bytes; frame f starts
 * f * height * ceil(width/8) bytes after the offsets.
 */
public class Sprite {

  private final byte[] pixels, mask;
  private final int pixelOffset, maskOffset, width, height, frameBytes;
  private int x, y, frame;
  private boolean visible;

  public Sprite(byte[] pixels, int pixelOffset, int width, int height, byte[] mask, int maskOffset, int numFrames) {
    this.pixels = pixels;
    this.pixelOffset = pixelOffset;
    this.mask = mask;
    this.maskOffset = maskOffset;
    this.width = width;
    this.height = height;
    frameBytes = height * ((width + 7) >> 3);
  }

  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public void setVisible(boolean visible) { this.visible = visible; }

  public boolean getVisible() { return visible; }

  public void setFrame(int frame) { this.frame = frame; }

  public boolean isCollidingWithPos(int px, int py) {
    return px >= x && px < x + width && py >= y && py < y + height;
  }

  void paint(Graphics g, int dx, int dy) {
    g.drawImage(Image.createImageFromBitmap(pixels, pixelOffset + frame * frameBytes, mask, maskOffset + frame * frameBytes, width, height),
        x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
  }
}
