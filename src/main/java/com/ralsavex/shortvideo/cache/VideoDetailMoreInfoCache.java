package com.ralsavex.shortvideo.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.shortvideo.detail.vo.VideoDetailMoreInfoVo;
import com.ralsavex.storagelibrary.utils.KeyValueWrap;

import app.common.util.ServiceLocator;

import rx.Subscriber;

/**
 * Keeps a single in-memory copy of the video detail "more info" object. On the first load, that
 * copy is parsed from JSON stored under the key "VideoDetailMoreInfoVo". fetchMoreInfo runs
 * loadMoreInfo on the Rx io scheduler and then hands the cached object to the caller's callback on
 * the Android main thread. Once the object has been parsed, it is reused and never read from
 * storage again.
 */
public class VideoDetailMoreInfoCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call; the instance and its cached moreInfo then live for
     * the rest of the process.
     */
    private static VideoDetailMoreInfoCache instance;
    /**
     * Null until loadMoreInfo parses a stored value; it stays null if nothing usable is stored.
     */
    private VideoDetailMoreInfoVo moreInfo;

    /**
     * Receives the cached object on the main thread, which may be null.
     */
    public interface LoadCallback {
        void onMoreInfoLoaded(VideoDetailMoreInfoVo videoDetailMoreInfoVo);
    }

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private VideoDetailMoreInfoCache() {
    }

    public static VideoDetailMoreInfoCache getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33941, new Class[0], VideoDetailMoreInfoCache.class);
        if (proxy.isSupported) {
            return (VideoDetailMoreInfoCache) proxy.result;
        }
        if (instance == null) {
            instance = new VideoDetailMoreInfoCache();
        }
        return instance;
    }

    private void loadMoreInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads storage only while nothing is cached, so repeated fetches after a successful parse
        // cost no I/O.
        if (this.moreInfo == null) {
            this.moreInfo = ServiceLocator.jsonUtil().fromJson(KeyValueWrap.getInstance().queryValue("VideoDetailMoreInfoVo"), VideoDetailMoreInfoVo.class);
        }
    }

    /**
     * Returns immediately; the callback fires later, after the io-thread load. A null callback is
     * allowed, and then the load only fills the cache.
     */
    public void fetchMoreInfo(final LoadCallback loadCallback) {
        if (PatchProxy.proxy(new Object[]{loadCallback}, this, changeQuickRedirect, false, 33942, new Class[]{LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The empty string only starts the chain; loadInBackground ignores its value.
        rx.Observable.just("").map(new rx.functions.Func1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call(Object x) {
                // The instrumentation hooks bracket the body, and sufRunMethod is called on each
                // return path, including the patched one.
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{x}, this, changeQuickRedirect, false, 33950, new Class[]{Object.class}, Object.class);
                if (proxy.isSupported) {
                    Object result = proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                Boolean loaded = loadInBackground((String) x);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return loaded;
            }

            public Boolean loadInBackground(String str) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 33949, new Class[]{String.class}, Boolean.class);
                if (proxy.isSupported) {
                    Boolean result = (Boolean) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                // Always reports TRUE once loadMoreInfo returns; whether anything was actually
                // loaded shows only as moreInfo being non-null.
                VideoDetailMoreInfoCache.this.loadMoreInfo();
                Boolean loaded = Boolean.TRUE;
                NBSRunnableInstrumentation.sufRunMethod(this);
                return loaded;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 33946, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An error still delivers the callback, with whatever moreInfo holds at that
                // moment, so callers must handle null.
                if (loadCallback != null) {
                    loadCallback.onMoreInfoLoaded(VideoDetailMoreInfoCache.this.moreInfo);
                }
            }

            public void onLoaded(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 33947, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (loadCallback != null) {
                    loadCallback.onMoreInfoLoaded(VideoDetailMoreInfoCache.this.moreInfo);
                }
            }

            @Override
            public void onNext(Object x) {
                if (PatchProxy.proxy(new Object[]{x}, this, changeQuickRedirect, false, 33948, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onNext receives the Boolean emitted by the map step and passes it on; onLoaded
                // ignores the value and reports the cache.
                onLoaded((Boolean) x);
            }
        });
    }
}
