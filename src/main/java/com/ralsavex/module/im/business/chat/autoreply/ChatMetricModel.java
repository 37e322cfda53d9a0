/*
 * Caches a per-chat metric string in the AppInfo key-value table, so a chat opened without one can
 * reuse the last value seen for the same partner and info id. Rows are tagged with "chatMetric-"
 * in Reserve1 and stamped with their save time in Reserve2. The loader uses that stamp to pick the
 * newest row, and the cleanup uses it to drop rows older than 30 days. onInit reads the chat's
 * current metric from the view and, on an io thread, either loads a cached value to apply on the
 * main thread or saves the current one. The first onInit in a process also schedules the expiry
 * cleanup.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.common.utils.AppInfoStore;
import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.List;

public class ChatMetricModel extends BasePresenter {

    /**
     * Static, so every instance shares it and it resets only when the class is reloaded; onInit
     * flips it to false, so expired rows are purged at most once per process.
     */
    private static boolean isFirstLaunch = true;
    /**
     * Read by each PatchProxy.proxy guard below; when a redirect registered here handles a call,
     * the method returns the redirect's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatMetricModel(ChatPresenter presenter) {
        super(presenter);
    }

    /**
     * 清除所有缓存的 metric
     */
    public static void clearAllMetrics() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Selects every row tagged as a metric through Reserve1, whatever its key.
            QueryBuilder<AppInfo> queryBuilder = AppInfoStore.getInstance().createQueryBuilder().where(AppInfoDao.Properties.Reserve1.eq("chatMetric-"));
            // Stays -1 in the logged event when no query builder is available, which tells that
            // case apart from an empty cache of 0.
            long count = -1;
            if (null != queryBuilder) {
                // Counted before the delete, because afterwards the same query would report 0.
                count = queryBuilder.count();
            }
            if (null != queryBuilder) {
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            }
            Logger.log("ChatMetricModel clearAllMetricSuccess");
            ClientLogUtil.logEvent("PAGECHAT", "chatMetricDelete", "cacheSize", String.valueOf(count));
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported and swallowed, so callers never see an exception from
            // clearing.
            ServiceLocator.getErrorReportUtil().reportThrowable("ChatMetricClearAllException", e);
        }
    }

    /**
     * 清理过期 metric
     */
    private static void deleteExpiredMetrics() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both where clauses must hold. Only metric rows whose Reserve2 stamp is older than now
        // minus 2592000000 ms, which is 30 days (30 × 86400000), are deleted. Rows written by
        // insertMetric carry that stamp.
        try {
            // 清除过期的 key, 只保留一个月内的
            AppInfoStore.getInstance().createQueryBuilder()
                    .where(AppInfoDao.Properties.Reserve1.eq("chatMetric-"))
                    .where(AppInfoDao.Properties.Reserve2.lt(System.currentTimeMillis() - 2592000000L))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            Logger.log("ChatMetricModel clearCacheMetricSuccess");
        } catch (Exception e) {
            e.printStackTrace();
            ServiceLocator.getErrorReportUtil().reportThrowable("ChatMetricClearCache", e);
        }
    }

    /**
     * 获取聊天 im_metric
     */
    public static String buildImMetricKey(String uid, String chatKey, String infoId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid, chatKey, infoId}, null, changeQuickRedirect, true, 22159, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, uid "7", chatKey "c" and infoId "9" give "im_c_7_9"; the "im_" prefix is
        // what isImMetric tests for.
        return "im_" + chatKey + "_" + uid + "_" + infoId;
    }

    /**
     * 从对应key中提取infoId
     */
    private static String parseInfoId(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22167, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (key == null) {
            return "";
        }
        // key 格式: chatMetric-{uid}-{infoId}
        String[] id = key.split("-");
        // Splitting "chatMetric-42-900" gives ["chatMetric", "42", "900"], so the third part is
        // the info id. A uid or info id that itself contains "-" yields more than three parts, and
        // then an empty string is returned.
        if (id.length == 3) {
            return id[2];
        }
        return "";
    }

    /**
     * 构建 metric key
     */
    private static String buildMetricKey(String targetUid, String infoId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetUid, infoId}, null, changeQuickRedirect, true, 22166, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty or null infoId becomes "noinfoid", so uid "42" with no info id still gets the
        // stable key "chatMetric-42-noinfoid".
        return "chatMetric-" + targetUid + "-" + (TextUtils.isEmpty(infoId) ? "noinfoid" : infoId);
    }

    /**
     * 读取 metric
     */
    @Nullable
    private String loadMetric(String targetUid, String infoId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetUid, infoId}, this, changeQuickRedirect, false, 22163, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // 读取同 infoId 的 metric
        AppInfo appInfo = AppInfoStore.getInstance().getAppInfo(buildMetricKey(targetUid, infoId));
        // An exact match on uid and info id wins; a row whose value is null falls through to the
        // per-uid search.
        if (appInfo != null && appInfo.getValue() != null) {
            ClientLogUtil.logEvent("PAGECHAT", "chatMetricLoad", "metric", appInfo.getValue(), "infoId", infoId, "match", "infoId", "timestamp", appInfo.getReserve2());
            return appInfo.getValue();
        }

        // 读取同 uid 的 metric
        QueryBuilder<AppInfo> queryBuilder = AppInfoStore.getInstance().createQueryBuilder();
        if (null != queryBuilder) {
            // The "-" before the wildcard keeps uid "12" from matching rows of uid "123". Ordering
            // by Reserve2 descending with limit 1 picks the most recently saved metric for this
            // partner under any info id.
            List<AppInfo> result = queryBuilder.where(AppInfoDao.Properties.Key.like("chatMetric-" + targetUid + "-%"))
                    .where(AppInfoDao.Properties.Reserve1.eq("chatMetric-"))
                    .orderDesc(AppInfoDao.Properties.Reserve2)
                    .limit(1)
                    .list();
            if (result != null && !result.isEmpty() && result.get(0) != null) {
                AppInfo ret = result.get(0);
                // The event carries matchInfoId, taken from the matched key by parseInfoId, so a
                // fallback hit shows which info id it came from.
                ClientLogUtil.logEvent("PAGECHAT", "chatMetricLoad", "metric", ret.getValue(), "infoId", infoId, "match", "toUid", "matchInfoId", parseInfoId(ret.getKey()), "timestamp", ret.getReserve2());
                return result.get(0).getValue();
            }
        }
        // Null means neither lookup found a value; the onInit callbacks treat it as empty through
        // isEmpty.
        return null;
    }

    /**
     * 是否为 im_metric
     */
    private static boolean isImMetric(String metric) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{metric}, null, changeQuickRedirect, true, 22161, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null metric counts as not an im metric, so the null case goes to the non-im branch of
        // onInit.
        return metric != null && metric.startsWith("im_");
    }

    /**
     * 插入【待缓存】metric
     */
    private static void insertMetric(String key, String metric) {
        if (PatchProxy.proxy(new Object[]{key, metric}, null, changeQuickRedirect, true, 22165, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.setKey(key);
        appInfo.setValue(metric);
        // Reserve1 marks the row as a metric so the clear, expiry and per-uid queries can find it.
        // Reserve2 holds the save time in milliseconds as a string, used for ordering and expiry.
        appInfo.setReserve1("chatMetric-");
        appInfo.setReserve2(String.valueOf(System.currentTimeMillis()));
        AppInfoStore.getInstance().save(appInfo);
    }

    /**
     * 缓存 metric
     *
     * @param targetUid 目标uid
     * @param infoId    目标infoId
     * @param metric    要保存的 metric
     * @param source    保存来源
     */
    public static void saveMetric(String targetUid, String infoId, String metric, String source) {
        if (PatchProxy.proxy(new Object[]{targetUid, infoId, metric, source}, null, changeQuickRedirect, true, 22160, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // isBlank is true when there is nothing to save, so doMetric being false is the case that
        // proceeds; only a non-blank metric is logged and written.
        boolean doMetric = ServiceLocator.getStringUtil().isBlank(metric, false);
        if (!doMetric) {
            ClientLogUtil.logEvent("PAGECHAT", "chatMetricSave", "infoId", infoId, "metric", metric, "source", source);
            String key = buildMetricKey(targetUid, infoId);
            saveMetricAsync(key, metric);
        }
    }

    /**
     * 异步保存 metric
     *
     * @param key    metric 唯一标识
     * @param metric data
     */
    private static void saveMetricAsync(final String key, final String metric) {
        if (PatchProxy.proxy(new Object[]{key, metric}, null, changeQuickRedirect, true, 22164, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // just emits on the caller's thread, and observeOn moves the map, and with it the database
        // write, onto an io thread. Callers return at once; success and failure are only logged.
        rx.Observable.just(metric)
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<String, String>() {

                    @Override
                    public String call(String data) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22176, new Class[]{String.class}, String.class);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }
                        insertMetric(key, data);
                        return data;
                    }
                }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22188, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.logFormat("ChatMetricModel saveMetricSuccess metric=%s key=%s", s, key);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22190, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.logError("ChatMetricModel saveMetricFailed", e);
            }
        });
    }

    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInit();

        // 获取metric相关信息
        final String currentMetric = getView().getHunterContext().hunterVo.getMetric();
        final String uid = getView().getHunterContext().toUser.getUserId() + "";
        final String infoId = getView().getHunterContext().hunterVo.getInfoId() + "";

        // 获取可以用于读写缓存的Key
        final String key = buildMetricKey(uid, infoId);

        // This result picks one of three paths below: im metric, empty metric, or other non-empty
        // metric.
        final boolean currentIsImMetric = isImMetric(currentMetric);

        Logger.logFormat("ChatMetricModel currentMetric=%s key=%s", currentMetric, key);

        // For an im metric a cached value takes priority and replaces it on the view. Only when
        // nothing is cached is the im metric stored as the first value for this key.
        if (currentIsImMetric) {
            // 来自im_metric,拿本地缓存(如果有)
            rx.Observable.just("")
                    .observeOn(rx.schedulers.Schedulers.io())
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String data) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22179, new Class[]{String.class}, String.class);
                            if (proxyResult.isSupported) {
                                return (String) proxyResult.result;
                            }
                            return loadMetric(uid, infoId);
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String metric) {
                            if (PatchProxy.proxy(new Object[]{metric}, this, changeQuickRedirect, false, 22174, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.logFormat("ChatMetricModel loadMetricSuccess1 %s", metric);
                            // isEmpty also covers the null that loadMetric returns when no row
                            // matched.
                            if (ServiceLocator.getStringUtil().isEmpty(metric, false)) {
                                saveMetricAsync(key, currentMetric);
                            } else if (getView() != null) {
                                getView().applyMetric(metric);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                        }
                    });
        } else {
            // 不来自im_metric的: 当前 metric 为空时读取缓存, 否则存入缓存
            if (ServiceLocator.getStringUtil().isEmpty(currentMetric, false)) {
                // With no metric at hand the cache is only read: a found value is applied on the
                // main thread, and nothing is saved.
                rx.Observable.just("")
                        .observeOn(rx.schedulers.Schedulers.io())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String data) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22184, new Class[]{String.class}, String.class);
                                if (proxyResult.isSupported) {
                                    return (String) proxyResult.result;
                                }
                                return loadMetric(uid, infoId);
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String metric) {
                                if (PatchProxy.proxy(new Object[]{metric}, this, changeQuickRedirect, false, 22181, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Logger.logFormat("ChatMetricModel loadMetricSuccess2 %s", metric);
                                // An empty result leaves the view untouched, so the chat keeps its
                                // empty metric.
                                if (!ServiceLocator.getStringUtil().isEmpty(metric, false) && getView() != null) {
                                    getView().applyMetric(metric);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                            }
                        });
            } else {
                // A non-empty metric that is not an im metric is always saved. It becomes the
                // value for this uid and info id and the newest candidate for the per-uid
                // fallback.
                saveMetricAsync(key, currentMetric);
            }
        }

        // 清理过期缓存
        if (isFirstLaunch) {
            // Cleared before the work is scheduled, so later onInit calls in the same process skip
            // the purge even while it is still running.
            isFirstLaunch = false;
            rx.Observable.just(1)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer val) {
                            if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 22186, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs on an io thread; deleteExpiredMetrics catches its own
                            // exceptions, which is why this subscription passes no error callback.
                            deleteExpiredMetrics();
                        }
                    });
        }
    }
}
