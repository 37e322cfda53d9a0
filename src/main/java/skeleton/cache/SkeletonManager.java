/*
 * Fetches a skeleton-screen configuration from the network, downloads one image per configured
 * route into a local directory, and later serves a route's image as a screen-width bitmap.
 * updateSkeleton requests the config, and saveConfig stores it, sets a persisted on/off switch and
 * downloads the images on a worker thread. The updating flag blocks loadSkeleton and
 * clearSkeletonData until that pass ends. loadSkeleton picks a group whose key occurs in the URL,
 * applies the group's regex to find a route, and decodes that route's file off the UI thread into
 * an LRU cache.
 */
package skeleton.cache;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ralsavex.module.zzwebresource.common.network.NetworkApi;
import com.ralsavex.lib.zzhotfix.common.NetworkResponse;
import com.ralsavex.module.zzwebresource.common.network.ResponseCallback;
import com.ralsavex.module.zzwebresource.common.network.response.SkeletonConfigResp;
import com.ralsavex.module.zzwebresource.entity.SkeletonGroup;
import com.ralsavex.module.zzwebresource.entity.SkeletonModel;

import app.offline.config.WebResourceManager;
import webview.offline.OfflinePaths;
import webview.offline.SkeletonSwitchKeys;
import app.error.ErrorReporter;
import base.lib.module.webres.common.callback.ResultCallback;
import app.report.AppContext;
import app.report.CollectionUtils;
import app.report.FileUtils2;
import app.report.PreferenceHelper;
import app.report.ResourceDownloader;
import app.report.ThreadUtils;
import com.dortefen.log.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkeletonManager {
    /**
     * Static redirect slot passed to every PatchProxy.proxy call in this class; when that call
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last non-empty config accepted by saveConfig; it is null after an empty or failed fetch or
     * after clearSkeletonData, and loadSkeleton then answers null.
     */
    private SkeletonConfigResp config;
    /**
     * Wall-clock millis of the last handled response, used for the two-minute throttle; it is 0
     * until the first response, so the first update is not throttled.
     */
    private long lastUpdateTime = 0L;
    /**
     * Created on the first matching pass in loadSkeleton, before any decode can be scheduled;
     * clearCache checks it for null because it may not exist yet.
     */
    private LruCache<String, Bitmap> bitmapCache;

    /**
     * True from when updateSkeleton starts a fetch until saveConfig either rejects an empty config
     * or finishes its download pass; while it is set, loadSkeleton and clearSkeletonData refuse to
     * work.
     */
    private boolean updating = false;

    /**
     * Tags each message with the class name through Logger's format string.
     */
    private void log(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 32966, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("[%s] %s", "SkeletonManager", info);
    }

    /**
     * 解析skeleton bitmap
     */
    private void decodeSkeletonBitmap(final File file, final int outHeight, @NonNull final String cacheKey, @NonNull final ResultCallback<Bitmap> callback) {
        if (PatchProxy.proxy(new Object[]{file, new Integer(outHeight), cacheKey, callback}, this, changeQuickRedirect, false, 32963, new Class[]{File.class, Integer.TYPE, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decoding and scaling run on a worker thread, and the result is cached under the group
        // key. The callback is then posted to the UI thread with the bitmap, or with null when
        // decoding failed.
        ThreadUtils.runOnWorkerThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32975, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bitmap bitmap = null;
                Closeable closeable = null;
                try {
                    FileInputStream inputStream = new FileInputStream(file.getAbsolutePath());
                    closeable = inputStream;
                    Bitmap decoded = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
                    int width = decoded.getWidth();
                    int height = decoded.getHeight();
                    float screenWidth = AppContext.getDisplayMetrics().widthPixels;
                    // A non-positive outHeight falls back to the full screen height as the limit
                    // on visible height.
                    float skeletonHeight = outHeight <= 0 ? AppContext.getDisplayMetrics().heightPixels : outHeight;
                    // Scale factor that fits the image to the screen width; both axes use it, so
                    // the aspect ratio is kept.
                    float widthRatio = screenWidth / width;
                    int outHeightTemp = (int) (height * widthRatio);
                    Matrix matrix = new Matrix();
                    matrix.postScale(widthRatio, widthRatio);
                    // When the scaled height would exceed the limit, only the top of the source is
                    // kept. Example: a 540x2000 image on a 1080 px screen with a 2340 limit gives
                    // ratio 2.0 and scaled height 4000 > 2340, so the source is cut to
                    // (int)(2340/2.0)=1170 rows and the result is 1080x2340. A 540x1000 image
                    // scales to 2000 ≤ 2340 and keeps all its rows.
                    bitmap = Bitmap.createBitmap(decoded, 0, 0, width, outHeightTemp > skeletonHeight ? (int) (skeletonHeight / widthRatio) : height, matrix, true);
                    log("骨架屏：命中" + cacheKey);
                    FileUtils2.closeQuietly(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    log("骨架屏：bitmap转换异常");
                    FileUtils2.closeQuietly(closeable);
                } catch (Throwable e) {
                    FileUtils2.closeQuietly(closeable);
                    throw e;
                }
                // Keyed by the group key passed from loadSkeleton, not by route, so later loads
                // for any URL containing that key return this bitmap.
                if (bitmap != null) {
                    SkeletonManager.this.bitmapCache.put(cacheKey, bitmap);
                }
                final Bitmap finalSkeletonBitmap = bitmap;
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32976, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onResult(finalSkeletonBitmap);
                    }
                });
            }
        });
    }

    /**
     * 下载所有skeleton路由 (worker thread)
     */
    @WorkerThread
    private void downloadRoutes(@NonNull SkeletonConfigResp config) {
        // Walks every group and every route and downloads only models that have a download URL, an
        // image name and an id; entries with empty keys or missing values are skipped. It runs
        // synchronously, so saveConfig clears updating only after every download attempt has
        // returned.
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 32960, new Class[]{SkeletonConfigResp.class}, Void.TYPE).isSupported) {
            return;
        }
        for (Map.Entry<String, SkeletonGroup> entry : config.entrySet()) {
            if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                SkeletonGroup group = entry.getValue();
                if (group != null && !CollectionUtils.isEmpty(group.getRoutes())) {
                    for (Map.Entry<String, SkeletonModel> mapEntry : group.getRoutes().entrySet()) {
                        if (mapEntry != null && mapEntry.getKey() != null) {
                            SkeletonModel model = mapEntry.getValue();
                            if (model != null && !TextUtils.isEmpty(model.getDownloadUrl()) && !TextUtils.isEmpty(model.getImgName()) && !TextUtils.isEmpty(model.getId())) {
                                downloadModel(model);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载具体的文件，保存为“总路径/id/图片名”
     */
    @WorkerThread
    private void downloadModel(SkeletonModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 32961, new Class[]{SkeletonModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Files are laid out as skeletonDir/<id>/<imgName>, with one image per id directory;
        // loadSkeleton reads the first file it lists there.
        File rootDir = new File(OfflinePaths.skeletonDir);
        //创建总目录
        if (!rootDir.exists()) {
            log("骨架屏：创建总目录");
            if (!rootDir.mkdirs()) {
                log("骨架屏：创建总目录失败");
                return;
            }
        }
        File idPathDir = new File(rootDir, model.getId());
        //创建id目录
        if (!idPathDir.exists()) {
            log("骨架屏：创建id目录");
            if (!idPathDir.mkdirs()) {
                log("骨架屏：创建id目录失败");
                return;
            }
        }
        // Only the first listed entry is compared, which relies on each id directory holding a
        // single file.
        File[] idPathFiles = idPathDir.listFiles();
        File localF = null;
        if (idPathFiles != null && idPathFiles.length > 0) {
            localF = idPathFiles[0];
        }
        //根据id在本地对比图片名是否有变化
        if (localF != null && localF.isFile()) {
            // An unchanged image name means the file is current, so the download is skipped. A
            // different name deletes the whole id directory and empties the bitmap cache, because
            // cached bitmaps are keyed by group rather than by id and cannot be evicted one by
            // one.
            if (TextUtils.equals(model.getImgName(), localF.getName())) {
                log("骨架屏：id:" + model.getId() + "不需要更新");
                return;
            } else {
                log("骨架屏：id:" + model.getId() + "需要更新，删除旧的骨架图");
                FileUtils2.delete(idPathDir);
                clearCache();
            }
        }
        //下载
        boolean isSuccess = ResourceDownloader.download(model.getDownloadUrl(), idPathDir.getAbsolutePath(), model.getImgName());
        if (isSuccess) {
            log("骨架屏：id:" + model.getId() + "下载成功");
        } else {
            log("骨架屏：id:" + model.getId() + "下载失败");
            FileUtils2.delete(idPathDir);
        }
        return;
    }

    /**
     * 保存skeleton配置表
     */
    private void saveConfig(@Nullable final SkeletonConfigResp skeletonGroupMap) {
        if (PatchProxy.proxy(new Object[]{skeletonGroupMap}, this, changeQuickRedirect, false, 32959, new Class[]{SkeletonConfigResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty config turns the persisted switch off, drops the in-memory config and
        // clears updating at once, because no download pass follows.
        if (CollectionUtils.isEmpty(skeletonGroupMap)) {
            updating = false;
            config = null;
            PreferenceHelper.getInstance().putBoolean(SkeletonSwitchKeys.skeletonSwitchKey, false);
            return;
        }
        // The switch is turned on and the config published before the images exist; loadSkeleton
        // still answers null in the meantime, because updating stays true until the worker pass
        // completes.
        PreferenceHelper.getInstance().putBoolean(SkeletonSwitchKeys.skeletonSwitchKey, true);
        this.config = skeletonGroupMap;
        ThreadUtils.runOnWorkerThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32973, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Downloads every route on the worker thread, then clears updating on the UI
                // thread, the thread on which updateSkeleton sets it.
                downloadRoutes(skeletonGroupMap);
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32974, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        updating = false;
                    }
                });
            }
        });
    }

    /**
     * Empties only the in-memory bitmap cache and leaves the files on disk. It does nothing before
     * WebResourceManager is initialised or before the cache exists, and it reports any failure
     * instead of throwing.
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!WebResourceManager.isInitialized()) {
            return;
        }
        if (this.bitmapCache != null) {
            try {
                this.bitmapCache.evictAll();
            } catch (Throwable e) {
                ErrorReporter.getInstance().report("offline->", e);
            }
        }
    }

    /**
     * Removes the config, the cached bitmaps and the whole skeleton directory, then returns true.
     * While an update runs it returns false and touches nothing, so files are not deleted during a
     * download pass. The persisted switch is left unchanged.
     */
    public boolean clearSkeletonData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32965, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.updating) {
            return false;
        }
        this.config = null;
        clearCache();
        File rootDir = new File(OfflinePaths.skeletonDir);
        FileUtils2.delete(rootDir);
        return true;
    }

    /**
     * Starts a config fetch at most once per 120000 ms (two minutes) and never while another
     * update is running; the screen width and height are sent with the request.
     */
    @UiThread
    public void updateSkeleton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!WebResourceManager.isInitialized()) {
            return;
        }
        if (this.updating) {
            return;
        }
        // lastUpdateTime is set only when a response arrives, so a failed request does not start
        // the throttle window and the next call may retry at once.
        long timeDiff = System.currentTimeMillis() - this.lastUpdateTime;
        if (timeDiff < 120000) {
            log("距离上次更新小于最小时间间隔，不更新");
            return;
        }
        // Set before the request, so a second call made before the response returns early.
        this.updating = true;
        DisplayMetrics metrics = AppContext.getDisplayMetrics();
        NetworkApi.fetchSkeletonConfig(metrics.widthPixels, metrics.heightPixels, new ResponseCallback<NetworkResponse<SkeletonConfigResp>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 32971, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request is treated like an empty config: the switch goes off, the
                // config is cleared and updating is reset.
                saveConfig(null);
            }

            public void handleResponse(@NonNull NetworkResponse<SkeletonConfigResp> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 32970, new Class[]{NetworkResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                SkeletonManager.this.lastUpdateTime = System.currentTimeMillis();
                // Only response code 0 counts as success; any other code passes null and disables
                // skeletons the same way a failure does.
                SkeletonConfigResp skeletonConfigResp = response.getRespCode() == 0 ? response.getRespData() : null;
                saveConfig(skeletonConfigResp);
            }

            @Override
            public void onSuccess(@NonNull NetworkResponse<SkeletonConfigResp> obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 32972, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(obj);
            }
        });

    }

    /**
     * 加载骨架屏图片
     *
     * @param url    当前路由
     * @param outHeight 目标高度，小于等于0时使用屏幕高度
     * @param callback 异步callback
     */
    public void loadSkeleton(@Nullable String url, int outHeight, @NonNull final ResultCallback<Bitmap> callback) {
        // For each precondition that fails, the callback receives null synchronously. Otherwise
        // the bitmap comes straight from the cache, or later from decodeSkeletonBitmap on the UI
        // thread.
        if (PatchProxy.proxy(new Object[]{url, new Integer(outHeight), callback}, this, changeQuickRedirect, false, 32962, new Class[]{String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!WebResourceManager.isInitialized()) {
            callback.onResult(null);
            log("骨架屏：没初始化");
            return;
        }
        if (!PreferenceHelper.getInstance().getBoolean(SkeletonSwitchKeys.skeletonSwitchKey, false)) {
            callback.onResult(null);
            log("骨架屏：开关关闭");
            return;
        }
        if (isUpdating()) {
            callback.onResult(null);
            log("骨架屏：正在更新资源，为避免资源冲突，暂时不可用");
            return;
        }
        // Reached only when initialised, switched on and not updating; it is scheduled before the
        // URL and config checks, so it also runs for an empty URL.
        WebResourceManager.scheduleLazyFetch();
        if (TextUtils.isEmpty(url)) {
            callback.onResult(null);
            log("骨架屏：url为空");
            return;
        }
        if (CollectionUtils.isEmpty(this.config)) {
            log("骨架屏：配置信息为空");
            callback.onResult(null);
            return;
        }
        log("骨架屏：开始匹配");

        // Groups are tried in the config map's iteration order. The first group whose key occurs
        // in the URL and whose regex finds a route decides the result; a group whose regex finds
        // nothing is passed over and the loop continues.
        for (Map.Entry<String, SkeletonGroup> entry : this.config.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (this.bitmapCache == null) {
                //初始化
                this.bitmapCache = new LruCache<>(16);
            }
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            //匹配配置项
            if (url.contains(key)) {
                // Checked before the regex runs, so a bitmap cached under this key is returned for
                // any URL containing the key.
                Bitmap bitmap = this.bitmapCache.get(key);
                if (bitmap != null) {
                    log("骨架屏：成功获取缓存骨架屏");
                    callback.onResult(bitmap);
                    return;
                }
                log("骨架屏：匹配到对应配置");
                SkeletonGroup target = entry.getValue();
                if (target == null) {
                    callback.onResult(null);
                    return;
                }
                String regex = target.getRege();
                if (TextUtils.isEmpty(regex)) {
                    callback.onResult(null);
                    log("骨架屏：正则为空");
                    return;
                }
                if (CollectionUtils.isEmpty(target.getRoutes())) {
                    callback.onResult(null);
                    log("骨架屏：待匹配内容为空");
                    return;
                }
                // Example: with key "detail" and regex "detail/\w+", the URL ".../detail/abc?x=1"
                // makes find() return "detail/abc", which must then be a route key in this group.
                Matcher matcher = Pattern.compile(regex).matcher(url);
                log("骨架屏：rege" + regex);
                if (matcher.find()) {
                    String found = matcher.group();
                    if (TextUtils.isEmpty(found)) {
                        log("骨架屏：正则匹配内容为空");
                        callback.onResult(null);
                        return;
                    }
                    if (!target.getRoutes().containsKey(found)) {
                        callback.onResult(null);
                        log("骨架屏：未包含正则内容");
                        return;
                    }
                    SkeletonModel model = target.getRoutes().get(found);
                    if (model == null) {
                        callback.onResult(null);
                        log("骨架屏：对应配置内容为空");
                        return;
                    }
                    if (TextUtils.isEmpty(model.getId())) {
                        callback.onResult(null);
                        log("骨架屏：目标id为空");
                        return;
                    }
                    // The route's id names its subdirectory under skeletonDir, as created by
                    // downloadModel.
                    File targetFile = new File(OfflinePaths.skeletonDir, model.getId());
                    if (!targetFile.exists()) {
                        callback.onResult(null);
                        log("骨架屏：目标id为空");
                        return;
                    }
                    File[] list = targetFile.listFiles();

                    if (list == null || list.length == 0) {
                        log("骨架屏：目标资源不存在");
                        callback.onResult(null);
                        return;
                    }
                    // Uses the first listed entry, which matches downloadModel's one-file-per-id
                    // layout.
                    File resourceFile = list[0];
                    if (!resourceFile.isFile()) {
                        log("骨架屏：目标资源不存在");
                        callback.onResult(null);
                        return;
                    }
                    // The group key, not the route key, becomes the cache key for the decoded
                    // bitmap.
                    decodeSkeletonBitmap(resourceFile, outHeight, key, callback);
                    return;
                } else {
                    log("骨架屏：正则未匹配到内容");
                }
            }
        }
        // Reached when no group key occurs in the URL, or when every matching group's regex found
        // nothing.
        callback.onResult(null);
        log("骨架屏：未找到对应骨架屏");
    }

    /**
     * True while a fetch or its download pass is in progress; loadSkeleton reads it before
     * matching.
     */
    public boolean isUpdating() {
        return this.updating;
    }
}
