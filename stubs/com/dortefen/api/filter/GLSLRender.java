// Stand-in for the native GLSL filter SDK (not served by any registry here): filters link into chains and keep their settings, but nothing is drawn, since the native library is absent.
package com.dortefen.api.filter;

/** Filter type ids of the SDK. */
public final class GLSLRender {
    public static final int FILTER_NONE = 0;
    public static final int FILTER_EGL_IMAGE = 1;
    public static final int FILTER_LENS = 2;
    public static final int FILTER_SCISSOR = 3;
    public static final int FILTER_WATERMARK = 4;

    private GLSLRender() {
    }
}
