/*
 * Shows an image, animated ones included, and sets the view's aspect ratio to match the image once
 * Fresco reports its size. setImageAsImageRatio builds a new controller with an ImageRatioListener
 * attached. The listener's intermediate and final callbacks divide width by height and pass the
 * result to setAspectRatio, while failures are only logged. Each method first asks the patch proxy
 * and skips its body when a patch handles the call.
 */
package com.ralsavex.hunter.support.ui.image;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.support.view.CheckSimpleDraweeView;

public class ZZSimpleGifDraweeView extends CheckSimpleDraweeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listener installed by the latest setImageAsImageRatio call; each call replaces it with a
     * fresh instance.
     */
    ControllerListener<ImageInfo> controllerListener2;

    public ZZSimpleGifDraweeView(Context context) {
        super(context);
    }

    public ZZSimpleGifDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZSimpleGifDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing the current controller to setOldController lets Fresco reuse it instead of
     * allocating another, and auto-play starts animated images as soon as they load.
     */
    @Override
    public void setImageAsImageRatio(String imageUri) {
        if (PatchProxy.proxy(new Object[]{imageUri}, this, changeQuickRedirect, false, 16562, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        controllerListener2 = new ImageRatioListener();
        setController(
                Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener2)
                .setOldController(getController())
                .setUri(imageUri)
                .setAutoPlayAnimations(true)
                .build());
    }


    /**
     * Non-static inner class, so each instance is tied to the view whose aspect ratio it updates.
     */
    public class ImageRatioListener extends BaseControllerListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ImageRatioListener() {
        }

        /**
         * z is cleared when no info arrived or the height is not positive, which avoids dividing
         * by zero; a 400 x 200 image sets a ratio of 2.0.
         */
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            boolean z = true;
            if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 16563, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (imageInfo == null || imageInfo.getHeight() <= 0) {
                z = false;
            }
            if (z) {
                ZZSimpleGifDraweeView.this.setAspectRatio(((float) imageInfo.getWidth()) / ((float) imageInfo.getHeight()));
            }
        }

        /**
         * Applies the same ratio to intermediate images, so the view can take its shape before the
         * final image arrives.
         */
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 16564, new Class[]{String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (imageInfo != null && imageInfo.getHeight() > 0) {
                ZZSimpleGifDraweeView.this.setAspectRatio(((float) imageInfo.getWidth()) / ((float) imageInfo.getHeight()));
            }
        }

        /**
         * Only logs the message; the view keeps whatever aspect ratio it already had.
         */
        @Override
        public void onFailure(String id, Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 16565, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.log("%s -> onFailure %s", "setImageAsImageRatio", throwable.getMessage());
        }
        /**
         * These Object-typed overrides are the ones the raw BaseControllerListener calls; the cast
         * makes Java pick the more specific ImageInfo overload above, and a null value stays null
         * through the cast.
         */
        @Override
        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
            if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 16567, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                return;
            }
            onFinalImageSet(id, (ImageInfo) imageInfo, anim);
        }
        /**
         * Same delegation for intermediate images, reaching the ImageInfo overload through the
         * cast.
         */
        @Override
        public void onIntermediateImageSet(String id, @Nullable Object object) {
            if (PatchProxy.proxy(new Object[]{id, object}, this, changeQuickRedirect, false, 16566, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            onIntermediateImageSet(id, (ImageInfo) object);
        }
    }
}
