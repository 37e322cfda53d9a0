/*
 * Keeps two process-wide caches, group id to coterie image and uid to a label list, and fills them
 * from the local database or from a group-relation request. Each load reports back to a
 * RelationshipListCallback. loadFromDb queries both tables on the io scheduler, caches the rows on
 * the main thread, then calls onListRefreshed with the relationships that still lack an entry.
 * fetchGroupRelations drops relationships without a positive group id and sends the request. On
 * success it caches the response, rewrites both tables through saveToDb and calls onListLoaded; on
 * failure it records the error time and calls onListFailed. The maps are static, so every instance
 * shares them, while the callback belongs to each instance.
 */
package com.ralsavex.module.im.business.contacts.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.module.im.vo.Relationship;
import com.ralsavex.module.im.vo.chat.ChatGroupData;
import com.ralsavex.module.im.vo.chat.GroupRelateInfoVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.storagelibrary.dao.CoterieInfo;
import com.ralsavex.storagelibrary.dao.CoterieInfoDao;
import com.ralsavex.storagelibrary.dao.CoterieUserInfo;
import com.ralsavex.storagelibrary.dao.CoterieUserInfoDao;
import com.ralsavex.storagelibrary.dao.DaoSession;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.util.FrescoImageUtils;

import de.greenrobot.dao.AbstractDao;

import app.im.request.GroupRelateInfoRequest;
import app.common.util.ServiceLocator;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Descrip:   联系人列表加载业务聚合缓存
 */
public class ContactsCoterieModel extends ValidIdFilter {
    /**
     * Group id to image URL; values are only written when non-null, so an absent key means the
     * group is not loaded yet.
     */
    private static HashMap<String, String> coterieImages = new HashMap<>();
    /**
     * Uid to labels; an empty list is a valid entry meaning loaded with no labels, which
     * findUncached treats differently from an absent key.
     */
    private static HashMap<String, List<String>> uidLabels = new HashMap<>();
    /**
     * Shared empty value used when a label item carries no label object, so its key still counts
     * as cached.
     */
    private final static List<String> emptyLabels = new ArrayList<>();
    private final String tag = "ContactsCoterieBaseModel";

    /**
     * Holds the time of the last failed request in milliseconds, or 0 once cleared.
     */
    private static long lastErrorTime = 0L;
    public static void markErrorTime(boolean err) {
        lastErrorTime = err ? System.currentTimeMillis() : 0L;
    }

    /**
     * The instance lock is taken here; writers also lock the map itself, which is the lock
     * saveToDb holds while cloning.
     */
    public synchronized String getCoterieImage(String groupId) {
        return coterieImages.get(groupId);
    }

    public synchronized void cacheCoterieImage(String groupId, String coterieImage) {
        // Null or empty ids are ignored. A null image is also ignored so that an absent key keeps
        // meaning not loaded.
        if (ServiceLocator.strings().isNullOrEmpty(groupId, false)) return;
        if (coterieImage == null) return;
        // Locks the map as saveToDb does, so the io-thread clone never sees a write in progress.
        synchronized (coterieImages) {
            coterieImages.put(groupId, coterieImage);
        }
    }

    public List<String> getUidLabels(String uid) {
        return uidLabels.get(uid);
    }

    /**
     * Same rules as cacheCoterieImage, except that an empty list is accepted and marks the uid as
     * loaded.
     */
    public synchronized void cacheUidLabels(String uid, List<String> labelsOrEmpty) {
        if (ServiceLocator.strings().isNullOrEmpty(uid, false)) return;
        if (labelsOrEmpty == null) return;
        synchronized (uidLabels) {
            uidLabels.put(uid, labelsOrEmpty);
        }
    }

