package com.ralsavex.module.im.business.contacts.bravo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.vo.contact.ContactsItem;

import java.util.List;

/**
 * The conversation list screen as its presenters drive it.
 */
public interface ContactsListView {
    void updateItemUnread(long uid, int unread);

    void setPageState(int pageState);

    void showListItems(List<ContactsItem> data);

    void showTopFixItems(List<ContactsItem> data);

    void initViewTopFix(@NonNull List<ContactsItem> data);

    void updateData();

    void updateViewTopFix(@NonNull List<ContactsItem> data);

    boolean isViewShown();

    void hideLoading();

    void setLoading(boolean loading);

    void updateDataFinish(boolean hasData);

    void setSelectedTab(int target);

    void showToast(String content);

    Activity getActivity();

    int getTopFixCount();

    /** Tells that no more chats can be pinned; screens without such a tip ignore it. */
    default void showStickTopLimitTip() {
    }

    /** The activity that hosts the list. */
    default Activity getHostActivity() {
        return getActivity();
    }
}
