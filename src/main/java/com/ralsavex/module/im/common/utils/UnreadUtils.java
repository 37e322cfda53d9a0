package com.ralsavex.module.im.common.utils;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;

import app.im.db.DatabaseManager;

/**
 * The unread message count of the whole message center.
 */
public final class UnreadUtils {

    private UnreadUtils() {
    }

    /** The unread counts of all stored conversations added up; 0 while the IM database is closed. */
    public static int getTotalUnreadCount() {
        ContactsVoDao dao = DatabaseManager.getInstance().getContactsDao();
        if (dao == null) {
            return 0;
        }
        int total = 0;
        try {
            for (ContactsVo contact : dao.loadAll()) {
                Integer unread = contact.getUnreadCount();
                if (unread != null && unread > 0) {
                    total += unread;
                }
            }
        } catch (Exception e) {
            Logger.w("count unread error", e);
        }
        return total;
    }
}
