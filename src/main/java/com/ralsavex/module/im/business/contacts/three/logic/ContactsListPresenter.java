/*
 * Fills contact list items with nickname, portrait and label data from a user-info cache, and asks
 * the cache to load from the database the uids it lacks. loadUserInfo applies cached entries in
 * place, stores the caller's callback and starts the load for misses. The cache is built with this
 * presenter as its UserInfoCacheCallback, so its results come back here: onDbLoaded forwards a
 * count through onFailed, onLoadFailed reports onComplete, and onRemoteLoaded asks the model to
 * refresh contacts. fillCachedUserInfo does only the cache step and reports whether anything was
 * applied. Each method with a PatchProxy check first lets a Robust patch take the call and returns
 * if one does.
 */
package com.ralsavex.module.im.business.contacts.three.logic;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.business.contacts.cache.UserInfoCache;
import com.ralsavex.module.im.business.contacts.cache.UserInfoCacheCallback;
import com.ralsavex.module.im.business.contacts.three.presenter.ContactsPresenter;
import com.ralsavex.module.im.business.contacts.three.topfix.ContactsTopFixView;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.SmContactsItem;
import com.ralsavex.module.im.vo.contact.UserContactsItem;
import com.ralsavex.storagelibrary.dao.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactsListPresenter extends BaseContactsLogic implements UserInfoCacheCallback{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Caller of the latest loadUserInfo that had cache misses; the cache callbacks report to it.
     * It stays null until such a call and is replaced by each later one.
     */
    private ContactsCallback callback;

    private UserInfoCache userInfoLoader;

    public ContactsListPresenter(ContactsPresenter view, ContactsTopFixView model) {
        super(view, model);
        userInfoLoader = new UserInfoCache(this);
    }

    public void loadUserInfo(List<ContactsItem> items, ContactsCallback callback) {
        if (PatchProxy.proxy(new Object[]{items, callback}, this, changeQuickRedirect, false, 24043, new Class[]{List.class, ContactsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Long> uids = new ArrayList<>();
        // A null list adds no uids, so it ends in onFailed(-100) just like a fully cached list.
        if (items != null) {
            for (ContactsItem item : items) {
                if (!isEligible(item)) continue;
                UserInfo userInfo = userInfoLoader.getUserInfo(item.getUid());
                if (userInfo == null) {
                    uids.add(item.getUid());
                } else {
                    applyUserInfo(item, userInfo);
                }
            }
        }
        // Reached when nothing missed the cache. For example, with three items all cached, all
        // three are filled in place and the caller gets onFailed(-100) with no load started; the
        // callback field is left unchanged.
        if (uids.isEmpty()) {
            callback.onFailed(-100);
            return;
        }
        // Stored before the load starts so that onDbLoaded and onLoadFailed can reach this caller.
        this.callback = callback;
        userInfoLoader.loadUserInfosFromDb(uids);
    }

    /**
     * 应用用户信息
     *
     * @param contactsItem 联系人
     */
    public void applyUserInfo(ContactsItem contactsItem, UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{contactsItem, userInfo}, this, changeQuickRedirect, false, 24046, new Class[]{ContactsItem.class, UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contactsItem == null || userInfo == null) {
            return;
        }
        // 用户信息与通用处理逻辑
        contactsItem.setUserName(userInfo.getNickName());
        contactsItem.setUserIcon(userInfo.getPortrait());
        //填充其他toc数据
        UserContactsItem userContactsItem = UserContactsItem.check(contactsItem);
        if (userContactsItem != null) {
            userContactsItem.setUserLabelString(userInfo.getReserve2());
            userContactsItem.setHeadIdLabels(userInfo.getReserve3());
        }
        //填充sm数据
        SmContactsItem smContactsItem = SmContactsItem.check(contactsItem);
        if (smContactsItem != null) {
            smContactsItem.setUserLabelString(userInfo.getReserve2());
            smContactsItem.setHeadIdLabels(userInfo.getReserve3());
        }
    }


    /**
     * 填充缓存数据
     *
     * @param items      联系人数据列表
     * @param needNotify 通知标记（当前未使用）
     * @return true-有缓存数据更新；false-暂无更新
     */
    public boolean fillCachedUserInfo(List<ContactsItem> items, boolean needNotify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, new Byte(needNotify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24044, new Class[]{List.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // items must be non-null because it is iterated directly. hasUpdate turns true on the
        // first cache hit: 5 items with 2 cached returns true, and 0 cached returns false. Unlike
        // loadUserInfo, this method starts no load.
        boolean hasUpdate = false;
        List<Long> uids = new ArrayList<>();
        for (ContactsItem contactsItem : items) {
            if (!isEligible(contactsItem)) continue;
            long uid = contactsItem.getUid();
            UserInfo userInfo = userInfoLoader.getUserInfo(uid);
            if (userInfo == null) {
                //缓存缺失，记录uid
                uids.add(uid);
            } else {
                applyUserInfo(contactsItem, userInfo);
                hasUpdate = true;
            }
        }
        return hasUpdate;
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //失败
        if (callback != null) {
            callback.onComplete();
        }
    }


    @Override
    public void onRemoteLoaded(@NonNull List<Long> uids, int requestedCount, int loadedCount) {
        if (PatchProxy.proxy(new Object[]{uids, new Integer(requestedCount), new Integer(loadedCount)}, this, changeQuickRedirect, false, 24048, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With a null model, a remote load triggers no refresh.
        if(getModel()!=null){
            getModel().refreshContacts();
        }
    }

    @Override
    public void onRemoteFailed(@NonNull List<Long> failedUids) {

    }

    @Override
    public void onDbLoaded(@NonNull List<Long> uids, int requestedCount, int dbRecordCount) {
        if (PatchProxy.proxy(new Object[]{uids, new Integer(requestedCount), new Integer(dbRecordCount)}, this, changeQuickRedirect, false, 24049, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // dbRecordCount is passed on unchanged as leftUidsCount.
        if (callback != null) {
            callback.onFailed(dbRecordCount);
        }
    }

    /**
     * Every item passes, so all items go to the cache lookup.
     */
    private boolean isEligible(ContactsItem item) {
        return true;
    }

    /**
     * onFailed carries -100 when nothing needed loading, otherwise the db record count. onComplete
     * is sent when the cache load fails.
     */
    public interface ContactsCallback {
        void onFailed(int leftUidsCount);

        void onComplete();
    }

}
