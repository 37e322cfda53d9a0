/*
 * Preloads a batch of image URLs through the Fresco pipeline and reports results to a
 * PreloadListener, both for each image and for the batch as a whole. preloadImages counts the URLs
 * in all containers, sizes the DataSource array to that count, and calls loadImage for each URL
 * with a running index. The first loadImage call fires onStart and starts a watchdog thread. Each
 * decoded bitmap or empty URL raises loadedCount under a lock on ImagePreloader.class, and the
 * call that brings it to totalCount delivers its image and then onComplete. A timeout or a single
 * failure instead fires onEmpty and cancels the open requests. Clearing loading under the lock
 * lets only one of these endings be reported.
 */
package com.ralsavex.base.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.util2.UtilsRegistry;
import app.common.util.ServiceLocator;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.module.webview.common.util.NetState;

import java.util.List;

/**
 * 图片预加载工具类.
 */
public final class ImagePreloader {

    /**
     * When PatchProxy reports a call as supported, the method returns the proxy's result instead
     * of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载超时时长，默认6000ms.
     */
    private long timeoutMs = 6000;

    /**
     * Set by the watchdog thread when it starts, so the timeout counts from that moment.
     */
    private long startTime;

    /**
     * 预加载是否仍处于活动状态.
     */
    private boolean active = true;

    /**
     * 已加载的数量.
     */
    private int loadedCount;
    /**
     * 总数量.
     */
    private int totalCount;

    /**
     * 是否是加载中的标记.
     */
    private boolean loading;

    private final Context context;

    /**
     * One slot per image, indexed by the running index from preloadImages; slots for empty URLs
     * stay null.
     */
    private DataSource[] dataSources;

    /**
     * 预加载回调.
     */
    private PreloadListener callback;

    /**
     * 创建预加载对象.
     * @param context 上下文
     */
    public ImagePreloader(Context context) {
        this.context = context;
    }

