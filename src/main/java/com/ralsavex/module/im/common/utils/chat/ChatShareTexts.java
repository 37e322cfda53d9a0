/*
 * Formats the goods-share dialog title and content from string resources through the application
 * context. Each method lets PatchProxy supply the text first.
 */
package com.ralsavex.module.im.common.utils.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public class ChatShareTexts {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getShareDialogTitle(String goodsTitle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goodsTitle}, null, changeQuickRedirect, true, 24905, new Class[]{String.class}, String.class);
        // The goods title fills the format argument of chat_goods_share_dialog_title.
        return proxyResult.isSupported ? (String) proxyResult.result : ServiceLocator.application().getContext().getString(R.string.chat_goods_share_dialog_title, goodsTitle);
    }

    public static String getShareDialogContent(String priceStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priceStr}, null, changeQuickRedirect, true, 24906, new Class[]{String.class}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : ServiceLocator.application().getContext().getString(
                R.string.chat_goods_share_dialog_content, priceStr);
    }
}
