/*
 * Keeps a process-wide cache of two records that are stored as JSON in the key-value store: a
 * pop-up record and a pending publish record. loadAsync reads both on an io thread through
 * loadPopVo and loadPublishInfo. It then reports the two fields to a LoadCallback on the Android
 * main thread. The pop-up record is read only while its field is still null. The publish record is
 * read again on each load and kept only if its video and cover paths pass the file check.
 * clearPublishInfo deletes the stored publish record but leaves the in-memory field as it is. Each
 * method first asks PatchProxy whether an installed patch replaces it, and if so returns the
 * patch's result instead.
 */
package com.ralsavex.shortvideo.utils.publish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.bean.VideoInfo;
import com.ralsavex.shortvideo.utils.ShortVideoFileUtils;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;
import com.ralsavex.shortvideo.vo.ShortVideoPopWithRecordVo;
import com.ralsavex.storagelibrary.utils.KeyValueWrap;

import app.common.util.ServiceLocator;

import rx.Observable;
import rx.Subscriber;

/**
 * 发布信息存储
 */

public class PublishInfoCache {
    /**
     * Patch redirect used by every PatchProxy.proxy call in this class; each anonymous class below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written on the io thread inside loadAsync and read on the main thread when the callback
     * fires; once it is non-null it is never read from storage again.
     */
    private ShortVideoPopWithRecordVo popVo;
    /**
     * Null when nothing is stored or when the stored record failed isPublishInfoValid.
     */
    private ShortVideoInfoWithPublish publishInfo;
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static PublishInfoCache instance;

    private PublishInfoCache() {

    }

    /**
     * Receives whatever the two fields hold after a load, so either argument may be null.
     */
    public interface LoadCallback {
        void onLoaded(ShortVideoPopWithRecordVo popVo, ShortVideoInfoWithPublish publishInfo);
    }

    /**
     * 检查发布信息中的视频文件和封面文件是否都有效
     */

    private boolean isPublishInfoValid(ShortVideoInfoWithPublish shortVideoInfoWithPublish) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shortVideoInfoWithPublish}, this, changeQuickRedirect, false, 35982, new Class[]{ShortVideoInfoWithPublish.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null record, or one without video, is rejected before the path checks, so getVideo is
        // never dereferenced on null.
        if (shortVideoInfoWithPublish == null || shortVideoInfoWithPublish.getVideo() == null) {
            return false;
        }

        VideoInfo videoInfo = shortVideoInfoWithPublish.getVideo();
        if (!ShortVideoFileUtils.isValidFilePath(videoInfo.getVideoFile())
            || !ShortVideoFileUtils.isValidFilePath(videoInfo.getCoverFile())) {
            return false;
        }
        return true;
    }

    public static PublishInfoCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35976, new Class[0], PublishInfoCache.class);
        if (result.isSupported) {
            return (PublishInfoCache) result.result;
        }
        if (instance == null) {
            instance = new PublishInfoCache();
        }
        return instance;
    }

    private void loadPopVo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Storage is queried only while the field is null, so a stored pop-up record is parsed
        // once per process; if parsing yields null, the next load tries again.
        if (popVo == null) {
            String str = KeyValueWrap.getInstance().queryValue("ShortVideoPopWithRecordVo");
            popVo = ServiceLocator.json().fromJson(str, ShortVideoPopWithRecordVo.class);
        }
    }

    private void loadPublishInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read again on every load, so a record deleted by clearPublishInfo, or one whose files
        // are no longer valid, turns the field back to null.
        String str = KeyValueWrap.getInstance().queryValue("shortVideoPublishInfo");
        ShortVideoInfoWithPublish shortVideoInfoWithPublish = ServiceLocator.json().fromJson(str, ShortVideoInfoWithPublish.class);
        // An invalid record is dropped rather than kept; for example, a record whose cover path
        // fails the check leaves publishInfo null.
        publishInfo = isPublishInfoValid(shortVideoInfoWithPublish) ? shortVideoInfoWithPublish : null;
    }

    public void clearPublishInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Observable.empty() emits nothing, so the deletion sits in doOnSubscribe and runs once on
        // subscription; subscribeOn moves it to an io thread, and this method returns at once.
        Observable.empty()
                .doOnSubscribe(new rx.functions.Action0() {
                      public static ChangeQuickRedirect changeQuickRedirect;
                      @Override
                      public void call() {
                          // The instrumentation pre and post hooks bracket the body, and both
                          // return paths call sufRunMethod to close the bracket.
                          NBSRunnableInstrumentation.preRunMethod(this);
                          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35993, new Class[0], Void.TYPE).isSupported) {
                              NBSRunnableInstrumentation.sufRunMethod(this);
                              return;
                          }
                          // Only the stored copy is removed; the publishInfo field keeps its value
                          // until the next loadAsync.
                          KeyValueWrap.getInstance().deleteByKey("shortVideoPublishInfo");
                          NBSRunnableInstrumentation.sufRunMethod(this);
                      }
                  }
                ).subscribeOn(rx.schedulers.Schedulers.io()).subscribe();
    }

    public void loadAsync(final LoadCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 35977, new Class[]{LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // just("") emits a single item, so the map runs the load once; the subscriber ignores the
        // map's Boolean and reads the fields directly.
        Observable.just("").map(new rx.functions.Func1() {
                                public static ChangeQuickRedirect changeQuickRedirect;
            public Boolean load(String str) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 35988, new Class[]{String.class}, Boolean.class);
                if (result.isSupported) {
                    Boolean dispatched = (Boolean) result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return dispatched;
                }
                // The pop-up record is loaded first, then the publish record, and both finish
                // before the Boolean is passed on to the main thread.
                loadPopVo();
                loadPublishInfo();
                NBSRunnableInstrumentation.sufRunMethod(this);
                return true;
            }

            @Override
            public Object call(Object value) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 35989, new Class[]{Object.class}, Object.class);
                if (result.isSupported) {
                    Object dispatched = result.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return dispatched;
                }
                // call is the Func1 entry point and forwards the emitted empty string to load.
                Boolean loaded = load((String)value);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return loaded;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Runs on the main thread because of observeOn, and forwards to handleResult,
                    // which reports the current field values rather than the Boolean.
                    @Override
                    public void onNext(Object value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 35987, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) value);
                    }

                    public void handleResult(Boolean result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 35986, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null callback is allowed; the load still runs and only the
                        // notification is skipped.
                        if (callback != null) {
                            callback.onLoaded(popVo, publishInfo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 35985, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On an error, such as a parse failure in either load, the callback still
                        // fires with whatever the fields held at that point, so callers hear back
                        // once whether the load succeeded or failed.
                        if (callback != null) {
                            callback.onLoaded(popVo, publishInfo);
                        }
                    }

                });
    }
}
