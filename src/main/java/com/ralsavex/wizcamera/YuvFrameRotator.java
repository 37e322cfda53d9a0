/*
 * Rotates a semi-planar YUV 4:2:0 frame by a multiple of 90 degrees into a new buffer, which
 * getData returns. The frame is a full Y plane followed by one half-height plane of interleaved
 * chroma byte pairs.
 */
package com.ralsavex.wizcamera;

import com.meituan.robust.ChangeQuickRedirect;

public class YuvFrameRotator {
  public static ChangeQuickRedirect changeQuickRedirect;
  private byte[] data;

  public YuvFrameRotator(byte[] data, int width, int height, int rotation) {
    if (rotation == 0) {
      this.data = data;
    }

    // Only 0, 90, 180 and 270 pass; any other value throws before a buffer is allocated.
    if (rotation % 90 != 0 || rotation < 0 || rotation > 270) {
      throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
    }

    byte[] yuv = new byte[data.length];
    int size = width * height;
    // 90 sets swap and xflip, 180 sets xflip and yflip, and 270 sets swap and yflip.
    boolean swap = rotation % 180 != 0;
    boolean xflip = rotation % 270 != 0;
    boolean yflip = rotation >= 180;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int yi = y * width + x;
        int uvi = size + (y >> 1) * width + (x & ~1);
        int vi = uvi + 1;
        int wh = swap ? height : width;
        int hi = swap ? width : height;
        int xi = swap ? y : x;
        int yo = swap ? x : y;
        if (xflip) {
          // Example for 90 on a 4x2 frame: source (x=1, y=0) gets xi 0, which flips to 2-0-1=1,
          // and yo 1, so its Y byte lands at 1*2+1=3 in the 2-wide output.
          xi = wh - xi - 1;
        }
        if (yflip) {
          yo = hi - yo - 1;
        }

        // With even width and height, the four luma pixels of a 2x2 block map to one output block,
        // so the block's chroma pair is written four times with the same bytes.
        int uvo = size + (yo >> 1) * wh + (xi & ~1);
        int vo = uvo + 1;

        yuv[yo * wh + xi] = (byte) (data[yi] & 0xFF);
        yuv[uvo] = (byte) (data[uvi] & 0xFF);
        yuv[vo] = (byte) (data[vi] & 0xFF);
      }
    }

    this.data = yuv;
  }

  public byte[] getData() {
    return data;
  }
}
