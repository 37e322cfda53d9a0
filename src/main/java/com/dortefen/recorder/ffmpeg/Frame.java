package com.dortefen.recorder.ffmpeg;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * One video frame on its way through the GL filters: I420 bytes of width x height with a
 * timestamp in ms. The luma plane goes to a texture for the filters and comes back from the
 * frame buffer they rendered into; the chroma planes are kept.
 */
public class Frame {
    private byte[] yuv;
    private int width;
    private int height;
    private long timeStamp;

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /** Copies an I420 frame of width x height; format and flags are those of the decoder. */
    public void copyYUVData(byte[] data, int width, int height, int format, int flags) {
        this.width = width;
        this.height = height;
        int size = width * height * 3 / 2;
        if (yuv == null || yuv.length != size) {
            yuv = new byte[size];
        }
        if (data != null) {
            System.arraycopy(data, 0, yuv, 0, Math.min(size, data.length));
        }
    }

    public byte[] getYUVData() {
        return yuv;
    }

    /** Uploads the luma plane into texture as a luminance image. */
    public void toTexture(int texture) {
        if (yuv == null) {
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(yuv, 0, width * height));
    }

    /**
     * Reads the rendered picture back into the luma plane: from the current frame buffer when
     * texture is -1, else from texture.
     */
    public void fromTexture(int texture) {
        if (yuv == null) {
            return;
        }
        int[] framebuffer = null;
        if (texture != -1) {
            framebuffer = new int[1];
            GLES20.glGenFramebuffers(1, framebuffer, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        }
        ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        for (int i = 0; i < width * height; i++) {
            int r = rgba.get(i * 4) & 0xFF;
            int g = rgba.get(i * 4 + 1) & 0xFF;
            int b = rgba.get(i * 4 + 2) & 0xFF;
            // BT.601 luma.
            yuv[i] = (byte) Math.min(255, (66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
        }
        if (framebuffer != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        }
    }

    /** Frees the frame's buffer. */
    public void releaseNativeAllocation() {
        yuv = null;
    }
}
