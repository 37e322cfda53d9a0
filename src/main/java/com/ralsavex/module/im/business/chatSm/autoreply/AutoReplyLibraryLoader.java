/*
 * Fetches the chat auto-reply static config from the network and caches it locally: the reply text
 * goes into a key-value store, and the matching library goes into AppInfo rows tagged with the
 * reserve1 value "key_auto_reply_matching_library". Construction calls requestQuickConfig. Because
 * the requested flag is static, only the first call in the process sends the request. On success,
 * onSuccess passes the response to onConfigLoaded, which stores the text and hands the matching
 * text to saveMatchingLibrary. saveMatchingLibrary does its database work on an io thread: an
 * empty string deletes the tagged rows, and non-empty text replaces them with one row per entry.
 */
package com.ralsavex.module.im.business.chatSm.autoreply;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.business.chat.view.ChatTextUtils;
import com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter;
import com.ralsavex.module.im.vo.RespQuickStaticConfig;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDao;
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil;

import de.greenrobot.dao.query.QueryBuilder;

import app.common.util.ServiceLocator;
import app.im.request.QuickStaticConfigRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description: 拉取静态配置（自动回复文案、匹配库），并缓存到本地
 */
public class AutoReplyLibraryLoader extends ChatSmBasePresenter {
    /**
     * Shared by every instance in the process and never cleared in this class, so a later loader
     * reuses whatever an earlier request cached.
     */
    private static boolean requested = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Boolean> matchingCache;

    private long lastLoadTime = 0;

    public AutoReplyLibraryLoader(ChatPresenter presenter) {
        super(presenter);
        // The fetch starts as soon as the loader is built.
        requestQuickConfig();
    }

    /**
     * 缓存读取的正则匹配库
     */
    private void saveMatchingLibrary(String matchingLibrary) {
        // When the PatchProxy hook reports the call as handled, the method returns without doing
        // its own work; every other method and callback below starts with the same check.
        if (PatchProxy.proxy(new Object[]{matchingLibrary}, this, changeQuickRedirect, false, 23183, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null leaves the stored library as it is, while an empty string clears it.
        if (matchingLibrary == null) {
            return;
        }
        // 空串时清空本地匹配库
        if ("".equals(matchingLibrary)) {
            // Observable.just emits on the caller's thread, but observeOn moves the delete onto an
            // io thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 23190, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            QueryBuilder<AppInfo> appInfoQueryBuilder = AppInfoDaoUtil.getInstance().query();
                            if (appInfoQueryBuilder != null) {
                                appInfoQueryBuilder
                                        .where(AppInfoDao.Properties.Reserve1.eq("key_auto_reply_matching_library"))
                                        .buildDelete()
                                        .executeDeleteWithoutDetachingEntities();
                            }
                        }
                    });
            return;
        }
        // Split, filter and write all run after observeOn, so none of this database work happens
        // on the caller's thread.
        Observable.just(matchingLibrary)
                .observeOn(Schedulers.io())
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String s) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 23196, new Class[]{String.class}, List.class);
                        if (proxy.isSupported) {
                            return (List<String>) proxy.result;
                        }
                        // Splits the text at each | character, so "a|b|c" becomes three entries.
                        return ServiceLocator.listUtil().split(s, "\\|");
                    }
                })
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> strings) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 23194, new Class[]{List.class}, Boolean.class);
                        if (proxy.isSupported) {
                            return (Boolean) proxy.result;
                        }
                        // A null or empty list stops the chain before the delete, so the rows
                        // already stored are kept.
                        return strings != null && !strings.isEmpty();
                    }
                })
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        if (PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 23192, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        List<AppInfo> appInfoList = new ArrayList<>(strings.size());
                        // The index only advances for entries that are kept: "a||b" gives keys
                        // ending in _0 for "a" and _1 for "b", with the empty middle entry
                        // skipped.
                        int index = 0;
                        for (String p : strings) {
                            if (ServiceLocator.stringUtil().isEmpty(p, false)) {
                                continue;
                            }
                            AppInfo appInfo = new AppInfo();
                            appInfo.setKey("key_auto_reply_matching_library_" + index++);
                            appInfo.setValue(p);
                            appInfo.setReserve1("key_auto_reply_matching_library");
                            // The value keeps the raw entry, and reserve2 keeps the same entry
                            // after ChatTextUtils.normalizeKeyword.
                            appInfo.setReserve2(ChatTextUtils.normalizeKeyword(p));
                            appInfoList.add(appInfo);
                        }
                        // Rows from an earlier list are deleted first, then the new rows are
                        // inserted or replaced by key.
                        QueryBuilder<AppInfo> appInfoQueryBuilder = AppInfoDaoUtil.getInstance().query();
                        // Keys restart at _0 on every save, so insertOrReplace alone would leave
                        // stale rows: an old list of five entries and a new list of two would
                        // leave _2 to _4 behind.
                        if (appInfoQueryBuilder != null) {
                            appInfoQueryBuilder
                                    .where(AppInfoDao.Properties.Reserve1.eq("key_auto_reply_matching_library"))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                        }
                        AppInfoDaoUtil.getInstance().insertOrReplaceInTx(appInfoList);
                    }
                });

    }

    public void requestQuickConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before the requested check, so the map is emptied on every call, including calls
        // that send no request.
        if (matchingCache == null) {
            matchingCache = new HashMap<>();
        } else {
            matchingCache.clear();
        }

        if (requested) {
            return;
        }

        // Set before the request is sent, so it stays set after a failure; onError and onFail do
        // nothing, and later calls will not resend.
        requested = true;
        FormRequestEntity.get()
                .addReqParamInfoWithType(QuickStaticConfigRequest.class)
                .send(null, new IReqWithEntityCaller<RespQuickStaticConfig>() {
                    public void onConfigLoaded(@Nullable RespQuickStaticConfig config, IRequestEntity entity) {
                        if (PatchProxy.proxy(new Object[]{config, entity}, this, changeQuickRedirect, false, 23186, new Class[]{RespQuickStaticConfig.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null config leaves both the stored reply text and the stored matching
                        // library unchanged.
                        if (config == null) {
                            return;
                        }
                        // The reply text is stored as one string, unsplit.
                        ServiceLocator.getFalseInstance().putString("key_auto_reply_questions_library", config.autoReplyText);
                        // 缓存拉取到的数据库
                        saveMatchingLibrary(config.matchingText);
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                    }

                    @Override
                    public void onFail(ResponseErrorEntity entity, IRequestEntity requestEntity) {
                    }

                    @Override
                    public void onSuccess(@Nullable RespQuickStaticConfig respQuickStaticConfig, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{respQuickStaticConfig, requestEntity}, this, changeQuickRedirect, false, 23187, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The success callback only forwards to onConfigLoaded, where the caching
                        // happens.
                        onConfigLoaded(respQuickStaticConfig, requestEntity);
                    }
                });
    }


}