    /**
     * 创建预加载对象，按网络状态设置预加载超时时长.
     * @return 预加载对象
     */
    public static ImagePreloader create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2906, new Class[0], ImagePreloader.class);
        if (proxy.isSupported) {
            return (ImagePreloader) proxy.result;
        }
        ImagePreloader imagePreloader = new ImagePreloader(ServiceLocator.app().getContext());

        // Wi-Fi, 5G and 4G get 6000 ms; any other state, null included, gets 8000 ms.
        NetState netState = ServiceLocator.network().getNetState();
        if (netState == NetState.NET_WIFI || netState == NetState.NET_5G) {
            imagePreloader.setTimeout(6000);
        } else if (netState == NetState.NET_4G) {
            imagePreloader.setTimeout(6000);
        } else {
            imagePreloader.setTimeout(8000);
        }

        return imagePreloader;
    }

    /**
     * 加载图片.
     *
     * @param iurl       网络图片地址
     * @param index      加载图片下标
     * @param adHashCode 图片所在容器的键
     * @param position   图片在容器列表中的下标
     */
    private void loadImage(final String iurl, int index, final int adHashCode,
                           final int position) {
        if (PatchProxy.proxy(new Object[] {iurl, index, adHashCode, position}, this, changeQuickRedirect, false, 2908, new Class[] {String.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only a call that finds loading false fires onStart and starts the watchdog; later calls
        // while loading is true skip this.
        if (!loading) {
            loading = true;
            if (callback != null) {
                callback.onStart();
            }

            // 超时计时线程
            Runnable runnable = new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Override public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2910, new Class[0], void.class).isSupported) {
                        return;
                    }

                    try {
                        startTime = System.currentTimeMillis();
                        // Polls every 200 ms until the timeout passes or completion or failure
                        // clears loading; with 8000 ms that is at most about 40 sleeps.
                        while ((System.currentTimeMillis() - startTime) < timeoutMs && loading) {
                            Thread.sleep(200);
                        }

                        // loading is checked again under the lock so that a completion racing the
                        // last sleep is not followed by onEmpty.
                        synchronized (ImagePreloader.class) {
                            if (loading) {
                                loading = false;
                                if (callback != null) {
                                    callback.onEmpty();
                                }
                                cancel();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the watchdog without reporting a timeout.
                        e.printStackTrace();
                    }

                }
            };
            new Thread(runnable).start();
        }

        // An empty URL counts as loaded with a null bitmap and makes no request.
        if (UtilsRegistry.STRING.isEmpty(iurl)) {
            synchronized (ImagePreloader.class) {
                loadedCount++;
                // Example: with totalCount 3 and two images already counted, this third one fires
                // onImageLoaded and then onComplete; loading is cleared first so the watchdog
                // stays silent.
                if (loadedCount == totalCount) {
                    if (callback != null && loading) {
                        loading = false;
                        this.callback.onImageLoaded(iurl, adHashCode, position, null);
                        this.callback.onComplete();
                    }
                    return;
                }

                if (callback != null && loading) {
                    callback.onImageLoaded(iurl, adHashCode, position, null);
                }
            }
            return;
        }

        ImageRequest imageRequest = ImageRequest.fromUri(iurl);
        DataSource<CloseableReference<CloseableImage>> dataSource
                = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);

        // Stored before subscribing so cancel can close it while it is still fetching.
        dataSources[index] = dataSource;
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (PatchProxy.proxy(new Object[] {dataSource}, this, changeQuickRedirect, false, 2912, new Class[] {DataSource.class}, void.class).isSupported) {
                    return;
                }
                // The lock is on the class, so every ImagePreloader instance shares it.
                synchronized (ImagePreloader.class) {
                    Logger.d("加载失败一次，iurl = " + iurl);
                    CloseableReference.closeSafely(dataSource.getResult());
                    dataSource.close();
                    // One failed image ends the whole batch with onEmpty, and results that arrive
                    // later are dropped; loadedCount is not raised here.
                    if (callback != null && loading) {
                        loading = false;
                        callback.onEmpty();
                    }
                    cancel();
                }
            }
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[] {bitmap}, this, changeQuickRedirect, false, 2911, new Class[] {Bitmap.class}, void.class).isSupported) {
                    return;
                }
                synchronized (ImagePreloader.class) {
                    // Counted even for a null or recycled bitmap, so such an image still moves the
                    // batch toward completion.
                    loadedCount++;
                    Bitmap bitmapCopy = null;
                    if (bitmap == null || bitmap.isRecycled()) {
                        Logger.d("空空如也，iurl = " + iurl);
                    } else {
                        Logger.d("加载成功一次，iurl = " + iurl);
                        // 复制一份位图交给回调使用
                        bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    if (loadedCount == totalCount) {
                        if (callback != null && loading) {
                            loading = false;
                            callback.onImageLoaded(iurl, adHashCode, position, bitmapCopy);
                            callback.onComplete();
                        }
                        return;
                    }

                    // Results that arrive after the batch ended by timeout, failure or completion
                    // are not reported.
                    if (callback != null && loading) {
                        callback.onImageLoaded(iurl, adHashCode, position, bitmapCopy);
                    }
                }
            }
        }, new java.util.concurrent.Executor() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void execute(@NonNull Runnable command) {
                // Each subscriber callback runs on its own new thread, so listener calls other
                // than onStart come off the caller's thread.
                if (PatchProxy.proxy(new Object[] {command}, this, changeQuickRedirect, false, 2913, new Class[] {Runnable.class}, void.class).isSupported) {
                    return;
                }
                (new Thread(command)).start();
            }
        });
    }

    /**
     * 设置超时时间.
     * @param timeout 超时时长，单位毫秒
     */
    public void setTimeout(long timeout) {
        timeoutMs = timeout;
    }

    /**
     * 设置预加载回调.
     * @param listener 预加载回调
     */
    public void setListener(PreloadListener listener) {
        // Every call is null-checked; with no listener nothing is reported and only the watchdog
        // timeout clears loading.
        this.callback = listener;
    }

    /**
     * 取消当前图片预加载.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2909, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing active stops the loop in preloadImages from starting further loads.
        this.active = false;

        if (dataSources == null || dataSources.length == 0) {
            return;
        }

        for (DataSource dataSource : dataSources) {
            // Requests that have finished are left alone.
            if (dataSource != null && !dataSource.isFinished()) {
                dataSource.close();
            }
        }
    }

    /**
     * The callback of preloading images.
     *
     */
    public interface PreloadListener {

        /**
         * 没有图片需要预加载、预加载超时或某张图片加载失败时触发.
         */
        void onEmpty();

        /**
         * 预加载开始时触发.
         */
        void onStart();

        /**
         * 所有图片预加载完毕时触发.
         */
        void onComplete();

        /**
         * 某次请求有结果时触发
         * @param url 请求的url地址
         * @param containerIndex container的键
         * @param itemIndex item的位置
         * @param bitmap 请求结果的位图副本，加载失败或地址为空时为null
         */
        void onImageLoaded(String url, int containerIndex, int itemIndex, Bitmap bitmap);
    }

    /**
     * 执行预加载.
     * @param containers 图片容器，键为容器标识，值为图片地址列表
     */
    public void preloadImages(SparseArray<List<String>> containers) {
        if (PatchProxy.proxy(new Object[] {containers}, this, changeQuickRedirect, false, 2907, new Class[] {SparseArray.class}, void.class).isSupported) {
            return;
        }

        // The first pass only counts, so totalCount and the array are fixed before any request can
        // complete.
        int size = 0;
        if (containers != null) {
            for (int i = 0; i < containers.size(); i++) {
                int adHashCode = containers.keyAt(i);
                size += ServiceLocator.array().getSize(containers.get(adHashCode));
            }
        }

        totalCount = size;
        // With no images, onEmpty is reported at once, without onStart or a watchdog.
        if (totalCount == 0) {
            if (callback != null) {
                callback.onEmpty();
            }
            return;
        }

        dataSources = new DataSource[totalCount];
        // index runs across all containers while j restarts in each one; for keys 7 → [a, b] and 9
        // → [c], the (index, position) pairs are (0,0), (1,1), (2,0).
        int index = 0;
        for (int i = 0; i < containers.size() && active; i++) {
            int adHashCode = containers.keyAt(i);
            List<String> imageUrls = containers.get(adHashCode);
            for (int j = 0; j < imageUrls.size() && active; j++) {
                loadImage(imageUrls.get(j), index, adHashCode, j);
                index++;
            }
        }
    }

}
