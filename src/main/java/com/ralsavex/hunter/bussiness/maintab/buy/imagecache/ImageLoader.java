/*
 * Loads images by URL through the Fresco image pipeline and keeps an in-memory, per-URL cache of
 * bitmap copies. loadBitmap answers at once for an empty URL or a cache hit. Otherwise it calls
 * fetchImage, subscribes to the returned data source and, on the UI thread, copies the decoded
 * bitmap with copyBitmap, hands the copy to the callback and stores it under the URL. One shared
 * instance, reached through getInstance, owns the map, and clearCache recycles every cached bitmap
 * and empties it. Most methods first let a Robust patch proxy answer in their place.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.imagecache;

import android.content.Context;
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

import app.util2.UtilsRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback for loadBitmap; it receives null when the URL is empty, the load fails, or the
     * decoded bitmap is null or recycled.
     */
    public interface ItemExposureData {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Builds a new bitmap of the same size and config and draws the source onto it at scale 1, so
     * the result no longer depends on the pipeline's bitmap, which a BaseBitmapDataSubscriber may
     * use only while onNewResultImpl runs. Null or recycled input gives null.
     */
    private Bitmap copyBitmap(Bitmap srcBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcBitmap}, this, changeQuickRedirect, false, 6986, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }
        Bitmap copiedBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
        Canvas canvas = new Canvas(copiedBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        Matrix matrix = new Matrix();
        matrix.setScale(1, 1);
        canvas.drawBitmap(srcBitmap, matrix, paint);
        return copiedBitmap;
    }

    private ImageLoader() {
    }

    /**
     * Keyed by URL and written only with non-null copies from copyBitmap. Entries stay until
     * clearCache, and the same Bitmap objects are the ones passed to callbacks.
     */
    private Map<String, Bitmap> cache = new HashMap<>();

    /**
     * Holder idiom: instance is created when InstanceHolder is first used, and class
     * initialization makes that happen once.
     */
    public static class InstanceHolder {
        static ImageLoader instance = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return InstanceHolder.instance;
    }

    public DataSource<CloseableReference<CloseableImage>> fetchImage(final String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6987, new Class[]{String.class}, DataSource.class);
        if (proxyResult.isSupported) {
            return (DataSource) proxyResult.result;
        }
        ImagePipelineFactory factory;
        // getInstance throws NullPointerException until the pipeline is initialized, and the catch
        // uses that to initialize it on demand with the application context.
        try {
            factory = ImagePipelineFactory.getInstance();
        } catch (NullPointerException e) {
            // Fresco not initialized yet
            Context context = UtilsRegistry.appUtil.getContext();
            ImagePipelineFactory.initialize(context);
            factory = ImagePipelineFactory.getInstance();
        }
        Uri uri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build()).build();
        // Returns without waiting; loadBitmap subscribes to this data source for the decoded
        // image.
        return factory.getImagePipeline().fetchDecodedImage(imageRequest, null);
    }

    /**
     * Returns true when the callback has already run synchronously, for an empty URL or a cache
     * hit, and false when the result arrives later. Example: the first call for a URL returns
     * false and later delivers a copy, which is cached; a second call returns true and passes that
     * same Bitmap object.
     */
    public boolean loadBitmap(final String url, final ItemExposureData callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 6985, new Class[]{String.class, ItemExposureData.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onLoaded(null);
            }
            return true;
        }
        if (cache.containsKey(url)) {//内存缓存
            Bitmap bitmap = cache.get(url);
            if (callback != null) {
                callback.onLoaded(bitmap);
            }
            return true;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = fetchImage(url);
        // Results are delivered through UiThreadImmediateExecutorService, so the callback and the
        // write to the cache map run on the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6990, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap == null || bitmap.isRecycled()) {
                    if (callback != null) {
                        callback.onLoaded(null);
                    }
                } else {
                    // The callback runs with the copy before the copy is stored, so a later
                    // loadBitmap for this URL hits the cache.
                    Bitmap copiedBitmap = copyBitmap(bitmap);
                    if (copiedBitmap != null) {
                        if (callback != null) {
                            callback.onLoaded(copiedBitmap);
                        }
                        cache.put(url, copiedBitmap);//内存缓存
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 6991, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onLoaded(null);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
        return false;
    }

    /**
     * Recycles each cached bitmap not already recycled, then empties the map. Bitmaps handed to
     * callbacks are these same objects, so they are recycled too.
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cache == null) {
            return;
        }
        Set<Map.Entry<String, Bitmap>> set = cache.entrySet();
        for (Map.Entry<String, Bitmap> entry : set) {
            if (entry != null) {
                Bitmap bitmap = entry.getValue();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        cache.clear();
    }
}
