package com.dortefen.wbvideocodec;

/** Turns camera NV21 frames into upright, centre-cropped NV12 frames for the encoder. */
public final class YuvConverter {

    private YuvConverter() {
    }

    /**
     * Rotates the NV21 frame (width x height) clockwise by degree (0, 90, 180, 270), mirrors it
     * when flip is set, and cuts the centred outWidth x outHeight part as NV12. outWidth and
     * outHeight must be even and fit in the rotated frame.
     */
    public static byte[] nv21ToNv12(byte[] nv21, int width, int height, int degree, boolean flip,
                                    int outWidth, int outHeight) {
        boolean swap = degree % 180 != 0;
        int rotatedWidth = swap ? height : width;
        int rotatedHeight = swap ? width : height;
        int cropX = ((rotatedWidth - outWidth) / 2) & ~1;
        int cropY = ((rotatedHeight - outHeight) / 2) & ~1;
        byte[] out = new byte[outWidth * outHeight * 3 / 2];
        int frameSize = width * height;
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int rx = flip ? rotatedWidth - 1 - (x + cropX) : x + cropX;
                int ry = y + cropY;
                int sx;
                int sy;
                switch (degree) {
                    case 90:
                        sx = ry;
                        sy = height - 1 - rx;
                        break;
                    case 180:
                        sx = width - 1 - rx;
                        sy = height - 1 - ry;
                        break;
                    case 270:
                        sx = width - 1 - ry;
                        sy = rx;
                        break;
                    default:
                        sx = rx;
                        sy = ry;
                        break;
                }
                out[y * outWidth + x] = nv21[sy * width + sx];
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int uv = frameSize + (sy >> 1) * width + (sx & ~1);
                    int o = outWidth * outHeight + (y >> 1) * outWidth + x;
                    // NV21 stores V then U; NV12 stores U then V.
                    out[o] = nv21[uv + 1];
                    out[o + 1] = nv21[uv];
                }
            }
        }
        return out;
    }

    /** Reorders an I420 frame (Y, then U plane, then V plane) into NV21 (Y, then VU pairs). */
    public static byte[] i420ToNv21(byte[] i420, int width, int height) {
        int frameSize = width * height;
        int quarter = frameSize / 4;
        byte[] nv21 = new byte[frameSize * 3 / 2];
        System.arraycopy(i420, 0, nv21, 0, frameSize);
        for (int i = 0; i < quarter; i++) {
            nv21[frameSize + 2 * i] = i420[frameSize + quarter + i];
            nv21[frameSize + 2 * i + 1] = i420[frameSize + i];
        }
        return nv21;
    }
}
