/*
 * Builds and caches the image pipeline configuration and an optional drawee debug configuration.
 * On the first call, getPipelineConfig builds the pipeline config from the application context. It
 * picks a cache directory, defines a main disk cache and a small-image disk cache, and registers
 * the delegating listener and a RequestListener2 set. It also creates a trimmable registry that it
 * shares with the memory trim helper and fetches over OkHttp using the shared HTTP client. Later
 * calls return that same object, so these settings are fixed once built.
 */
package com.ralsavex.uilib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestListener2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;
import network.http.DefaultHttpClient;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Fresco 图片管线配置
 */
public final class FrescoConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ImagePipelineConfig buildPipelineConfig(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37964, new Class[]{Context.class}, ImagePipelineConfig.class);
        if (result.isSupported) {
            return (ImagePipelineConfig) result.result;
        }
        File maxCacheDir;
        try {
            // External cache is used only when storage is mounted; otherwise, or if the check
            // throws, the internal cache directory is used.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                maxCacheDir = context.getExternalCacheDir();
            } else {
                maxCacheDir = context.getCacheDir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            maxCacheDir = context.getCacheDir();
        }
        // Both disk caches share one base directory in separate folders; ByteConstants.MB is
        // 1,048,576 bytes, so the small cache caps at 52,428,800 bytes and falls to 10 MB on low
        // disk and 5 MB on very low disk.
        DiskCacheConfig sDiskSmallCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(maxCacheDir)
                .setBaseDirectoryName("fresco_images_small")
                .setMaxCacheSize(50 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB)
                .build();
        // The main cache has the same 50 MB cap but shrinks more gently, to 30 MB and then 10 MB.
        DiskCacheConfig sDiskMainCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(maxCacheDir)
                .setBaseDirectoryName("fresco_images")
                .setMaxCacheSize(50 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(30 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB)
                .build();
        Set<RequestListener> listeners = new HashSet<>(); //方便监听处理
        listeners.add(DelegatingRequestListener.getInstance()); //添加可被代理处理的请求监听器
        Set<RequestListener2> requestListener2s = new HashSet<>();
        requestListener2s.add(FrescoRequestListeners.INSTANCE);
        // This one registry goes to both the trim helper and the pipeline, linking the trimmables
        // the pipeline registers to the helper's memory callbacks.
        TrimmableRegistry trimmableRegistry = new TrimmableRegistry();
        FrescoMemoryTrimHelper.getInstance().setFrescoMemoryTrimmableRegistry(trimmableRegistry);
        return ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new OkHttpNetworkFetcher(DefaultHttpClient.getClient()))
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(context))
                .setMainDiskCacheConfig(sDiskMainCacheConfig)
                .setMemoryTrimmableRegistry(trimmableRegistry)
                .setRequestListeners(listeners)
                .setRequestListener2s(requestListener2s)
                .setSmallImageDiskCacheConfig(sDiskSmallCacheConfig)
                .build();
    }

    /**
     * Read once at class load; a 268,435,456-byte heap gives a memoryCacheSize of 67,108,864
     * bytes.
     */
    private static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();
    /**
     * 根据运行时最大可用内存数计算出最大可用缓存大小
     * <br> 最大内存的 1/4
     */
    public static final int memoryCacheSize = maxMemoryBytes / 4;

    /**
     * 是否显示默认的debug view
     */
    public static boolean debugOverlayEnabled = false;

    @Nullable
    public static DraweeConfig getDraweeConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37963, new Class[0], DraweeConfig.class);
        if (result.isSupported) {
            return (DraweeConfig) result.result;
        }
        // Null, the default, unless debugOverlayEnabled is true; the flag is read on each call.
        DraweeConfig draweeConfig = null;
        if (debugOverlayEnabled) {
            draweeConfig = DraweeConfig.newBuilder().setDrawDebugOverlay(true).build();
        }
        return draweeConfig;
    }

    private static ImagePipelineConfig pipelineConfig;

    public static ImagePipelineConfig getPipelineConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37962, new Class[0], ImagePipelineConfig.class);
        if (result.isSupported) {
            return (ImagePipelineConfig) result.result;
        }
        // Built once on the first call from the app context holder's context, then reused.
        if (pipelineConfig == null) {
            pipelineConfig = buildPipelineConfig(UtilsRegistry.AppContextHolder.getContext());
        }
        return pipelineConfig;
    }
}
