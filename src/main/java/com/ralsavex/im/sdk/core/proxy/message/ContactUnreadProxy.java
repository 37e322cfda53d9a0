package com.ralsavex.im.sdk.core.proxy.message;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.message.sync.DeleteContactResponse;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.DeleteContactPacket;
import com.ralsavex.im.module.request.ModelFactory;
import com.ralsavex.im.module.request.RequestFactory;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.notify.dispater.ContactsNotifier;
import com.ralsavex.im.sdk.core.proxy.ContactsProxy;
import com.ralsavex.im.sdk.core.proxy.callback.ListCallback;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.core.proxy.exception.UnloginException;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;
import com.ralsavex.im.sdk.utils.ListenerNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.im.db.DatabaseManager;
import app.im.db.contact.ContactsManager;

/**
 * Contacts store over the IM database; deleting a contact also tells the server.
 */
public class ContactUnreadProxy implements ContactsProxy {

    private static final int PAGE_SIZE = 20;

    private static volatile ContactUnreadProxy instance;

    public static ContactUnreadProxy getInstance() {
        if (instance == null) {
            synchronized (ContactUnreadProxy.class) {
                if (instance == null) {
                    instance = new ContactUnreadProxy();
                }
            }
        }
        return instance;
    }

    private ContactsVoDao dao() {
        return DatabaseManager.getInstance().getContactsDao();
    }

    @Override
    public int getUnreadCount(long uid) {
        ContactsVo contact = queryContact(uid);
        return contact == null || contact.getUnreadCount() == null ? 0 : contact.getUnreadCount();
    }

    @Override
    public void setUnreadCount(long uid, int count) {
        ContactsVo contact = queryContact(uid);
        if (contact == null) {
            return;
        }
        contact.setUnreadCount(Math.max(0, count));
        ContactsManager.getInstance().replaceContacts(contact, true);
    }

    @Override
    public void setLatestReceiveTime(long uid, long time) {
        ContactsVo contact = queryContact(uid);
        if (contact == null || (contact.getTime() != null && contact.getTime() >= time)) {
            return;
        }
        contact.setTime(time);
        ContactsManager.getInstance().replaceContacts(contact, true);
    }

    @Override
    public ContactsVo queryContact(long uid) {
        return ContactsManager.getInstance().queryContactsByUid(uid);
    }

    @Override
    public List<ContactsVo> queryContactsByUids(List<Long> uids) {
        List<ContactsVo> result = new ArrayList<>();
        if (uids == null) {
            return result;
        }
        for (Long uid : uids) {
            ContactsVo contact = uid == null ? null : queryContact(uid);
            if (contact != null) {
                result.add(contact);
            }
        }
        return result;
    }

    /** Contacts older than cursor, newest first, at most limit (all when limit <= 0). */
    private List<ContactsVo> queryOlderThan(long cursor, int limit) {
        ContactsVoDao dao = dao();
        if (dao == null) {
            return Collections.emptyList();
        }
        try {
            org.greenrobot.greendao.query.QueryBuilder<ContactsVo> builder = dao.queryBuilder()
                    .where(ContactsVoDao.Properties.Time.lt(cursor))
                    .orderDesc(ContactsVoDao.Properties.Time);
            if (limit > 0) {
                builder.limit(limit);
            }
            return builder.list();
        } catch (Exception e) {
            Logger.w("query contacts error", e);
            return Collections.emptyList();
        }
    }

    @Override
    public void queryContacts(long cursor, ResultCallback<List<ContactsVo>> callback) {
        if (!UserInfo2.getInstance().isLoggedIn()) {
            ListenerNotifier.notifyFailure(callback, new UnloginException("unlogin error"));
            return;
        }
        ListenerNotifier.notifySuccess(callback, queryOlderThan(cursor, PAGE_SIZE));
    }