    @NonNull
    public List<Relationship> findUncached(Iterable<Relationship> all) {
        List<Relationship> uncached = new ArrayList<>();
        if (all == null)
            return uncached;

        for (Relationship relationship : all) {
            boolean ok = false;
            if (relationship != null &&
                    isValidId(relationship.getGroupId()) &&
                    getCoterieImage(relationship.getGroupId()) == null) {
                ok = true;
            }
            if (relationship != null &&
                    isValidId(relationship.getUid()) &&
                    getUidLabels(relationship.getUid()) == null) {
                ok = true;
            }
            if (ok) {
                uncached.add(relationship);
            }
        }
        return uncached;
    }


    /**
     * Labels are stored pipe-joined by joinIds, so "a|b" gives [a, b]. The escape is needed
     * because split takes a regex. An empty string gives an empty list. The result is
     * mutable.
     */
    public List<String> splitLabels(String serialized) {
        // Null comes back as null, which cacheUidLabels rejects, so that uid stays uncached.
        if (serialized == null)
            return null;
        if (serialized.isEmpty())
            return new ArrayList<>();
        String[] splitted = serialized.split("\\|");
        return new ArrayList<>(Arrays.asList(splitted));
    }

    public void loadFromDb(List<String> coterieIds,
                            List<String> uids,
                            @Nullable final List<Relationship> relationships) {
        // filterIds builds new lists without null, empty or "0" ids, so the caller's lists are
        // left untouched.
        coterieIds = filterIds(coterieIds);
        Logger.logFormat("loadFromDb coterieIds= %s", coterieIds);
        uids = filterIds(uids);
        Logger.logFormat("loadFromDb uids= %s", uids);
        // Copies are needed because the anonymous OnSubscribe can only capture effectively final
        // locals.
        final List<String> finalCoterieIds = coterieIds;
        final List<String> finalUids = uids;
        Observable
                .create(new Observable.OnSubscribe<QueryResult>() {
                    @Override
                    public void call(Subscriber<? super QueryResult> subscriber) {
                        // Without a session or DAO both fields stay null, and the empty result is
                        // still emitted so the presenter is still called.
                        QueryResult queryResult = new QueryResult();
                        DaoSession session = DaoSessionUtil.getDaoSessionUtil();
                        if (session != null) {
                            AbstractDao coterieInfoDao = session.getCoterieInfoDao();
                            if (coterieInfoDao != null) {
                                queryResult.coteries = coterieInfoDao.queryBuilder()
                                        .where(CoterieInfoDao.Properties.CoterieId.in(finalCoterieIds))
                                        .build().list();
                            }
                        }
                        if (session != null) {
                            AbstractDao coterieUserInfoDao = session.getCoterieUserInfoDao();
                            if (coterieUserInfoDao != null) {
                                queryResult.coterieUsers = coterieUserInfoDao.queryBuilder()
                                        .where(CoterieUserInfoDao.Properties.Uid.in(finalUids))
                                        .build().list();
                            }
                        }
                        subscriber.onNext(queryResult);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QueryResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("ContactsCoterieBaseModel loadFromDb COTERIE ERROR:", e);
                        // A database error reports failure like a request error does, but it does
                        // not mark the error time.
                        presenter.onListFailed();
                        unsubscribe();
                    }

                    @Override
                    public void onNext(QueryResult result) {
                        Logger.log("ContactsCoterieBaseModel loadFromDb COTERIE success");
                        if (result == null)
                            return;
                        if (result.coteries != null) {
                            for (CoterieInfo item : result.coteries) {
                                if (item == null)
                                    continue;

                                // Rows with a null id or image are dropped by cacheCoterieImage.
                                cacheCoterieImage(item.getCoterieId(), item.getCoterieImage());
                            }
                        }
                        if (result.coterieUsers != null) {
                            for (CoterieUserInfo item : result.coterieUsers) {
                                // Rows with a null labelId are skipped; saveToDb writes "" there
                                // so its own rows pass. The labels themselves are pipe-joined in
                                // reserve1.
                                if (item == null || item.getLabelId() == null)
                                    continue;

                                cacheUidLabels(item.getUid(), splitLabels(item.getReserve1()));
                            }
                        }

                        // Passes the relationships still uncached, the number of valid group ids
                        // queried and the number of rows found. For example, 5 ids asked with 3
                        // rows found gives (list, 5, 3).
                        presenter.onListRefreshed(
                                findUncached(relationships),
                                ServiceLocator.collections().size(finalCoterieIds),
                                ServiceLocator.collections().size(result.coteries));
                    }
                });
    }

