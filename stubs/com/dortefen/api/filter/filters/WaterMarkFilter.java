// Stand-in for the native GLSL filter SDK (not served by any registry here): filters link into chains and keep their settings, but nothing is drawn, since the native library is absent.
package com.dortefen.api.filter.filters;

import android.graphics.Bitmap;

import com.dortefen.api.filter.BaseFilterDes;
import com.dortefen.api.filter.GLSLRender;

/** Draws a bitmap over the picture. */
public class WaterMarkFilter extends BaseFilterDes {
    private final Bitmap bitmap;

    public WaterMarkFilter(Bitmap bitmap) {
        super(0, "", GLSLRender.FILTER_WATERMARK);
        this.bitmap = bitmap;
    }
}
