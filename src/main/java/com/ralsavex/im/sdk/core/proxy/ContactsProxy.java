package com.ralsavex.im.sdk.core.proxy;

import com.ralsavex.im.sdk.core.proxy.callback.ListCallback;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.ContactsVo;

import java.util.List;

/**
 * The conversation list (contacts) of the signed-in user and their unread counts.
 */
public interface ContactsProxy {
    int getUnreadCount(long uid);

    void setUnreadCount(long uid, int count);

    /** The time of the latest message received from uid. */
    void setLatestReceiveTime(long uid, long time);

    ContactsVo queryContact(long uid);

    List<ContactsVo> queryContactsByUids(List<Long> uids);

    /** One page of contacts older than cursor, newest first. */
    void queryContacts(long cursor, ResultCallback<List<ContactsVo>> callback);

    /** The newest contacts, at most count of them. */
    void loadContacts(long userId, int count, ResultCallback<List<ContactsVo>> callback);

    /** All stored contacts, newest first. */
    void syncContacts(ListCallback<ContactsVo> callback);

    void updateContact(ContactsVo contact, boolean notify);

    /** Deletes the contact on the server and then here. */
    void deleteContact(long uid, int type, ResultCallback<Boolean> callback);

    void setStickyTop(long uid, boolean stickyTop);

    /** Stores the unsent text and the goods it is about as the draft of the chat with uid. */
    void saveDraft(long uid, String text, String infoId, String coterieId);

    /** The app came back to the foreground after backTime: contacts changed since then are announced. */
    void notifyForeground(long backTime);
}