    /**
     * Carries both query results from the io thread to the main thread; only this class can
     * construct it.
     */
    public class QueryResult {
        List<CoterieInfo> coteries;
        List<CoterieUserInfo> coterieUsers;

        private QueryResult() {
        }
    }

    public void fetchGroupRelations(ICancellable cancellable,
                            final List<Relationship> relationships) {
        if (relationships != null) {
            Iterator<Relationship> iterator = relationships.iterator();
            while (iterator.hasNext()) {
                Relationship item = iterator.next();
                if (item == null || ServiceLocator.parser().parseLong(item.getGroupId(), 0L) <= 0L) {
                    iterator.remove();
                }
            }
        }
        // When nothing is left, no request is sent and no presenter callback fires.
        if (ServiceLocator.collections().isEmpty(relationships)) return;

        // Sends the remaining uid and group pairs; the cancellable lets the caller drop the
        // response.
        FormRequestEntity.get()
                .addReqParamInfo(GroupRelateInfoRequest.class)
                .setUidGroupIds(relationships)
                .send(cancellable, new IReqWithEntityCaller<GroupRelateInfoVo>() {
                    @Override
                    public void onSuccess(GroupRelateInfoVo result, IRequestEntity requestEntity) {
                        onGroupRelateLoaded(result, requestEntity);
                    }

                    public void onGroupRelateLoaded(@Nullable GroupRelateInfoVo result, IRequestEntity requestEntity) {
                        // A null result returns without calling the presenter.
                        if (result == null) return;

                        List<ChatGroupData> groupData = result.getGroupData();
                        if (groupData != null) {
                            for (ChatGroupData chat : groupData) {
                                if (chat == null) continue;
                                // Stores the first resized URL built for the base size; a null URL
                                // is ignored by cacheCoterieImage.
                                cacheCoterieImage(
                                        chat.getGroupId(),
                                        ServiceLocator.collections().getItem(FrescoImageUtils.buildResizedUrlList(chat.getGroupImg(), ImageSizes.baseSize), 0));
                            }
                        }
                        List<GroupRelateInfoVo.LabelItem> labelData = result.getLabelData();
                        if (labelData != null) {
                            for (GroupRelateInfoVo.LabelItem label : labelData) {
                                if (label == null) continue;
                                // Keyed by the label item's name. A missing label object caches
                                // the shared empty list so the key still counts as loaded.
                                cacheUidLabels(
                                        label.getLabelName(),
                                        label.getLabelVo() == null ? emptyLabels: label.getLabelVo().getNicknameIdLabels()
                                );
                            }
                        }
                        // Persists the whole caches, not only this response, replacing both
                        // tables.
                        saveToDb();
                        // Counts are the relationships sent after filtering and the group entries
                        // returned.
                        presenter.onListLoaded(
                                findUncached(relationships),
                                ServiceLocator.collections().size(relationships),
                                ServiceLocator.collections().size(groupData));
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        // Both failure paths notify the presenter.
                        markErrorTime(true);
                        presenter.onListFailed();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        // A server-side error response is handled the same way as a request error.
                        markErrorTime(true);
                        presenter.onListFailed();
                    }
                });
    }

    /**
     * Set once by the constructor; it receives every load outcome.
     */
    private RelationshipListCallback presenter;

