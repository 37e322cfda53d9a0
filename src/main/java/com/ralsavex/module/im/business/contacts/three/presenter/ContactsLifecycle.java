package com.ralsavex.module.im.business.contacts.three.presenter;

/**
 * Page lifecycle steps, plus refresh and post-rights loading keyed by entry source.
 */
public interface ContactsLifecycle {

    void onCreate();

    void onResume();

    void refresh();

    void loadPostRights(String enterFrom);

    /** Opens the common-questions page. */
    void openCommonQuestion();

    /** Loads the hot-sale list shown under the entries. */
    void loadHotSaleList();

    void onPause();

    void onDestroy();
}
