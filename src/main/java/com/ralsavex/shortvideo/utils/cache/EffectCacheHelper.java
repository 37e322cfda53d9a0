/*
 * Copies the paster and caption effect resources bundled in the app assets into the app cache
 * directory, parses each kind's JSON index from there and hands the items, wrapped as
 * VideoEffectVo, to a caller-supplied callback. A request runs copyAssets and then the matching
 * parse method on an io thread. It then converts the list on the main thread with toPasterEffects
 * or toCaptionEffects, which rewrite the file names to absolute cache paths. The single instance
 * shares one callback field and one lazily resolved cacheDir across both request kinds. Most
 * methods first ask PatchProxy.proxy and, when its result reports isSupported, return that result
 * or return at once instead of running their own body.
 */
package com.ralsavex.shortvideo.utils.cache;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.vo.EffectCaptionVo;
import com.ralsavex.shortvideo.vo.EffectPasterVo;
import com.ralsavex.shortvideo.vo.VideoEffectVo;

import app.common.util.ServiceLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 短视频特效缓存相关
 */
public class EffectCacheHelper {
    /**
     * Handed to the PatchProxy.proxy calls in this class; each anonymous callback class below
     * declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback of the latest request, or null after release(); a result is delivered only while
     * this field is still the very callback its request was started with.
     */
    private ResultCallback callback;

    /**
     * Absolute cache directory, filled on first use by resolveCacheDir and reused after that.
     */
    private String cacheDir;

    /**
     * Private so that the InstanceHolder field is the only instance; the cache directory is
     * resolved here once, up front.
     */
    private EffectCacheHelper() {
        resolveCacheDir();
    }

    private String resolveCacheDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35952, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Once a non-empty path is stored it is returned as is; an empty or null value from the
        // app is looked up again on the next call.
        if (!TextUtils.isEmpty(cacheDir)) return cacheDir;

