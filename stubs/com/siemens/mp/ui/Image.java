/*
 * Stand-in for the Siemens phone's own API (com.siemens.mp.ui.Image), which no registry serves:
 * only what the game calls, turning the phone's 1-bit bitmaps into MIDP Images.
 */
package com.siemens.mp.ui;

public class Image {

  /**
   * A 1-bit bitmap: rows of ceil(width/8) bytes, most significant bit first, a set bit black and
   * a clear bit white.
   */
  public static javax.microedition.lcdui.Image createImageFromBitmap(byte[] bitmap, int width, int height) {
    return createImageFromBitmap(bitmap, 0, null, 0, width, height);
  }

  /**
   * The same with a mask of the same layout, a set mask bit opaque and a clear one transparent;
   * with no mask every pixel is opaque.
   */
  public static javax.microedition.lcdui.Image createImageFromBitmap(byte[] bitmap, int offset, byte[] mask, int maskOffset, int width, int height) {
    int rowBytes = (width + 7) >> 3;
    int[] argb = new int[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int bit = 0x80 >> (x & 7), index = y * rowBytes + (x >> 3);
        boolean opaque = mask == null || (mask[maskOffset + index] & bit) != 0;
        boolean black = (bitmap[offset + index] & bit) != 0;
        argb[y * width + x] = opaque ? (black ? 0xFF000000 : 0xFFFFFFFF) : 0;
      }
    }
    return javax.microedition.lcdui.Image.createRGBImage(argb, width, height, true);
  }
}
