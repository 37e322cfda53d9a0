package com.ralsavex.shortvideo.vo;

import android.graphics.Bitmap;

/**
 * A frame offered as video cover: its time in the video (ms) and the picture.
 */
public class CoverInfoVo {

    public final long timeMs;
    public Bitmap bitmap;

    public CoverInfoVo(long timeMs, Bitmap bitmap) {
        this.timeMs = timeMs;
        this.bitmap = bitmap;
    }
}
