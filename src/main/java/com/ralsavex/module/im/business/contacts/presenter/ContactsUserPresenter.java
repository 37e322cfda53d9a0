/*
 * Fills contact items with each user's nickname, portrait and labels from a UserInfoCache, and
 * asks that cache to load the users it lacks. Items whose uid is cached are filled at once. The
 * rest are gathered into a uid list and sent either to a database load (fetchUserInfo) or to a
 * remote request (prefetchUsers, fetchUser, fillUsers). The cache reports back through the
 * UserInfoCacheCallback methods here. A database result or failure goes to the Callback stored by
 * the last fetchUserInfo, and a remote result refreshes the view's top state.
 */
package com.ralsavex.module.im.business.contacts.presenter;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.contacts.cache.UserInfoCache;
import com.ralsavex.module.im.business.contacts.cache.UserInfoCacheCallback;
import com.ralsavex.module.im.business.contacts.bravo.ContactsListView;
import com.ralsavex.module.im.business.contacts.view.ContactsView;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.SmContactsItem;
import com.ralsavex.module.im.vo.contact.UserContactsItem;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.storagelibrary.dao.UserInfo;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ContactsUserPresenter extends BasePresenter implements UserInfoCacheCallback {
    /**
     * Created with this presenter as its listener, so the cache's results arrive in the callback
     * methods below.
     */
    private UserInfoCache loader = new UserInfoCache(this);

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by fetchUserInfo when a database load starts. A later call replaces it, so only the
     * newest caller hears the result.
     */
    private Callback callback;

    public ContactsUserPresenter(ContactsView view, ContactsListView context) {
        super(view, context);
    }

    @Override
    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading here only clears the cache; it starts no request itself.
        loader.clearCache();
    }

    /**
     * onSuccess gets the count of users loaded from the database, or -100 when every user was
     * cached already; onFail tells that the load failed.
     */
    public interface Callback {
        void onSuccess(int status);

        void onFail();
    }

    @Override
    public void onRemoteLoaded(@NonNull List<Long> uids, int requestedCount, int loadedCount) {
        Object[] objects = new Object[]{uids, new Integer(requestedCount), new Integer(loadedCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] classes = new Class[]{List.class, Integer.TYPE, Integer.TYPE};
        if (PatchProxy.proxy(objects, this, redirect, false, 23961, classes, Void.TYPE).isSupported) {
            return;
        }
        if (getView() != null) {
            // The counts are not used: any remote result refreshes the top state when a view
            // exists.
            getView().refreshTopState();
        }
    }

    @Override
    public void onRemoteFailed(@NonNull List<Long> uids) {
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public void onDbLoaded(@NonNull List<Long> uids, int requestedCount, int dbRecordCount) {
        Object[] objects = new Object[]{uids, new Integer(requestedCount), new Integer(dbRecordCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] classes = new Class[]{List.class, Integer.TYPE, Integer.TYPE};
        if (PatchProxy.proxy(objects, this, redirect, false, 23962, classes, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            // dbRecordCount becomes the status; requestedCount is not passed on.
            callback.onSuccess(dbRecordCount);
        }
    }


    private boolean isItemValid(ContactsItem item) {
        return true;
    }

    private void loadUsers(List<Long> needUpdate) {
        if (PatchProxy.proxy(new Object[]{needUpdate}, this, changeQuickRedirect, false, 23956, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cancellable exists only when the host is a BaseActivity; otherwise null goes to the
        // cache.
        ICancellable cancellable = (getContext() != null && getContext().getHostActivity() instanceof BaseActivity) ? ((BaseActivity) getContext().getHostActivity()).getCancellable() : null;
        loader.requestUserInfos(cancellable, needUpdate);
    }

    /**
     * 批量获取用户信息字段
     *
     * @param items    聊天历史列表
     */
    public void fetchUserInfo(List<ContactsItem> items, Callback callback) {
        if (PatchProxy.proxy(new Object[]{items, callback}, this, changeQuickRedirect, false, 23954, new Class[]{List.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        List<Long> needUpdate = new ArrayList<>();

        if (items != null) {
            for (ContactsItem each : items) {

                if (!isItemValid(each)) {
                    continue;
                }

                UserInfo user;

                // Each item is looked up in the cache by uid: a miss queues the uid and a hit
                // fills the item now. Uids are not de-duplicated, so one user on two items is
                // queued twice.
                if ((user = loader.getUserInfo(each.getUid())) == null) {
                    needUpdate.add(each.getUid());
                } else {
                    fillUserInfo(each, user);
                }
            }
        }

        // This branch runs when every item was filled from the cache, or when items is null or
        // empty. The given callback then gets -100 at once, so it must be non-null here. No
        // database load starts, and the stored callback is left as it was.
        if (needUpdate.isEmpty()) {
            callback.onSuccess(-100);
            return;
        }
        // Stored before the load so that onDbLoaded or onLoadFailed can find it.
        this.callback = callback;

        loader.loadUserInfosFromDb(needUpdate);
    }

    /**
     * 批量获取用户的信息
     *
     * @param items     聊天历史列表
     * @param forceLoad true(强制进行网络查询更新数据)/false(只够拉取未拉取的用户)
     */
    public void prefetchUsers(List<ContactsItem> items, boolean forceLoad) {
        // A list the collections helper judges empty ends the call before any work.
        if (PatchProxy.proxy(new Object[]{items, new Byte(forceLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23955, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported || ServiceLocator.collections().isEmpty(items)) {
            return;
        }

        List<Long> needUpdate = new ArrayList<>();

        for (ContactsItem each : items) {

            if (!isItemValid(each)) {
                continue;
            }

            // Without forceLoad, cached users are skipped; with it, every item's uid is queued.
            if (!forceLoad && loader.getUserInfo(each.getUid()) != null) {
                continue;
            }
            needUpdate.add(each.getUid());

            // The check follows the add, so a batch holds at most 41 uids: with 50 uncached items
            // the loop stops after the 41st.
            if (needUpdate.size() > 40) {
                break;
            }
        }
        loadUsers(needUpdate);
    }

    public void updateUser(long uid, boolean force) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23953, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes both arguments straight to the cache; what force changes is decided inside
        // removeUserInfo.
        loader.removeUserInfo(uid, force);
    }

    public void fetchUser(ContactsItem item) {

        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23958, new Class[]{ContactsItem.class}, Void.TYPE).isSupported) {
            return;
        }

        if (item == null) {
            return;
        }

        // A single item is filled from the cache, or on a miss requested remotely as a one-uid
        // list; in that case its fields are left unchanged here.
        UserInfo user = loader.getUserInfo(item.getUid());
        if (user == null) {
            List<Long> list = new ArrayList<>(1);
            list.add(item.getUid());
            loadUsers(list);
        } else {
            fillUserInfo(item, user);
        }
    }

    public void fillUserInfo(ContactsItem item, UserInfo user) {
        if (PatchProxy.proxy(new Object[]{item, user}, this, changeQuickRedirect, false, 23959, new Class[]{ContactsItem.class, UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (item == null || user == null) {
            return;
        }

        // Name and portrait are set for every kind of item; the labels below are set only for the
        // two kinds that carry them.
        item.setUserName(user.getNickName());
        item.setUserIcon(user.getPortrait());
        UserContactsItem topItem;
        // check gives the item as that type, or null when it is another kind. reserve2 feeds the
        // label string and reserve3 the head-id labels.
        if ((topItem = UserContactsItem.check(item)) != null) {
            topItem.setUserLabelString(user.getReserve2());
            topItem.setHeadIdLabels(user.getReserve3());
        }
        SmContactsItem smItem;
        if ((smItem = SmContactsItem.check(item)) != null) {
            smItem.setUserLabelString(user.getReserve2());
            smItem.setHeadIdLabels(user.getReserve3());
        }
    }

    public boolean fillUsers(List<ContactsItem> items, boolean refresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23957, new Class[]{List.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // hasData turns true once any item is filled from the cache, so the caller learns whether
        // anything was filled now.
        boolean hasData = false;
        List<Long> needUpdate = new ArrayList<>();

        // items must be non-null, because it is iterated without a check.
        for (ContactsItem item : items) {

            if (!isItemValid(item)) {
                continue;
            }
            long userId = item.getUid();
            UserInfo user = loader.getUserInfo(userId);
            if (user == null) {
                needUpdate.add(userId);
            } else {
                fillUserInfo(item, user);
                hasData = true;
            }
        }

        // Only refresh sends the missing uids to the remote load, and it does so even when the
        // list is empty; without refresh, misses are dropped.
        if (refresh) {
            loadUsers(needUpdate);
        }

        return hasData;
    }
}
