/*
 * Stores product infos in a local InfoDetail table keyed by info id and fetches them from the
 * server. Title goes into reserve1 and grade into reserve2, and reads map those columns back into
 * RespGetChatPageProductsInfo.Info. loadFromDb reads asynchronously and delivers to the callback
 * on the main thread. queryFromDb reads synchronously on the caller's thread. requestProductInfos
 * saves the server response on an IO thread and then notifies the callback. A static timestamp
 * shared by all instances backs the hourly expiry check, and request errors reset it.
 */
package im.contacts.productcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.module.im.business.contacts.cache.ProductInfoCallback;
import com.ralsavex.module.im.business.contacts.cache.ValidIdFilter;
import com.ralsavex.module.im.hunter.response.RespGetChatPageProductsInfo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;
import com.ralsavex.storagelibrary.dao.InfoDetail;
import com.ralsavex.storagelibrary.dao.InfoDetailDao;

import app.common.util.ServiceLocator;
import im.hunter.request.ChatPageProductsRequest;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductInfoCache extends ValidIdFilter {

    /**
     * Receiver for load results and failures; supplied non-null by the constructor.
     */
    private ProductInfoCallback view;

    public ProductInfoCache(@NonNull ProductInfoCallback view) {
        this.view = view;
    }

    /**
     * Static, so every instance and caller shares one timestamp; 0 forces the next isExpired() to
     * return true.
     */
    private static long lastLoadTime;

    /**
     * clear=true stores 0 (expire now), clear=false stores the current time.
     */
    public static void updateLoadTime(boolean clear) {
        lastLoadTime = clear ? 0 : System.currentTimeMillis();
    }

    // True at most once per hour; a true result restarts the interval.
    public static boolean isExpired() {
        long cur = System.currentTimeMillis();
        // Example: last load at T, a check at T+3,600,001 ms returns true and stores that time, so
        // a second check a minute later returns false.
        boolean expired = cur - lastLoadTime > 3600000;
        if (expired) {
            lastLoadTime = cur;
        }
        return expired;
    }

    public void loadFromDb(final List<String> infoIdList) {
        // A null list reports failure, but an empty list returns with no callback at all.
        if (infoIdList == null) {
            view.onProductsFailed();
            return;
        }
        if (infoIdList.size() == 0) {
            return;
        }
        // Ids pass through the inherited filterIds before the query, and the counts below use this
        // filtered list.
        final List<String> ids = filterIds(infoIdList);
        Logger.logFormat("loadFromDb infoIdList= %s", ids);
        Observable.create(new Observable.OnSubscribe<List<InfoDetail>>() {
            @Override
            public void call(Subscriber<? super List<InfoDetail>> subscriber) {
                // subscribeOn(io) keeps this blocking IN query off the main thread; results are
                // delivered on the main thread.
                subscriber.onNext(DaoSessionUtil.getDaoSessionUtil().getInfoDetailDao().queryBuilder().where(InfoDetailDao.Properties.InfoId.in(ids)).build().list());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<List<InfoDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadFromDb ERROR:" + e);
                        // Failures reach the callback on the main thread before this subscriber
                        // unsubscribes.
                        view.onProductsFailed();
                        unsubscribe();
                    }

                    @Override
                    public void onNext(List<InfoDetail> infoDetails) {
                        Logger.log("loadFromDb success");
                        // Rows with a null info id are skipped, and a repeated id keeps the last
                        // row. Example: 5 filtered ids and 3 rows found give a 3-entry map with
                        // counts 5 and 3.
                        if (infoDetails != null) {
                            Map<String, RespGetChatPageProductsInfo.Info> infoMap = new HashMap<>();
                            for (InfoDetail detail : infoDetails) {
                                if (detail != null && detail.getInfoId() != null) {
                                    RespGetChatPageProductsInfo.Info info = new RespGetChatPageProductsInfo.Info();
                                    info.infoId = detail.getInfoId();
                                    info.title = detail.getReserve1();
                                    info.grade = detail.getReserve2();
                                    infoMap.put(detail.getInfoId(), info);
                                }
                            }
                            view.onProductsLoaded(infoMap, ServiceLocator.lists().getSize(ids), ServiceLocator.lists().getSize(infoDetails));
                        }
                    }
                });
    }

    @Nullable
    public Map<String, RespGetChatPageProductsInfo.Info> queryFromDb(final List<String> infoIdList) {
        if (infoIdList == null) {
            return null;
        }
        if (infoIdList.size() == 0) {
            return null;
        }
        final List<String> ids = filterIds(infoIdList);
        Logger.logFormat("loadFromDb infoIdList= %s", ids);
        // The query blocks the calling thread, so callers run it off the main thread as
        // ContactsProductLoader does inside its IO map step.
        List<InfoDetail> infoDetails = DaoSessionUtil.getDaoSessionUtil().getInfoDetailDao().queryBuilder().where(InfoDetailDao.Properties.InfoId.in(ids)).build().list();
        if (infoDetails != null) {
            Map<String, RespGetChatPageProductsInfo.Info> infoMap = new HashMap<>();
            for (InfoDetail detail : infoDetails) {
                if (detail != null && detail.getInfoId() != null) {
                    RespGetChatPageProductsInfo.Info info = new RespGetChatPageProductsInfo.Info();
                    info.infoId = detail.getInfoId();
                    info.title = detail.getReserve1();
                    info.grade = detail.getReserve2();
                    infoMap.put(detail.getInfoId(), info);
                }
            }

            return infoMap;
        }

        return null;
    }

    public void requestProductInfos(ICancellable cellable, final Collection<String> infoIdList) {
        // With no ids or no connection this returns without any callback.
        if (infoIdList == null || infoIdList.isEmpty()) {
            return;
        }
        if (!ServiceLocator.network().isConnected()) {
            return;
        }
        FormRequestEntity.get().
                addReqParamInfo(ChatPageProductsRequest.class).
                withInfoIds(infoIdList).send(cellable, new IReqWithEntityCaller<RespGetChatPageProductsInfo>() {
            @Override
            public void onSuccess(RespGetChatPageProductsInfo respGetChatPageProductsInfo, IRequestEntity requestEntity) {
                if (respGetChatPageProductsInfo != null) {
                    List<RespGetChatPageProductsInfo.Info> list = respGetChatPageProductsInfo.infos;
                    if (list != null) {
                        // saveToDb only schedules the write on the IO scheduler, so the callback
                        // below can run before rows are stored. The callback gets a null map plus
                        // the requested and returned counts.
                        saveToDb(list);
                        view.onProductsLoaded(null, ServiceLocator.lists().getSize(infoIdList), ServiceLocator.lists().getSize(respGetChatPageProductsInfo.infos));
                    }
                }
            }

            @Override
            public void onError(ReqError e, IRequestEntity requestEntity) {
                // Resetting the timestamp to 0 lets the next isExpired() check allow another load.
                ProductInfoCache.updateLoadTime(true);
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                ProductInfoCache.updateLoadTime(true);
            }
        });
    }

    /**
     * Deletes only when saveToDb is true, by primary key infoId, on the IO scheduler; errors are
     * ignored.
     */
    public void removeInfo(final String infoId, boolean saveToDb) {
        if (saveToDb) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    DaoSessionUtil.getDaoSessionUtil().getInfoDetailDao().deleteByKey(infoId);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.immediate()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onNext(String s) {
                    onDeleted(s);
                }

                protected void onDeleted(String id) {

                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    /**
     * Builds one InfoDetail per info with a non-null id. insertOrReplaceInTx writes them in a
     * single transaction and replaces rows with the same key. Errors reach an empty onError and
     * are not reported.
     */
    private void saveToDb(final List<RespGetChatPageProductsInfo.Info> infos) {
        if (infos == null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                List<InfoDetail> detailList = new ArrayList<>();
                for (RespGetChatPageProductsInfo.Info info : infos) {
                    if (info != null) {
                        if (info.infoId == null) {
                            continue;
                        }
                        InfoDetail detail = new InfoDetail(info.infoId);
                        detail.setReserve1(info.title);
                        detail.setReserve2(info.grade);
                        detailList.add(detail);
                    }
                }
                DaoSessionUtil.getDaoSessionUtil().getInfoDetailDao().insertOrReplaceInTx(detailList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.immediate()).subscribe(
                new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Same effect as updateLoadTime(true), although this is an instance method acting on the
     * shared static field.
     */
    public void clearLoadTime() {
        lastLoadTime = 0;
    }
}
