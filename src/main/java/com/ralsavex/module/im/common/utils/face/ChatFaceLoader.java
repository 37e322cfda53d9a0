/*
 * Reads chat sticker groups and their faces from the local greenDAO database on an RxJava io
 * thread and hands the results to a nullable callback on the Android main thread. Both load paths
 * put a built-in emoji set with gid 1 first: loadFaceGroups prepends the emoji group to the stored
 * groups, and loadFaceItems seeds key 1 of the per-group map with the 40 default code points.
 * Saving works the other way, turning view objects into rows and writing them in one transaction,
 * but it skips gid 1 and 2. Each public call builds its own Observable, so calls share no state
 * apart from the static redirect field.
 */
package com.ralsavex.module.im.common.utils.face;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.storagelibrary.dao.DaoSession;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;
import com.ralsavex.storagelibrary.dao.FaceGroupInfo;
import com.ralsavex.storagelibrary.dao.FaceGroupInfoDao;
import com.ralsavex.storagelibrary.dao.FaceItemInfo;
import com.ralsavex.storagelibrary.dao.FaceItemInfoDao;

import de.greenrobot.dao.AbstractDao;

import app.common.util.ServiceLocator;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method first asks PatchProxy with its own numeric id; when the returned result reports
 * isSupported, the method returns at once (or returns the proxy's result) and skips its own body.
 */
public class ChatFaceLoader {
    /**
     * Static and shared by all instances; each PatchProxy.proxy call in this class passes it in,
     * and the proxy's result decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载表情组回调
     */
    public interface FaceGroupCallback {
        /**
         * Called on the main thread with the emoji group at index 0, followed by stored groups in
         * descending update-time order.
         */
        void onGroupsLoaded(List<ChatFaceGroupVo> groupVos);

        void onGroupsFailed();
    }

    /**
     * 加载表情图片回调
     */
    public interface FaceItemCallback {
        /**
         * The map is keyed by gid: key 1 always holds the default emojis, and every other key
         * holds a group's stored faces in ascending position order.
         */
        void onItemsLoaded(LongSparseArray<List<ChatFaceVo>> faceLongSparseArray);

        void onItemsFailed();
    }

    /**
     * The null check makes a missing callback a no-op, so loaders may be started without a
     * listener.
     */
    private void notifyGroupsFailed(FaceGroupCallback callback) {
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 25143, new Class[]{FaceGroupCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onGroupsFailed();
        }
    }

    /**
     * Mirrors notifyGroupsFailed for face loads; a null callback is ignored.
     */
    private void notifyItemsFailed(FaceItemCallback callback) {
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 25145, new Class[]{FaceItemCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onItemsFailed();
        }
    }


    private void notifyGroupsLoaded(FaceGroupCallback callback, List<ChatFaceGroupVo> groupVos) {
        if(PatchProxy.proxy(new Object[]{callback, groupVos}, this, changeQuickRedirect, false, 25144, new Class[]{FaceGroupCallback.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onGroupsLoaded(groupVos);
        }
    }

    /**
     * Delivers the same map that queryItems built; no copy is made here.
     */
    private void notifyItemsLoaded(FaceItemCallback callback, LongSparseArray<List<ChatFaceVo>> faceLongSparseArray) {
        if(PatchProxy.proxy(new Object[]{callback, faceLongSparseArray}, this, changeQuickRedirect, false, 25146, new Class[]{FaceItemCallback.class, LongSparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onItemsLoaded(faceLongSparseArray);
        }
    }


    /**
     * 从本地加载表情组
     */
    public void loadFaceGroups(@Nullable final FaceGroupCallback callback) {
        // Returns right away and reports later through the callback; the query runs on the io
        // scheduler, and the result or failure arrives on the main thread.
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 25137, new Class[]{FaceGroupCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The raw OnSubscribe receives the subscriber as an Object in call, which casts it and
        // passes it to queryGroups.
        Observable.create(new Observable.OnSubscribe() {
            public void queryGroups(final Subscriber<? super List<ChatFaceGroupVo>> subscriber) {
                // Each exit from this method, including the early returns, must call sufRunMethod
                // to close this preRunMethod call; any new return path needs the same pairing.
                NBSRunnableInstrumentation.preRunMethod(this);
                if(PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 25154, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // A missing session or DAO ends the stream through onError with a null throwable,
                // which reaches the outer onError and so onGroupsFailed.
                DaoSession session = DaoSessionUtil.getDaoSessionUtil();
                if (null == session) {
                    subscriber.onError(null);
                    subscriber.onCompleted();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                AbstractDao<FaceGroupInfo, ?> faceGroupInfoDao = session.getFaceGroupInfoDao();
                if (null == faceGroupInfoDao) {
                    subscriber.onError(null);
                    subscriber.onCompleted();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Sorting newest first keeps the most recently updated sticker groups nearest the
                // front, just after the emoji group.
                List<FaceGroupInfo> faceGroupInfoList = faceGroupInfoDao.queryBuilder().orderDesc(FaceGroupInfoDao.Properties.UpdateTime).list();
                if (null == faceGroupInfoList) {
                    faceGroupInfoList = new ArrayList<>();
                }
                // The emoji group is added first, and its update time of Long.MAX_VALUE matches
                // the descending order. With two stored groups the list is [Emoji, newest, older].
                List<ChatFaceGroupVo> datas = new ArrayList<>();
                // 添加Emoji表情组
                datas.add(createEmojiGroup());
                for (FaceGroupInfo item : faceGroupInfoList) {
                    datas.add(new ChatFaceGroupVo(item));
                }
                // Exactly one list is emitted; after an empty query it still holds the emoji group
                // alone.
                subscriber.onNext(datas);
                subscriber.onCompleted();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            @Override
            public void call(Object o) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if(PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 25155, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The unchecked cast relies on Observable.create handing this OnSubscribe the
                // subscriber passed to subscribe below.
                queryGroups((Subscriber<? super List<ChatFaceGroupVo>>) o);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatFaceGroupVo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Both a missing session and a missing DAO arrive here; the callback is told
                    // of the failure, and the subscription is then released.
                    @Override
                    public void onError(Throwable e) {
                        if(PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25151, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        notifyGroupsFailed(callback);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(List<ChatFaceGroupVo> datas) {
                        if(PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 25153, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Passes through handleGroups, whose own proxy check can cut off delivery
                        // before notifyGroupsLoaded.
                        handleGroups(datas);
                    }

                    public void handleGroups(List<ChatFaceGroupVo> groupVos) {
                        if(PatchProxy.proxy(new Object[]{groupVos}, this, changeQuickRedirect, false, 25152, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        notifyGroupsLoaded(callback, groupVos);
                    }
                });
    }

    /**
     * 从本地加载表情
     */
    public void loadFaceItems(@Nullable final FaceItemCallback callback) {
        // Same thread pattern as loadFaceGroups: the query runs on io, and the callback runs on
        // the main thread.
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 25138, new Class[]{FaceItemCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        Observable.create(new Observable.OnSubscribe() {
            public void queryItems(final Subscriber<? super LongSparseArray<List<ChatFaceVo>>> subscriber) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if(PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 25159, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                DaoSession daoSession = DaoSessionUtil.getDaoSessionUtil();
                if (null == daoSession) {
                    subscriber.onError(null);
                    subscriber.onCompleted();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                AbstractDao<FaceItemInfo, ?> faceItemInfoDao = daoSession.getFaceItemInfoDao();
                if (null == faceItemInfoDao) {
                    subscriber.onError(null);
                    subscriber.onCompleted();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // Rows are ordered by gid and then by position, so each group's list fills in
                // position order as the loop appends to it.
                List<FaceItemInfo> faceItemInfoList = faceItemInfoDao.queryBuilder()
                        .orderAsc(FaceItemInfoDao.Properties.Gid, FaceItemInfoDao.Properties.Position)
                        .list();

                // 添加Emoji表情
                LongSparseArray<List<ChatFaceVo>> faceLongSparseArray = new LongSparseArray<>();
                // The default emojis are stored under key 1 before any database row is read, so a
                // stored item whose gid is 1 is appended to this same list.
                faceLongSparseArray.put(1L, getDefaultEmojis());
                // 根据GID分组
                for (FaceItemInfo faceItemInfo : faceItemInfoList) {
                    // Null rows are skipped instead of failing the whole load.
                    if (null == faceItemInfo) continue;
                    final ChatFaceVo faceItem = new ChatFaceVo(faceItemInfo);
                    // The gid is turned into text and parsed back with a default of 0, so a gid
                    // that cannot be parsed and a gid of 0 both lead to the item being dropped by
                    // the next check.
                    final long gid = ServiceLocator.parseUtil().parseLong(String.valueOf(faceItemInfo.getGid()), 0L);
                    if (0 == gid) {
                        continue;
                    }
                    // Lists are created lazily per gid. For rows (gid 5, pos 0), (gid 5, pos 1)
                    // and (gid 7, pos 0) the map ends as {1: 40 emojis, 5: [a, b], 7: [c]}.
                    List<ChatFaceVo> faceVos = faceLongSparseArray.get(gid);
                    if (null == faceVos) {
                        faceVos = new ArrayList<>();
                        faceLongSparseArray.put(gid, faceVos);
                    }
                    faceVos.add(faceItem);
                }
                // A single map is emitted even when no rows are stored, and then it holds only key
                // 1.
                subscriber.onNext(faceLongSparseArray);
                subscriber.onCompleted();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            @Override
            public void call(Object o) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if(PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 25160, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                queryItems((Subscriber<? super LongSparseArray<List<ChatFaceVo>>>) o);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LongSparseArray<List<ChatFaceVo>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25156, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reports failure to the caller's FaceItemCallback; no partial map is
                        // delivered.
                        notifyItemsFailed(callback);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(LongSparseArray<List<ChatFaceVo>> datas) {
                        if(PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 25158, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleItems(datas);
                    }

                    // The extra layer has its own proxy id, which lets delivery be redirected
                    // apart from onNext.
                    public void handleItems(LongSparseArray<List<ChatFaceVo>> faceLongSparseArray) {
                        if(PatchProxy.proxy(new Object[]{faceLongSparseArray}, this, changeQuickRedirect, false, 25157, new Class[]{LongSparseArray.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        notifyItemsLoaded(callback, faceLongSparseArray);
                    }
                });
    }


    /**
     * Builds a fresh list of 40 entries on each call, so a caller may change the result without
     * touching later loads. The count matches the 40 that createEmojiGroup sets.
     */
    public List<ChatFaceVo> getDefaultEmojis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25136, new Class[0], List.class);
        if(result.isSupported) {
            return (List) result.result;
        }
        List<ChatFaceVo> faceVos = new ArrayList<>();
        // The order of these entries is the order the emoji page shows them in, since the list is
        // passed on unchanged.
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F604));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F60A));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F61D));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F601));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F60C));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F623));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F602));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F62A));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F605));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F613));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F62B));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F631));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F621));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F624));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F606));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F60B));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F637));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F60E));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F60F));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F610));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F614));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F625));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F47F));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F608));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F61C));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F60D));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F609));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F633));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F612));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F630));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F622));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F618));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F4AA));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F64F));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F44D));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F44C));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F44E));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F44A));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F494));
        faceVos.add(ChatEmojiVo.fromCodePoint(0x1F4A9));
        return faceVos;
    }

    /**
     * Builds the built-in group that loadFaceGroups always places first; it is made in memory and
     * never read from the database.
     */
    public ChatFaceGroupVo createEmojiGroup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25135, new Class[0], ChatFaceGroupVo.class);
        if(result.isSupported) {
            return (ChatFaceGroupVo) result.result;
        }
        ChatFaceGroupVo emojiGroup = new ChatFaceGroupVo();
        // Gid 1 is the key loadFaceItems uses for getDefaultEmojis, which ties this group to its
        // faces; saveFaceGroups also skips gid 1.
        emojiGroup.setGid(1L);
        // The largest long keeps this group ahead of every stored group under the descending
        // update-time order.
        emojiGroup.setUpdateTime(Long.MAX_VALUE);
        emojiGroup.setName("Emoji");
        // Must stay equal to the number of entries added in getDefaultEmojis, which is 40.
        emojiGroup.setCount(40);
        emojiGroup.setVersion(1);
        return emojiGroup;
    }

    /**
     * 将更新的FaceGroup存入本地数据库
     */
    public void saveFaceGroup(ChatFaceGroupVo groupVo) {
        // A single group is written through the same batch path as saveFaceGroups.
        if(PatchProxy.proxy(new Object[]{groupVo}, this, changeQuickRedirect, false, 25139, new Class[]{ChatFaceGroupVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null group is ignored without starting any background work.
        if (groupVo != null) {
            List<ChatFaceGroupVo> groupVos = new ArrayList<>();
            groupVos.add(groupVo);
            ChatFaceLoader.this.saveFaceGroups(groupVos);
        }
    }


    /**
     * 将新增的FaceGroup存入本地数据库
     */
    public void saveFaceGroups(final List<ChatFaceGroupVo> groupVos) {
        if(PatchProxy.proxy(new Object[]{groupVos}, this, changeQuickRedirect, false, 25140, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null list returns before any Observable is created, so no io work is
        // scheduled.
        if (ServiceLocator.collectionUtil().isEmpty(groupVos)) {
            return;
        }
        // Runs on the io scheduler and produces no value; the caller gets neither a result nor an
        // error.
        Observable.create(new Observable.OnSubscribe() {
            public void storeGroups(final Subscriber<? super Boolean> subscriber) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if(PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 25162, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                DaoSession daoSession = DaoSessionUtil.getDaoSessionUtil();
                if (null == daoSession) {
                    subscriber.onError(null);
                    subscriber.onCompleted();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                AbstractDao<FaceGroupInfo, ?> faceGroupInfoDao = daoSession.getFaceGroupInfoDao();
                if (null == faceGroupInfoDao) {
                    subscriber.onError(null);
                    subscriber.onCompleted();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                List<FaceGroupInfo> groups = new ArrayList<>();
                // Null entries are skipped. The emoji group from createEmojiGroup has gid 1, so
                // passing a loaded group list back here does not write it.
                for (ChatFaceGroupVo groupVo : groupVos) {
                    // 内置分组（gid 1、2）不入库
                    if (null != groupVo && groupVo.getGid() != 1L && groupVo.getGid() != 2L) {
                        groups.add(groupVo.convertToDb());
                    }
                }
                // All the rows go in one transaction, and rows whose key already exists are
                // replaced, so saving the same group twice leaves one row.
                if (!groups.isEmpty()) {
                    faceGroupInfoDao.insertOrReplaceInTx(groups);
                }
                // The stream completes without onNext, whether rows were written or all were
                // filtered out.
                subscriber.onCompleted();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            @Override
            public void call(Object o) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if(PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 25163, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                storeGroups((Subscriber<? super Boolean>) o);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors from a missing session or DAO end here and are not reported further.
                    @Override
                    public void onError(Throwable e) {
                    }

                    // storeGroups emits nothing, so this handler is only reached if a value is
                    // emitted.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 25161, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleSaved(aBoolean);
                    }

                    // Takes the emitted flag and performs no action with it.
                    public void handleSaved(Boolean success) {
                    }
                });
    }


}
