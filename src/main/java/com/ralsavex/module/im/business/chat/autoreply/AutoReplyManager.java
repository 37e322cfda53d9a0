/*
 * Fetches the auto-reply configuration from the server and serves prefix lookups over it. The
 * reply text goes to key-value storage. The matching text is split on "|" and each entry becomes
 * an AppInfo row tagged in Reserve1, with its normalized form in Reserve2. The database writes run
 * on the io scheduler. findAutoReplies then normalizes user input the same way and prefix-matches
 * it against Reserve2. The request is guarded by a static flag, so only the first loadQuickConfig
 * call across all instances sends it.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import androidx.annotation.Nullable;

import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.business.chat.view.ChatTextUtils;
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

import app.im.request.QuickStaticConfigRequest;
import app.common.util.ServiceLocator;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoReplyManager extends BasePresenter {
    /**
     * Static, so it is shared by every instance; it is set before the request is sent and never
     * reset here, so a failed or ignored request is not retried.
     */
    private static boolean configRequested;
    private long lastLoadTime;
    private Map<String, Boolean> matchCache;
    /**
     * 关联问题匹配库在数据库中的标记
     */
    private static final String KEY_AUTO_REPLY_MATCHING_LIBRARY = "key_auto_reply_matching_library";

    /**
     * Each new manager clears matchCache, but only the first one ever triggers the network
     * request.
     */
    public AutoReplyManager(ChatPresenter chatPresenter) {
        super(chatPresenter);
        lastLoadTime = 0;
        loadQuickConfig();
    }

    /**
     * 查找自动回复的问题
     *
     * @param matchKey 待匹配的字符串
     * @return 匹配到的问题列表，最多3条
     */
    @Nullable
    public static List<String> findAutoReplies(String matchKey) {
        // Both blank input and input that normalizes to nothing give null, not an empty list, so
        // callers must handle null.
        if (ServiceLocator.getStringUtil().isEmpty(matchKey, false)) {
            return null;
        }

        String introducedText = ChatTextUtils.normalizeKeyword(matchKey);

        if (ServiceLocator.getStringUtil().isEmpty(introducedText, false)) {
            return null;
        }

        QueryBuilder<AppInfo> builder = AppInfoDaoUtil.getInstance().query();
        // A null builder means the table cannot be queried right now; that is treated as "no
        // suggestions".
        if (builder == null) {
            return null;
        }

        // Stored rows keep their normalized text in Reserve2, so normalized input is compared with
        // normalized data; e.g. input normalizing to "ref" matches rows whose normalized text
        // begins with "ref", and at most three rows come back.
        List<AppInfo> appInfoList = builder
                .where(AppInfoDao.Properties.Reserve1.eq(KEY_AUTO_REPLY_MATCHING_LIBRARY))
                .where(AppInfoDao.Properties.Reserve2.like(introducedText + "%"))
                .limit(3)
                .build()
                .list();

        // The original, un-normalized text from value is returned; no match yields an empty list.
        List<String> finalKeys = new ArrayList<>(appInfoList.size());
        for (AppInfo appInfo : appInfoList) {
            finalKeys.add(appInfo.getValue());
        }

        return finalKeys;
    }

    /**
     * 将字符串切割为列表，并保存至数据库
     *
     * @param matchingText 需要解析的文本
     */
    private void saveMatchingLibrary(String matchingText) {
        // Null leaves the stored library untouched, while an empty string means the library is now
        // empty, so every tagged row is deleted.
        if (matchingText == null) {
            return;
        }

        if ("".equals(matchingText)) {
            // The dummy item only serves to move the delete onto the io scheduler.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            QueryBuilder<AppInfo> builder = AppInfoDaoUtil.getInstance().query();

                            if (builder != null) {
                                builder.where(AppInfoDao.Properties.Reserve1.eq(KEY_AUTO_REPLY_MATCHING_LIBRARY))
                                        .buildDelete()
                                        .executeDeleteWithoutDetachingEntities();
                            }
                        }
                    });
            return;
        }

        Observable.just(matchingText)
                .observeOn(Schedulers.io())
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String s) {
                        return ServiceLocator.getListUtil().split(s, "\\|");
                    }
                })
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> strings) {
                        // A null or empty split result stops the chain, so the existing rows are
                        // kept.
                        return strings != null && !strings.isEmpty();
                    }
                })
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        List<AppInfo> list = new ArrayList<>(strings.size());

                        // The index advances only for kept entries, so blank pieces leave no gaps;
                        // "a||b" gives keys ending in _0 and _1.
                        int index = 0;
                        for (String matchingText : strings) {
                            if (ServiceLocator.getStringUtil().isEmpty(matchingText, false)) {
                                continue;
                            }

                            AppInfo appInfo = new AppInfo();
                            appInfo.setKey(KEY_AUTO_REPLY_MATCHING_LIBRARY + "_" + index++);
                            appInfo.setValue(matchingText);
                            appInfo.setReserve1(KEY_AUTO_REPLY_MATCHING_LIBRARY);
                            // This normalized copy is the column findAutoReplies queries with
                            // LIKE.
                            appInfo.setReserve2(ChatTextUtils.normalizeKeyword(matchingText));
                            list.add(appInfo);
                        }
                        // Keys depend only on position, so a reload overwrites existing rows in
                        // place, all within one transaction. Tagged rows whose keys are not in the
                        // new library are then removed.
                        AppInfoDaoUtil.getInstance().insertOrReplaceInTx(list);
                        List<String> keys = new ArrayList<>(list.size());
                        for (AppInfo info : list) {
                            keys.add(info.getKey());
                        }
                        QueryBuilder<AppInfo> builder = AppInfoDaoUtil.getInstance().query();
                        if (builder != null) {
                            builder.where(AppInfoDao.Properties.Reserve1.eq(KEY_AUTO_REPLY_MATCHING_LIBRARY));
                            // If every piece was blank the key list is empty, the notIn clause is
                            // skipped and all tagged rows are deleted.
                            if (!keys.isEmpty()) {
                                builder.where(AppInfoDao.Properties.Key.notIn(keys));
                            }
                            builder.buildDelete().executeDeleteWithoutDetachingEntities();
                        }
                    }
                });
    }

    /**
     * 加载快捷匹配回复文本和库
     */
    public void loadQuickConfig() {
        // The cache is reset on every call, even when the request below is skipped.
        if (matchCache == null) {
            matchCache = new HashMap<>();
        } else {
            matchCache.clear();
        }

        //只请求一次配置
        if (configRequested) {
            return;
        } else {
            configRequested = true;
        }
        FormRequestEntity.get().addReqParamInfoWithType(QuickStaticConfigRequest.class)
                .send(null, new IReqWithEntityCaller<RespQuickStaticConfig>() {
                    @Override
                    public void onSuccess(final @Nullable RespQuickStaticConfig respQuickStaticConfig, IRequestEntity requestEntity) {
                        // A null response leaves both stored values as they were.
                        if (respQuickStaticConfig != null) {
                            //保存问题列表回复内容
                            ServiceLocator.getStorage().put("key_auto_reply_questions_library", respQuickStaticConfig.autoReplyText);
                            //保存关联问题列表匹配内容
                            saveMatchingLibrary(respQuickStaticConfig.matchingText);
                        }
                    }

                    // Errors and failures are dropped; because configRequested stays true, no
                    // later instance retries.
                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {

                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {

                    }
                });
    }
}
