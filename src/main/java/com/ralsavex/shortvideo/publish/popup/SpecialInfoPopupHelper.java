/*
 * Loads a popup configuration stored as JSON under the key "SpecialInfoPopupVo" in the key-value
 * store and hands it to a callback. requestSpecialInfo runs loadSpecialInfo on the io scheduler.
 * It then passes the shared specialInfo field to the callback on the Android main thread, both on
 * success and on error. One instance holds the parsed object, so after the first non-null parse,
 * later requests reuse it without reading the store again. getInstance creates that instance on
 * its first call.
 */
package com.ralsavex.shortvideo.publish.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.shortvideo.publish.vo.SpecialInfoPopupVo;
import com.ralsavex.storagelibrary.utils.KeyValueWrap;

import app.common.util.ServiceLocator;

import rx.Observable;
import rx.Subscriber;

public class SpecialInfoPopupHelper {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static SpecialInfoPopupHelper instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parsed popup info. It is written on an io thread by loadSpecialInfo and read on the main
     * thread by the subscriber, and stays null until a parse yields an object.
     */
    private SpecialInfoPopupVo specialInfo;

    /**
     * onLoaded may receive null when nothing was stored or parsing gave no object.
     */
    public interface SpecialInfoCallback {
        public void onLoaded(SpecialInfoPopupVo specialInfo);
    }

    public static SpecialInfoPopupHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35279, new Class[0],
                SpecialInfoPopupHelper.class);
        if (result.isSupported) {
            return (SpecialInfoPopupHelper) result.result;
        }
        if (instance == null) {
            instance = new SpecialInfoPopupHelper();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private SpecialInfoPopupHelper() {
    }

    public void requestSpecialInfo(final SpecialInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 35280,
                new Class[]{SpecialInfoCallback.class}, void.class).isSupported) {
            return;
        }
        // Load the cached popup info off the main thread, then report it on the main thread
        Observable.just("").map(new rx.functions.Func1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Ignores its argument; the single emitted item only triggers the load, and TRUE is
            // returned whether or not anything was parsed.
            public Boolean process(String s) {
                // preRunMethod and sufRunMethod bracket both exits, including the patched return,
                // so the instrumentation records the start and end of each run.
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 35287,
                        new Class[]{String.class}, Boolean.class);
                if (result.isSupported) {
                    Boolean patched = (Boolean) result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return patched;
                }
                loadSpecialInfo();
                Boolean loaded = Boolean.TRUE;
                NBSRunnableInstrumentation.sufRunMethod(this);
                return loaded;
            }

            @Override
            public Object call(Object o) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 35288,
                        new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    Object patched = result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return patched;
                }
                // call is the entry point Rx invokes for the map step; it forwards to process with
                // the item cast to String.
                Boolean loaded = process((String) o);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return loaded;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Ignores loaded and reports whatever specialInfo holds at the moment of delivery.
            public void onResult(Boolean loaded) {
                if (PatchProxy.proxy(new Object[]{loaded}, this, changeQuickRedirect, false, 35285,
                        new Class[]{Boolean.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onLoaded(specialInfo);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 35284,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onLoaded(specialInfo);
                }
            }

            @Override
            public void onNext(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 35286,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                onResult((Boolean) o);
            }
        });
    }

    /**
     * Runs on the io thread. It reads and parses only while specialInfo is null, so a null parse
     * result leaves the field null and the next request tries the store again.
     */
    private void loadSpecialInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35281, new Class[0], void.class).isSupported) {
            return;
        }
        if (specialInfo == null) {
            String json = KeyValueWrap.getInstance().queryValue("SpecialInfoPopupVo");
            specialInfo = ServiceLocator.getJsonUtil().fromJson3(json, SpecialInfoPopupVo.class);
        }
    }
}
