package com.ralsavex.hunter.constant;

import com.ralsavex.uilib.image.ImageSizes;

/**
 * Widths (px) that image urls are resized to.
 */
public final class SizeConfig {

    public static final int SMALL_SIZE = ImageSizes.thumbSize;
    public static final int LARGE_SIZE = ImageSizes.largeSize;

    private SizeConfig() {
    }
}
