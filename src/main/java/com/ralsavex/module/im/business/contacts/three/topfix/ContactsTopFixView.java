/*
 * Callbacks that a contacts screen implements so other code can push pinned contacts, per-contact
 * pinned unread counts, hot-sale lists and a busy indicator to it. Callers also get the host
 * activity and an ICancellable for requests through it.
 */
package com.ralsavex.module.im.business.contacts.three.topfix;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotSaleListInfo;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.netcontroller.interfaces.ICancellable;

import java.util.List;

public interface ContactsTopFixView {

    void updateViewTopFix(List<ContactsItem> contactsTopFixed);

    Activity getHostActivity();

    void updateViewUnreadTopFix(long contactId, int unreadTopFix, long timestamp);

    void initViewTopFix(@NonNull List<ContactsItem> contactsTopFixed);
    /** Shows the loaded hot-sale list. */
    void showHotListLayout(HotSaleListInfo info);

    void showBusying();

    void hideBusying();

    ICancellable getICancellable();
}
