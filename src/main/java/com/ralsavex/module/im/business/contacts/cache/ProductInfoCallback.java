/*
 * Callback contract for loading chat-page product info: a keyed map with success and total counts,
 * or a failure signal.
 */
package com.ralsavex.module.im.business.contacts.cache;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.hunter.response.RespGetChatPageProductsInfo;

import java.util.Map;

public interface ProductInfoCallback {

    void onProductsLoaded(@NonNull Map<String, RespGetChatPageProductsInfo.Info> products, int successCount, int totalCount);

    void onProductsFailed();
}
