/*
 * Loads a bitmap for a URL through the Fresco image pipeline and keeps an in-memory copy per URL,
 * so later requests can be answered at once. loadBitmap answers empty and cached URLs
 * synchronously. Otherwise it calls fetchImage to start a decoded-image request and subscribes on
 * the UI-thread immediate executor. On success the decoded bitmap is redrawn into a new bitmap by
 * copyBitmap, handed to the callback and stored in the cache; on failure the callback gets null.
 * Callers reach the one instance through getInstance, so they all share one cache.
 */
package com.ralsavex.hunter.support.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.lib.util.AppHolder;

import java.util.HashMap;
import java.util.Map;

public class BitmapLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps a URL to the copied bitmap from its first successful load. Entries are added in
     * onNewResultImpl and read in loadBitmap; nothing in this class removes them.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    public static BitmapLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE when this holder class is initialized, so the loader is built
     * lazily and only once.
     */
    public static class SingletonHolder {
        static BitmapLoader INSTANCE = new BitmapLoader();
    }

    private BitmapLoader() {
    }

    /**
     * Draws source onto a new bitmap of the same width, height and config, so the result has its
     * own pixels. Fresco's BaseBitmapDataSubscriber only guarantees its bitmap while
     * onNewResultImpl runs, which is why the copy is needed. A null or recycled source gives null.
     */
    private Bitmap copyBitmap(Bitmap source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 17286, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (source == null || source.isRecycled()) {
            return null;
        }

        Bitmap targetBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        Matrix matrix = new Matrix();
        // A 1:1 scale draws the source at its original size from the origin, so it exactly fills
        // the new bitmap.
        matrix.setScale(1f, 1f);
        canvas.drawBitmap(source, matrix, paint);
        return targetBitmap;
    }

    // 返回true表示已同步回调
    // false表示需要等待回调
    public boolean loadBitmap(final String url, final BitmapCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 17285, new Class[]{String.class, BitmapCallback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty URL is answered at once with a null bitmap and counts as a synchronous
        // result.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }
            return true;
        }

        // A cached URL is answered on the calling thread with the stored copy, so the callback has
        // already run when true is returned.
        if (bitmapCache.containsKey(url)) {
            Bitmap bitmap = bitmapCache.get(url);
            if (callback != null) {
                callback.onBitmapLoaded(bitmap);
            }
            return true;
        }

        // From here the result comes later: the subscriber's methods run on the UI thread, at once
        // if the data source delivers there already, otherwise by posting.
        DataSource<CloseableReference<CloseableImage>> dataSource = fetchImage(url);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 17290, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap == null || bitmap.isRecycled()) {
                    if (callback != null) {
                        callback.onBitmapLoaded(null);
                    }
                    return;
                }
                // The copy, not the pipeline's bitmap, is passed on and cached. If copying yields
                // null, neither the callback nor the cache is touched, and the caller never hears
                // back.
                final Bitmap copyBitmap = copyBitmap(bitmap);
                if (copyBitmap != null) {
                    if (callback != null) {
                        callback.onBitmapLoaded(copyBitmap);
                    }
                    // The callback runs before the cache entry is written. A second loadBitmap for
                    // the same URL made inside the callback therefore misses the cache and starts
                    // another fetch.
                    bitmapCache.put(url, copyBitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 17291, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed fetch is reported the same way as an empty URL, with a null bitmap.
                if (callback != null) {
                    callback.onBitmapLoaded(null);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());

        // false tells the caller the callback has not run yet and will come from the subscriber.
        return false;
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Builds a request for the URL with preview-frame decoding enabled and returns the pipeline's
     * data source without subscribing to it.
     */
    public DataSource<CloseableReference<CloseableImage>> fetchImage(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 17287, new Class[]{String.class}, DataSource.class);
        if (result.isSupported) {
            return (DataSource) result.result;
        }
        ImagePipelineFactory instance;
        // ImagePipelineFactory.getInstance throws NullPointerException when the pipeline was never
        // initialized. The catch initializes it with the application context and asks again.
        try {
            instance = ImagePipelineFactory.getInstance();
        } catch (NullPointerException npe) {
            ImagePipelineFactory.initialize(AppHolder.AppContextHolder.getContext());
            instance = ImagePipelineFactory.getInstance();
        }
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setImageDecodeOptions(
                        ImageDecodeOptions
                                .newBuilder()
                                .setDecodePreviewFrame(true)
                                .build())
                .build();
        // The second argument is the caller context, passed as null.
        return instance.getImagePipeline().fetchDecodedImage(imageRequest, null);
    };
}
