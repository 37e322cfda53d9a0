/*
 * Fills contacts with nickname, portrait and label string from UserInfoCache and asks the cache to
 * load the rest. loadUserInfo fills each contact the cache already knows and, on a non-cache pass,
 * sends the uids it missed to loadUserInfosFromDb. When the database pass ends, the listener is
 * told and any uids the cache hands back go to requestUserInfos with the presenter's cancellable;
 * a finished remote load tells the listener again.
 */
package app.im.contacts;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.business.contacts.cache.UserInfoCache;
import com.ralsavex.module.im.business.contacts.cache.UserInfoCacheCallback;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.UserContactsItem;
import com.ralsavex.storagelibrary.dao.UserInfo;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ContactUserInfoPresenter extends BasePresenter implements ContactUserInfoContract, UserInfoCacheCallback {
    private UserInfoCache userInfoHelper;
    private ContactUserInfoListener listener;

    public ContactUserInfoPresenter(PresenterHost host) {
        super(host);
        userInfoHelper = new UserInfoCache(this);
    }

    @Override
    public void loadUserInfo(List<ContactsItem> contacts, boolean fromCache) {
        if (contacts == null) {
            return;
        }

        List<Long> noUidList = new ArrayList<>();
        for (ContactsItem item : contacts) {
            // Each lookup is independent, so a uid that appears twice in the list and is missing
            // is queued twice.
            UserInfo info = userInfoHelper.getUserInfo(item.getUid());
            if (info == null) {
                noUidList.add(item.getUid());
            } else {
                fillUserInfo(item, info);
            }
        }

        if (!fromCache && !ServiceLocator.getListUtil().isEmpty(noUidList)) {
            userInfoHelper.loadUserInfosFromDb(noUidList);
        }
    }

    @Override
    public void setView(ContactUserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {

    }

    private void fillUserInfo(ContactsItem item, UserInfo info) {
        if (item == null || info == null) {
            return;
        }

        UserContactsItem checked;
        item.setUserName(info.getNickName());
        item.setUserIcon(info.getPortrait());
        // Name and icon are set on any contact, but the label string only on one that passes the
        // user-contact check.
        if ((checked = UserContactsItem.check(item)) != null) {
            checked.setUserLabelString(info.getReserve2());
        }
    }

    @Override
    public void onDbLoaded(@NonNull List<Long> uidList, int requestedCount, int dbRecordCount) {
        listener.onUserInfoLoaded();

        // An empty uid list ends the flow once the listener is told; otherwise those uids go to a
        // remote request.
        if (!uidList.isEmpty()) {
            userInfoHelper.requestUserInfos(getCancellable(), uidList);
        }
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onRemoteLoaded(@NonNull List<Long> uidList, int requestedCount, int loadedCount) {
        listener.onUserInfoLoaded();
    }

    @Override
    public void onRemoteFailed(@NonNull List<Long> uidList) {

    }
}