        cacheDir = ServiceLocator.app().getCacheDirPath();
        return cacheDir;
    }

    /**
     * Dropping the callback makes the identity checks in the subscribers fail, so a result still
     * in flight is discarded instead of reaching a released caller.
     */
    public void release() {
        if (callback != null) callback = null;
    }

    private String getCacheDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35953, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        resolveCacheDir();
        return cacheDir;
    }

    /**
     * An interface field is implicitly static final and is initialized when InstanceHolder is
     * first touched, so the instance is created lazily and once without explicit locking.
     */
    public interface InstanceHolder {
        EffectCacheHelper instance = new EffectCacheHelper();
    }

    public static EffectCacheHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 拼装本地缓存的完整路径
     *
     * @param type 类型,对应文件夹名字
     * @param name 文件名
     * @return 本地路径
     */
    private String buildCachePath(String type, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, name}, this, changeQuickRedirect, false, 35954, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        resolveCacheDir();
        // For example cacheDir "/data/cache", type "paster" and name "a.png" give
        // "/data/cache/paster/a.png"; getInstance() is this same object, as the constructor is
        // private.
        return getInstance().getCacheDir() + File.separator + type + File.separator + name;
    }

    /**
     * 转变为贴纸缓存实体
     *
     * @param pasterVos 贴纸实体列表
     */
    private List<VideoEffectVo> toPasterEffects(List<EffectPasterVo> pasterVos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pasterVos}, this, changeQuickRedirect, false, 35949, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List<VideoEffectVo>) proxy.result;
        }
        // A missing or empty list yields null rather than an empty list, and the callback receives
        // that null.
        if (ServiceLocator.collections().isEmpty(pasterVos)) return null;
        List<VideoEffectVo> videoEffectVos = new ArrayList<>();
        VideoEffectVo effectVo;
        for (EffectPasterVo pasterVo : pasterVos) {
            // The VO objects are rewritten in place: relative names from the JSON become absolute
            // cache paths, so running the same objects through here twice would prefix the
            // directory twice.
            pasterVo.icon = buildCachePath("paster", pasterVo.icon);
            pasterVo.paster = buildCachePath("paster", pasterVo.paster);
            pasterVo.formCache = true;
            effectVo = new VideoEffectVo();
            effectVo.setPasterVo(pasterVo);
            // 2: 贴纸
            effectVo.setType(2);
            videoEffectVos.add(effectVo);
        }
        return videoEffectVos;
    }

    /**
     * 转变为字幕缓存实体
     *
     * @param captionVos 字幕实体列表
     */
    private List<VideoEffectVo> toCaptionEffects(List<EffectCaptionVo> captionVos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{captionVos}, this, changeQuickRedirect, false, 35951, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List<VideoEffectVo>) proxy.result;
        }
        if (ServiceLocator.collections().isEmpty(captionVos)) return null;
        List<VideoEffectVo> videoEffectVos = new ArrayList<>();
        VideoEffectVo effectVo;
        for (EffectCaptionVo captionVo : captionVos) {
            // Same in-place rewrite as for pasters, under the caption folder; for example icon
            // "c1.png" becomes cacheDir + "/caption/c1.png".
            captionVo.setIcon(buildCachePath("caption", captionVo.getIcon()));
            captionVo.setCaption(buildCachePath("caption", captionVo.getCaption()));
            captionVo.setFormCache(true);
            effectVo = new VideoEffectVo();
            effectVo.setCaptionVo(captionVo);
            // 1: 字幕
            effectVo.setType(1);
            videoEffectVos.add(effectVo);
        }
        return videoEffectVos;
    }

    /**
     * 贴纸、字幕共用回调
     */
    public interface ResultCallback {
        /**
         * 回调结果
         *
         * @param list 特效缓存实体集合
         */
        void onResult(List<VideoEffectVo> list);
    }

    /**
     * 解析贴纸信息
     *
     * @param fileName 贴纸json文件路径名，相对于cacheDir。如"paster/paster.json"
     * @return 贴纸集合
     */
    private List<EffectPasterVo> parsePasters(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 35955, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List<EffectPasterVo>) proxy.result;
        }
        resolveCacheDir();
        // The index is read from the copy that copyAssets wrote into the cache, so the copy must
        // run first; requestPasters calls them in that order on the same io thread.
        String json = readFile(cacheDir + File.separator + fileName);
        return ServiceLocator.getJsonUtil().fromJsonToList(json, EffectPasterVo.class);
    }

    /**
     * 解析字幕信息
     *
     * @param fileName 代解析json文件路径名，相对于cacheDir。如"caption/caption.json"
     * @return 字幕集合
     */
    private List<EffectCaptionVo> parseCaptions(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 35956, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List<EffectCaptionVo>) proxy.result;
        }
        resolveCacheDir();
        // Like parsePasters, this depends on copyAssets("caption") having run first, which
        // requestCaptions does.
        String json = readFile(cacheDir + File.separator + fileName);
        return ServiceLocator.getJsonUtil().fromJsonToList(json, EffectCaptionVo.class);
    }

    /**
     * 拷贝缓存至ShortVideo/temp文件夹
     *
     * @param path 目标文件夹，如caption，paster
     */
    private void copyAssets(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 35957, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        resolveCacheDir();
        InputStream input = null;
        FileOutputStream output = null;
        try {
            File file = new File(cacheDir, path);
            // AssetManager.list returns the entries of an asset directory and an empty array for a
            // plain file, which is how the branch below tells files from folders.
            String[] fileNames = ServiceLocator.app().getContext().getAssets().list(path);
            if (ServiceLocator.collections().isArrayEmpty(fileNames)) {
                // A file: its bytes are copied in 1 KB chunks to the same relative path under
                // cacheDir, replacing any copy a previous request wrote.
                input = ServiceLocator.app().getContext().getAssets().open(path);
                output = new FileOutputStream(new File(cacheDir, path));
                byte[] buf = new byte[1024];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                output.flush();
            } else {
                // A folder: create the matching cache folder, then recurse. For "paster" holding
                // "paster.json", the call copyAssets("paster/paster.json") finds no children and
                // copies that file to cacheDir/paster/paster.json.
                file.mkdirs();
                for (String fileName : fileNames) {
                    copyAssets(path + File.separator + fileName);
                }
            }
        } catch (Exception e) {
            // Failures are only printed; since each recursive call catches its own exceptions, one
            // bad file does not stop its siblings from being copied.
            e.printStackTrace();
        } finally {
            // Both streams are closed whichever branch ran; in the folder branch they are still
            // null.
            ServiceLocator.fileUtil().closeQuietly(input);
            ServiceLocator.fileUtil().closeQuietly(output);
        }
    }

    /**
     * 读取本地文件
     *
     * @param path 完整文件路径
     * @return 文件内容
     */
    private String readFile(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 35958, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Decoding uses the platform default charset.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so the lines are joined with nothing between
                // them; for JSON this does no harm, since whitespace between tokens is optional.
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ServiceLocator.fileUtil().closeQuietly(reader);
        }
        // On an IOException the text read so far is returned, which is an empty string if the file
        // could not be opened.
        return content.toString();
    }

    /**
     * 获取贴纸特效缓存
     *
     * @param callback 回调
     */
    public void requestPasters(final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 35948, new Class[]{ResultCallback.class}, Void.TYPE).isSupported)
            return;
        // Paster and caption requests share this one field. A pending earlier result is dropped once
        // a later request of either kind replaces the callback.
        this.callback = callback;
        // The dummy "" item only starts the chain. The first observeOn hands it to an io thread,
        // where map copies the assets and parses the JSON. The second observeOn brings the list
        // back to the main thread for conversion and delivery.
        rx.Observable.just("")
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<String, List<EffectPasterVo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public List<EffectPasterVo> call(String s) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 35968, new Class[]{String.class}, List.class);
                        if (proxy.isSupported) {
                            return (List<EffectPasterVo>) proxy.result;
                        }
                        copyAssets("paster");
                        return parsePasters("paster/paster.json");
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EffectPasterVo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(List<EffectPasterVo> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 35964, new Class[]{List.class}, Void.TYPE).isSupported)
                            return;
                        // The captured parameter is compared with the field by identity, so
                        // nothing is delivered after release() or after a newer paster or caption
                        // request.
                        if (EffectCacheHelper.this.callback != null && EffectCacheHelper.this.callback == callback) {
                            EffectCacheHelper.this.callback.onResult(toPasterEffects(list));
                        }
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 35966, new Class[]{Throwable.class}, Void.TYPE).isSupported)
                            return;
                        if (EffectCacheHelper.this.callback != null && EffectCacheHelper.this.callback == callback) {
                            // A failure in copying or parsing reaches a still-current callback as
                            // a null list, the same value an empty result gives, and is then
                            // logged.
                            EffectCacheHelper.this.callback.onResult(null);
                        }
                        com.dortefen.log.Logger.error(throwable);
                    }
                });
    }

    /**
     * 获取字幕特效缓存
     *
     * @param callback 回调
     */
    public void requestCaptions(final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 35950, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any pending callback, paster or caption, exactly as in requestPasters.
        this.callback = callback;
        // Same threading as requestPasters: copy and parse on an io thread, then convert and
        // deliver on the main thread.
        rx.Observable.just("")
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<String, List<EffectCaptionVo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public List<EffectCaptionVo> call(String s) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 35974, new Class[]{String.class}, List.class);
                        if (proxy.isSupported) {
                            return (List<EffectCaptionVo>) proxy.result;
                        }
                        copyAssets("caption");
                        return parseCaptions("caption/caption.json");
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EffectCaptionVo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(List<EffectCaptionVo> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 35970, new Class[]{List.class}, Void.TYPE).isSupported)
                            return;
                        // Conversion happens here on the main thread and only for a still-current
                        // callback.
                        if (EffectCacheHelper.this.callback != null && EffectCacheHelper.this.callback == callback) {
                            EffectCacheHelper.this.callback.onResult(toCaptionEffects(list));
                        }
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 35972, new Class[]{Throwable.class}, Void.TYPE).isSupported)
                            return;
                        if (EffectCacheHelper.this.callback != null && EffectCacheHelper.this.callback == callback) {
                            // Errors are reported to a still-current callback as a null list.
                            EffectCacheHelper.this.callback.onResult(null);
                        }
                    }
                });
    }
}
