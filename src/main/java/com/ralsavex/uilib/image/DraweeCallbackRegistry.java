package com.ralsavex.uilib.image;

import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Callbacks told of every image a {@link ZZSimpleDraweeView} has loaded. */
public final class DraweeCallbackRegistry {

    /** Told on the UI thread once a view's final image is set. */
    public interface DraweeLoadCallback {
        void onImageLoaded(ZZSimpleDraweeView view, String id, String imagePath, ImageInfo imageInfo);
    }

    private static final List<DraweeLoadCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    private DraweeCallbackRegistry() {
    }

    public static void register(DraweeLoadCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static List<DraweeLoadCallback> getCallbacks() {
        return CALLBACKS;
    }
}