    /**
     * Joins the non-empty ids with "|" and drops the trailing separator, so ["a", "", "b"] gives
     * "a|b". Null or empty input gives "", which splitLabels reads back as an empty list.
     */
    private String joinIds(List<String> ids) {
        if (ServiceLocator.collections().isEmpty(ids))
            return "";

        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            if (!ServiceLocator.strings().isNullOrEmpty(id, false)) {
                builder.append(id);
                builder.append("|");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Snapshots both caches on the io thread and replaces both tables, so only what is cached now
     * remains stored.
     */
    private void saveToDb() {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DaoSession daoSession = DaoSessionUtil.getDaoSessionUtil();
                {
                    // An empty cache clears the table.
                    if (uidLabels.isEmpty()) {
                        if (daoSession != null) {
                            daoSession.getCoterieUserInfoDao().deleteAll();
                        }
                    } else {
                        HashMap<String, List<String>> cloned;
                        synchronized (uidLabels) {
                            // The clone is taken under the map lock so iteration is not disturbed
                            // by writers; it is shallow, so the label lists are shared.
                            cloned = (HashMap<String, List<String>>) uidLabels.clone();
                        }
                        List<CoterieUserInfo> coterieUserInfos = new ArrayList<>();
                        for (Map.Entry<String, List<String>> item : cloned.entrySet()) {
                            if (item == null || item.getValue() == null)
                                continue;
                            CoterieUserInfo coterieUserInfo = new CoterieUserInfo(item.getKey());
                            // A non-null labelId keeps loadFromDb from skipping this row.
                            coterieUserInfo.setLabelId("");
                            coterieUserInfo.setReserve1(joinIds(item.getValue()));
                            coterieUserInfos.add(coterieUserInfo);
                        }
                        if (daoSession != null) {
                            // The table is cleared before inserting, so uids that have left the
                            // cache do not linger.
                            daoSession.getCoterieUserInfoDao().deleteAll();
                        }
                        // at most 1000 rows are persisted
                        if (coterieUserInfos.size() >= 1_000) {
                            if (daoSession != null) {
                                // Entries come in HashMap iteration order, so which 1000 rows are
                                // kept has no set order.
                                daoSession.getCoterieUserInfoDao().insertOrReplaceInTx(coterieUserInfos.subList(0, 1_000));
                            }

                        } else {
                            // Nothing is inserted when every entry had a null value.
                            if (coterieUserInfos.size() > 0) {
                                if (daoSession != null) {
                                    daoSession.getCoterieUserInfoDao().insertOrReplaceInTx(coterieUserInfos);
                                }
                            }
                        }
                    }
                }

                {
                    // Same rules as the label table, applied to group images.
                    if (coterieImages.isEmpty()) {
                        if (daoSession != null) {
                            daoSession.getCoterieInfoDao().deleteAll();
                        }
                    } else {
                        HashMap<String, String> cloned;
                        synchronized (coterieImages) {
                            cloned = (HashMap<String, String>) coterieImages.clone();
                        }
                        List<CoterieInfo> coterieInfos = new ArrayList<>();
                        for (Map.Entry<String, String> item : cloned.entrySet()) {
                            if (item == null || item.getValue() == null)
                                continue;
                            CoterieInfo groupInfo = new CoterieInfo(item.getKey());
                            groupInfo.setCoterieImage(item.getValue());
                            coterieInfos.add(groupInfo);
                        }
                        if (daoSession != null) {
                            daoSession.getCoterieInfoDao().deleteAll();
                        }
                        // at most 1000 rows are persisted
                        if (coterieInfos.size() >= 1_000) {
                            if (daoSession != null) {
                                daoSession.getCoterieInfoDao().insertOrReplaceInTx(coterieInfos.subList(0, 1_000));
                            }
                        } else {
                            if (coterieInfos.size() > 0) {
                                if (daoSession != null) {
                                    daoSession.getCoterieInfoDao().insertOrReplaceInTx(coterieInfos);
                                }
                            }
                        }
                    }
                }

                subscriber.onCompleted();
            }
        });
        // The write is fire-and-forget; PlaceholderSubscriber ignores completion and errors, so a
        // failed write goes unreported.
        observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.immediate())
                .subscribe(new PlaceholderSubscriber());
    }

    /**
     * The callback given here receives the results of both loadFromDb and fetchGroupRelations.
     */
    public ContactsCoterieModel(RelationshipListCallback presenter) {
        this.presenter = presenter;
    }
}
