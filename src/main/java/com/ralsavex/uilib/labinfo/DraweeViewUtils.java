/*
 * Loads an image URL into a Fresco drawee view. A URL that the string helper reports as null or
 * empty clears the view. URLs ending in "png" go through FrescoImageUtils without autoplay, and
 * every other URL gets a controller that autoplays animations.
 */
package com.ralsavex.uilib.labinfo;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.label.R;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

public class DraweeViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadImage(final SimpleDraweeView photoView, final String imageUrl) {
        // When the patch proxy reports the call as supported, its result stands and this body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{photoView, imageUrl}, null, changeQuickRedirect, true, 38432, new Class[]{SimpleDraweeView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (photoView == null) {
            return;
        }
        if (ServiceLocator.strings().isNullOrEmpty(imageUrl, true)) {
            photoView.setImageURI((Uri) null);
        } else {
            // The test is on the raw string suffix, so a URL with a query after ".png" takes the
            // autoplay path.
            if (imageUrl.endsWith("png")) {
                FrescoImageUtils.setImageUrlNoAutoPlay(photoView, imageUrl);
            } else {
                // gif播放
                PipelineDraweeControllerBuilder draweeControllerBuilder = (PipelineDraweeControllerBuilder) photoView.getTag(R.id.ui_lib_simple_drawee_view_builder);
                // The builder is cached in a view tag, so repeated loads into the same view reuse
                // one builder.
                if (draweeControllerBuilder == null) {
                    draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                    photoView.setTag(R.id.ui_lib_simple_drawee_view_builder, draweeControllerBuilder);
                }
                // Passing the current controller as the old one lets Fresco reuse it rather than
                // attach a fresh one.
                photoView.setController(draweeControllerBuilder
                        .setOldController(photoView.getController())
                        .setUri(Uri.parse(imageUrl))
                        .setAutoPlayAnimations(true)
                        .build());
            }
        }
    }
}
