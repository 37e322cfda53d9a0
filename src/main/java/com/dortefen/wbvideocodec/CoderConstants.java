package com.dortefen.wbvideocodec;

import android.graphics.ImageFormat;

/** Settings shared by the encoder and the decoder. */
public final class CoderConstants {
    /** Colour format of raw video frames: the camera's NV21. */
    public static final int VCOLORFORMAT = ImageFormat.NV21;

    private CoderConstants() {
    }
}
