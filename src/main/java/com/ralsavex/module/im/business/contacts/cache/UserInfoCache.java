/*
 * Keeps an in-memory map from user id to UserInfo, filled from the local UserInfo table by
 * loadUserInfosFromDb or from the nickname request by requestUserInfos, and reports each outcome
 * to the UserInfoCacheCallback given at construction. Both load paths store entries through
 * putUserInfo, which resizes the portrait URL, and then pass the callback the ids still missing,
 * as computed by filterUncachedUids. The map and the refresh timestamp are static, so every
 * instance shares one cache and one hourly schedule checked by isRefreshDue. Database queries run
 * on the RxJava io scheduler, and their results and errors reach the callback on the Android main
 * thread.
 */
package com.ralsavex.module.im.business.contacts.cache;

import com.ralsavex.im.sdk.utils.NumberUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.storagelibrary.dao.UserInfo;
import com.ralsavex.storagelibrary.dao.UserInfoDao;
import com.ralsavex.storagelibrary.dao.UserInfoDaoMgr;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.im.request.NickNameRequest;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserInfoCache {
	/**
	 * Robust hot-patch hook: when a patch claims a method's index, PatchProxy.proxy reports
	 * isSupported and the method returns early, or returns the patch's result, instead of running
	 * its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and keyed by the primitive uid; it is written only through
     * putUserInfo, so every key is positive and no value is null.
     */
    private static LongSparseArray<UserInfo> userInfoMap = new LongSparseArray<>();
    /**
     * Milliseconds of the last due refresh or reset; 0 makes the next isRefreshDue call return
     * true, because the current time minus 0 exceeds one hour.
     */
    private static long lastRefreshTime;
    /**
     * The rx and network callbacks below call this without a null check, so it must be non-null
     * before any load starts.
     */
    private UserInfoCacheCallback callback;

    public UserInfoCache(UserInfoCacheCallback callback) {
        this.callback = callback;
    }

    /**
     * Index 0 becomes the nickname, 1 the portrait, and 2 and 3 go to reserve2 and reserve3, while
     * reserve1 is set to an empty string. Arrays that are null or shorter than four are dropped,
     * so that uid stays in the uncached list passed to the callback.
     */
    private void cacheFromStrings(Long uid, String[] contents) {
		if (PatchProxy.proxy(new Object[]{uid, contents}, this, changeQuickRedirect, false, 23665, new Class[]{Long.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
        long localUid = NumberUtils.toLong(uid);
        UserInfo userInfo = new UserInfo();
        if (contents != null && contents.length >= 4) {
            userInfo.setNickName(contents[0]);
            userInfo.setPortrait(contents[1]);
            userInfo.setReserve1("");
            userInfo.setReserve2(contents[2]);
            userInfo.setReserve3(contents[3]);
            putUserInfo(localUid, userInfo);
        }
    }

    /**
     * Passing true schedules a refresh at the next isRefreshDue call; passing false marks a
     * refresh as just done, so isRefreshDue stays false for the following hour.
     */
    public static void resetRefreshTime(boolean refreshFlag) {
		if (PatchProxy.proxy(new Object[]{new Byte(refreshFlag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 23662, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
        lastRefreshTime = refreshFlag ? 0 : System.currentTimeMillis();
    }

    // due at most once per hour; a due check restarts the interval
    public static boolean isRefreshDue() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23663, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
        long nowTime = System.currentTimeMillis();
        // With lastRefreshTime at 1,000,000 ms, a check at 4,600,000 gives exactly 3,600,000 and
        // returns false; a check at 4,600,001 returns true and moves lastRefreshTime to 4,600,001.
        boolean result = nowTime - lastRefreshTime > (60 * 60 * 1000);
        if (result) {
            lastRefreshTime = nowTime;
        }
        return result;
    }

    @Nullable
	public UserInfo getUserInfo(long uid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 23667, new Class[]{Long.TYPE}, UserInfo.class);
		if (proxyResult.isSupported) {
			return (UserInfo) proxyResult.result;
		}
        // Reads memory only; a uid that was never cached returns null without a database lookup.
        return userInfoMap.get(uid);
    }

    /**
     * Queries the rows for the given ids off the main thread, caches them, and then calls
     * onDbLoaded with the ids still missing, or calls onLoadFailed if the query fails.
     */
    public void loadUserInfosFromDb(List<Long> uids) {
		if (PatchProxy.proxy(new Object[]{uids}, this, changeQuickRedirect, false, 23671, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
        rx.Observable
                .create(new rx.Observable.OnSubscribe<List<UserInfo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void call(rx.Subscriber<? super List<UserInfo>> subscriber) {
						if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 23684, new Class[]{rx.Subscriber.class}, Void.TYPE).isSupported) {
							return;
						}
                        // Runs on the io scheduler; an exception thrown by the query ends in
                        // onError below instead of onNext.
                        List<UserInfo> result = UserInfoDaoMgr.getUserInfoDao().queryBuilder()
                                .where(UserInfoDao.Properties.Uid.in(uids))
                                .build().list();
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<UserInfo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
						if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23681, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
							return;
						}
                        Logger.log("loadFromDb ERROR:" + e);
                        callback.onLoadFailed();
                        this.unsubscribe();

                    }

                    @Override
                    public void onNext(List<UserInfo> userInfos) {
						if (PatchProxy.proxy(new Object[]{userInfos}, this, changeQuickRedirect, false, 23682, new Class[]{List.class}, Void.TYPE).isSupported) {
							return;
						}
                        Logger.log("loadFromDb success");
                        if (userInfos != null) {
                            for (UserInfo item : userInfos) {
                                if (item != null) {
                                    // putUserInfo skips rows with uid <= 0 and resizes the
                                    // portrait of each row it stores.
                                    putUserInfo(item.getUid(), item);
                                }
                            }
                        }
                        // The missing list is checked against the whole shared cache. For example,
                        // with nothing cached beforehand, 5 requested ids and 3 rows found report
                        // two missing ids and the counts 5 and 3.
                        callback.onDbLoaded(filterUncachedUids(uids), ServiceLocator.lists().getSize(uids), ServiceLocator.lists().getSize(userInfos));
                    }
                });
    }

    @NonNull
	public List<Long> filterUncachedUids(List<Long> uids) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uids}, this, changeQuickRedirect, false, 23674, new Class[]{List.class}, List.class);
		if (proxyResult.isSupported) {
			return (List<Long>) proxyResult.result;
		}
        List<Long> filter = new ArrayList<>();
        if (uids == null) {
            return filter;
        }
        for (Long uid : uids) {
            if (uid != null) {
                if (getUserInfo(uid) == null) {
                    filter.add(uid);
                }
            }
        }
        return filter;
    }

    @SuppressWarnings("unchecked")
    public void requestUserInfos(ICancellable cancellable, List<Long> uids) {
		if (PatchProxy.proxy(new Object[]{cancellable, uids}, this, changeQuickRedirect, false, 23672, new Class[]{ICancellable.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
        if (uids != null) {
            // Removing through the iterator drops null and non-positive ids from the caller's own
            // list during the loop, so that list must support remove.
            Iterator<Long> it = uids.iterator();
            while (it.hasNext()) {
                Long uid = it.next();
                if (uid == null || uid.longValue() <= 0) {
                    it.remove();
                }
            }
        }

        if (ServiceLocator.lists().isEmpty(uids)) {
            // nothing to request
        } else if (ServiceLocator.network().isAvailable()) {
            FormRequestEntity.get()
                    .addReqParamInfo(NickNameRequest.class)
                    .setUserIds(uids)
                    .queryNickNames(cancellable, new IReqWithEntityCaller<Map>() {
                        public static ChangeQuickRedirect changeQuickRedirect;


                        @Override
                        public void onSuccess(Map map, IRequestEntity requestEntity) {
							if (PatchProxy.proxy(new Object[]{map, requestEntity}, this, changeQuickRedirect, false, 23686, new Class[]{Map.class, IRequestEntity.class}, Void.TYPE).isSupported) {
								return;
							}

                            if (map != null && !map.isEmpty()) {
                                // The raw map is read through an unchecked cast as Long keys and
                                // String array values.
                                Set<Map.Entry<Long, String[]>> entries = map.entrySet();
                                for (Map.Entry<Long, String[]> entry : entries) {
                                    cacheFromStrings(entry.getKey(), entry.getValue());
                                }
                                // loadedCount is map.size(), so it includes entries that
                                // cacheFromStrings dropped for being too short; the missing list
                                // reflects only what was actually cached.
                                callback.onRemoteLoaded(filterUncachedUids(uids), ServiceLocator.lists().getSize(uids), map.size());
                            } else {
                                // An empty answer while the cache holds nothing schedules a
                                // refresh at the next isRefreshDue call; with a non-empty cache,
                                // the hourly schedule is kept.
                                if (getCacheSize() <= 0) {
                                    resetRefreshTime(true);
                                }
                                callback.onRemoteLoaded(filterUncachedUids(uids), ServiceLocator.lists().getSize(uids), 0);
                            }
                        }

                        @Override
                        public void onError(ReqError reqError, IRequestEntity requestEntity) {
							if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 23688, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
								return;
							}
                            // Both failure paths report the still-missing ids and schedule a
                            // refresh for the next isRefreshDue call.
                            callback.onRemoteFailed(filterUncachedUids(uids));
                            resetRefreshTime(true);
                        }

                        @Override
                        public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
							if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23687, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
								return;
							}
                            callback.onRemoteFailed(filterUncachedUids(uids));
                            resetRefreshTime(true);
                        }
                    });

        }
    }

    /**
     * Replaces any earlier entry for the same uid. It also rewrites the portrait of the object
     * passed in before storing it, so callers see the changed portrait on their own object.
     */
    public void putUserInfo(long uid, UserInfo userInfo) {
		if (PatchProxy.proxy(new Object[]{uid, userInfo}, this, changeQuickRedirect, false, 23664, new Class[]{Long.TYPE, UserInfo.class}, Void.TYPE).isSupported) {
			return;
		}
        if (uid <= 0 || userInfo == null) {
            return;
        }
        // Ids from 1 to 1000 get a size argument of 256, and larger ids get 100.
        if (uid <= 1000) {
            userInfo.setPortrait(FrescoImageUtils.resizeAvatarUrl(userInfo.getPortrait(), 256));
        } else {
            userInfo.setPortrait(FrescoImageUtils.resizeAvatarUrl(userInfo.getPortrait(), 100));
        }
        userInfoMap.put(uid, userInfo);
    }

    /**
     * Drops the cached entry immediately. With fromDb true, it also starts an asynchronous delete
     * of the row on the io scheduler whose completion and errors are ignored, so the row may still
     * exist after this returns and a failed delete goes unreported.
     */
    public void removeUserInfo(long uid, boolean fromDb) {
		if (PatchProxy.proxy(new Object[]{uid, new Byte(fromDb ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23668, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        if (fromDb) {
            rx.Observable
                    .create(new rx.Observable.OnSubscribe<Long>() {
                        public static ChangeQuickRedirect changeQuickRedirect;


                        @Override
                        public void call(rx.Subscriber<? super Long> subscriber) {
							if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 23677, new Class[]{rx.Subscriber.class}, Void.TYPE).isSupported) {
								return;
							}
                            UserInfoDaoMgr.getUserInfoDao().deleteByKey(uid);
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.immediate())
                    .subscribe(new rx.Subscriber<Long>() {
                        public static ChangeQuickRedirect changeQuickRedirect;


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                        }
                    });
        }
        userInfoMap.remove(uid);
    }

    /**
     * Empties the cache shared by all instances and resets the timestamp to 0, so the next
     * isRefreshDue call returns true; database rows are left in place.
     */
    public void clearCache() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23673, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        userInfoMap.clear();
        lastRefreshTime = 0L;
    }

    /**
     * Counts the entries shared by all instances, since the map is static.
     */
    public int getCacheSize() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23669, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
        return userInfoMap.size();
    }
}
