package com.ralsavex.module.im.business.contacts.view;

import com.ralsavex.module.im.hunter.response.RespGetChatPageProductsInfo;

import java.util.Map;

/**
 * The conversation list as the presenters that fill its rows see it.
 */
public interface ContactsView {
    /** The pinned contacts changed. */
    void refreshTopState();

    /** Redraws the list. */
    void refreshContacts();

    /** Fills goods titles from the loaded goods, keyed by info id. */
    void updateProductInfos(Map<String, RespGetChatPageProductsInfo.Info> infoMap);
}
