package com.ralsavex.hunter.support.image;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralsavex.uilib.image.FrescoConfigProvider;

/**
 * Starts the image loader (Fresco) once, with the app's pipeline and drawee settings.
 */
public final class ImageLoaderInitHelper {

    private ImageLoaderInitHelper() {
    }

    public static void init(Application app) {
        if (app == null || Fresco.hasBeenInitialized()) {
            return;
        }
        Fresco.initialize(app, FrescoConfigProvider.getPipelineConfig(), FrescoConfigProvider.getDraweeConfig());
    }
}
