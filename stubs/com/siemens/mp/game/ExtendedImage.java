/*
 * Stand-in for the Siemens phone's game API (com.siemens.mp.game.ExtendedImage), which no registry
 * serves: only what the game calls, on a MIDP Image; the phone's screen is MicroEmulator's display.
 */
package com.siemens.mp.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class ExtendedImage {

  /** A blit takes a frame, as on the phone. */
  private static final int FRAME_TIME = 50;

  private static long lastBlit;
  /** Set while a blit repaints the display, which paints the current Canvas, which may blit. */
  private static boolean repainting;

  private final Image image;

  public ExtendedImage(Image image) { this.image = image; }

  public Image getImage() { return image; }

  /** Fills the image: 0 white, anything else black. */
  public void clear(byte color) {
    Graphics g = image.getGraphics();
    g.setColor(color == 0 ? 0xFFFFFF : 0);
    g.fillRect(0, 0, image.getWidth(), image.getHeight());
  }

  /** Copies a 1-bit bitmap (set bits black, clear bits white) to x, y, clipped to the image. */
  public void setPixels(byte[] pixels, int x, int y, int width, int height) {
    image.getGraphics().drawImage(com.siemens.mp.ui.Image.createImageFromBitmap(pixels, width, height),
        x, y, Graphics.TOP | Graphics.LEFT);
  }

  /** Shows the image at x, y on the screen; returns no sooner than a frame after the last blit. */
  public void blitToScreen(int x, int y) {
    DeviceDisplay display = DeviceFactory.getDevice().getDeviceDisplay();
    if (repainting) {
      // The emulator's screen is larger than the phone's: what lies beyond the image is blank.
      Rectangle screen = ((J2SEDeviceDisplay) display).getDisplayPaintable();
      Graphics g = display.getDisplayImage().getGraphics();
      g.setColor(0xFFFFFF);
      g.fillRect(screen.x, screen.y, screen.width, screen.height);
      g.drawImage(image, screen.x + x, screen.y + y, Graphics.TOP | Graphics.LEFT);
      return;
    }
    long wait = lastBlit + FRAME_TIME - System.currentTimeMillis();
    if (wait > 0) {
      try {
        Thread.sleep(wait);
      } catch (InterruptedException e) { }
    }
    lastBlit = System.currentTimeMillis();
    repainting = true;
    try {
      display.repaint(0, 0, display.getFullWidth(), display.getFullHeight());
    } finally {
      repainting = false;
    }
  }
}