    @Override
    public void loadContacts(long userId, int count, ResultCallback<List<ContactsVo>> callback) {
        ListenerNotifier.notifySuccess(callback, queryOlderThan(Long.MAX_VALUE, count));
    }

    @Override
    public void syncContacts(ListCallback<ContactsVo> callback) {
        if (callback == null) {
            return;
        }
        List<ContactsVo> list = queryOlderThan(Long.MAX_VALUE, 0);
        if (list.isEmpty()) {
            callback.onEmpty();
        } else {
            callback.handleFirstPage(list);
        }
    }

    @Override
    public void updateContact(ContactsVo contact, boolean notify) {
        ContactsManager.getInstance().mergeAndSaveContacts(contact, notify);
    }

    @Override
    public void deleteContact(final long uid, final int type, final ResultCallback<Boolean> callback) {
        if (!UserInfo2.getInstance().isLoggedIn()) {
            ListenerNotifier.notifyFailure(callback, new UnloginException("unlogin error"));
            return;
        }
        if (type == ContactsVo.TYPE_SM_MESSAGE) {
            ModelFactory.deleteContactRequest().setContactUid(uid).setListener(new ResponseCallback<DeleteContactResponse>() {
                @Override
                public boolean handle(DeleteContactResponse response) {
                    return onDeleted(uid, type, callback);
                }

                @Override
                public void onFailure(IException exception) {
                    ListenerNotifier.notifyFailure(callback, exception);
                }
            }).send();
        } else {
            RequestFactory.deleteContactRequest().setContactUid(uid).setListener(new ResponseCallback<DeleteContactPacket>() {
                @Override
                public boolean handle(DeleteContactPacket response) {
                    return onDeleted(uid, type, callback);
                }

                @Override
                public void onFailure(IException exception) {
                    ListenerNotifier.notifyFailure(callback, exception);
                }
            }).send();
        }
    }

    /** The server accepted the delete: the local row goes too. */
    private boolean onDeleted(long uid, int type, ResultCallback<Boolean> callback) {
        ContactsVo contact = ContactsManager.getInstance().queryContactsByUidAndType(uid, type);
        ContactsVoDao dao = dao();
        if (contact != null && dao != null) {
            try {
                dao.delete(contact);
                ContactsNotifier.getInstance().notifyContactDeleted(contact);
            } catch (Exception e) {
                Logger.w("delete contact error", e);
            }
        }
        ListenerNotifier.notifySuccess(callback, Boolean.TRUE);
        return true;
    }

    @Override
    public void setStickyTop(long uid, boolean stickyTop) {
        ContactsVo contact = queryContact(uid);
        if (contact == null) {
            return;
        }
        // Mark "1" is sticky, "0" is not; the operation time orders the sticky ones.
        contact.setStickyTopMark(stickyTop ? "1" : "0");
        contact.setStickyTopOperationTime(System.currentTimeMillis());
        ContactsManager.getInstance().replaceContacts(contact, true);
    }

    @Override
    public void saveDraft(long uid, String text, String infoId, String coterieId) {
        ContactsVo contact = queryContact(uid);
        if (contact == null) {
            contact = new ContactsVo();
            contact.setUid(uid);
            contact.setType(ContactsVo.TYPE_MESSAGE);
            contact.setTime(System.currentTimeMillis());
        }
        contact.setDraft(text);
        contact.setInfoId(infoId);
        contact.setCoterieId(coterieId);
        ContactsManager.getInstance().replaceContacts(contact, true);
    }

    @Override
    public void notifyForeground(long backTime) {
        ContactsVoDao dao = dao();
        if (dao == null) {
            return;
        }
        try {
            for (ContactsVo contact : dao.queryBuilder().where(ContactsVoDao.Properties.Time.ge(backTime)).list()) {
                ContactsNotifier.getInstance().notifyContactChanged(contact);
            }
        } catch (Exception e) {
            Logger.w("notify contacts error", e);
        }
    }
}
