package com.ralsavex.module.im.business.contacts.bravo;

import com.ralsavex.module.im.vo.contact.ContactsItem;

/**
 * What the conversation list screen asks of its presenter.
 */
public interface ContactsListPresenter {
    void start();

    void onViewReady();

    void destroy();

    /** Reports the items now shown on screen. */
    void reportItemsShown();

    void onResume();

    void onPause();

    void onStatusChanged(boolean isStatusShow);

    ContactsItem getItem(int position);

    void loadMore();

    void updateData();

    void stickTopAt(int position);

    void onItemClick(int position);

    void cancelStickTopAt(int position);

    void onItemMenuShown(int position);

    void deleteItemAt(int position);
}
