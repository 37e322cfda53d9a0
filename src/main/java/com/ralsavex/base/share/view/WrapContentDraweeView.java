/*
 * setImageURI builds a controller that carries a single listener, and the pipeline reports
 * intermediate and final images to it. Both callbacks pass the ImageInfo to updateSize, which
 * writes the image's pixel width and height into the layout params and sets the matching aspect
 * ratio. A progressive load can therefore resize the view more than once.
 */
package com.ralsavex.base.share.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * 图片加载完成后，自适应图片大小。
 */
public class WrapContentDraweeView extends ZZSimpleDraweeView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One listener instance is reused for every load. The Object-typed callbacks cast to ImageInfo
     * and forward to the typed overloads, so they assume the pipeline reports ImageInfo.
     */
    private final ControllerListener listener = new BaseControllerListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
            if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 3170, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                return;
            }
            onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
            if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 3169, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            onIntermediateImageSet(id, (ImageInfo) imageInfo);
        }

        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 3168, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                return;
            }
            updateSize(imageInfo);
        }

        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 3167, new Class[]{String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            updateSize(imageInfo);
        }
    };

    /**
     * Expects layout params to be set already, because getLayoutParams() is dereferenced directly.
     * Example: a 400×300 image gives params of 400×300 and an aspect ratio of 1.333. A height of 0
     * makes the float division produce infinity, or NaN when the width is also 0.
     */
    public void updateSize(@Nullable ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageInfo}, this, changeQuickRedirect, false, 3166, new Class[]{ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageInfo != null) {
            getLayoutParams().width = imageInfo.getWidth();
            getLayoutParams().height = imageInfo.getHeight();
            setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        if (PatchProxy.proxy(new Object[]{uri, callerContext}, this, changeQuickRedirect, false, 3165, new Class[]{Uri.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The casts are needed because the builder's chained setters return a general builder
        // type. setOldController passes the current controller so the builder can reuse it instead
        // of allocating a new one.
        DraweeController controller = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) getControllerBuilder())
                .setControllerListener(listener)
                .setCallerContext(callerContext))
                .setUri(uri)
                .setOldController(getController())
                .build();
        // Installing the controller starts the load, and its listener then drives updateSize.
        setController(controller);
    }
}
