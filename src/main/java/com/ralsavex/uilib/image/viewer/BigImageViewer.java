/*
 * Holds the process-wide ImageLoader that init installs and getImageLoader returns. init must run
 * before any getImageLoader call, or that call throws IllegalStateException. Calling init again
 * replaces the held loader.
 */
package com.ralsavex.uilib.image.viewer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.image.fresco.FrescoImageLoader;
import com.ralsavex.uilib.image.viewer.loader.ImageLoader;

/**
 * 主类。在使用前必须初始化
 */

public final class BigImageViewer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ImageLoader imageLoader;

    private BigImageViewer(ImageLoader imageLoader) {

        this.imageLoader = imageLoader;
    }

        /**
         * Volatile, so a loader installed by init on one thread is visible to getImageLoader on
         * any other thread.
         */
        private static volatile BigImageViewer instance;

    public static ImageLoader getImageLoader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38030, new Class[0], ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        if (instance == null) {
            throw new IllegalStateException("You must initialize BigImageViewer before use it!");
        }
        return instance.imageLoader;
    }

    /**
     * Initialize BigImageViewer
     */
    public static void init(FrescoImageLoader frescoImageLoader) {
        if (PatchProxy.proxy(new Object[]{frescoImageLoader}, null, changeQuickRedirect, true, 38029, new Class[]{FrescoImageLoader.class}, Void.TYPE).isSupported) {
            return;
        }
        instance = new BigImageViewer(frescoImageLoader);
    }

}
