/*
 * Supplies quick-reply phrase lists for buyers, sellers and common use, plus a popup config parsed
 * from JSON in the Store. Each list getter splits the matching prompt field of the config on "|"
 * and caches the result in a static field. When that field is empty, it returns the bundled string
 * array and does not cache it, so that fallback is rebuilt on every call. Once a list is cached,
 * later calls return the cache and ignore the config passed in.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.module.im.vo.StaticWxPopupVo;
import com.ralsavex.storagelibrary.cache.ModuleCacheStaticConfigVo;

import com.ralsavex.hunter.R;
import app.store.Store;
import app.common.util.ServiceLocator;

import java.util.Arrays;
import java.util.List;

public class QuickReplyConfig {

    /**
     * Holds only a list split from a configured buyer prompt, and is null until such a prompt has
     * been seen. The transient modifier has no effect on a static field.
     */
    private static transient List<String> buyerPrompts;

    private static transient List<String> sellerPrompts;

    private static transient List<String> commonPrompts;

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull public static List<String> getBuyerQuickReplies(ModuleCacheStaticConfigVo configVo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configVo}, null, changeQuickRedirect, true,
                25032, new Class[]{ModuleCacheStaticConfigVo.class}, List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }
        // With a null configVo and nothing cached, this is skipped and the static field (null at
        // that point) is returned.
        if (ServiceLocator.getListUtil().isEmpty(buyerPrompts) && configVo != null ) {
            List<String> result;
            if (TextUtils.isEmpty(configVo.getBuyerPrompt())) {
                result  = Arrays.asList(ServiceLocator.getAppUtil().getContext().getResources().getStringArray(R.array.chat_buy_quick_reply));
            } else {
                // Example: "Hi|Still available?" becomes ["Hi", "Still available?"]. String.split
                // drops trailing empty strings, so "a|b|" gives [a, b], but "a||b" keeps an empty
                // middle entry. Arrays.asList gives a fixed-size list, so callers cannot add or
                // remove entries.
                result  = Arrays.asList(configVo.getBuyerPrompt().split("\\|"));
                buyerPrompts = result;
            }
            return result;
        }
        return buyerPrompts;
    }

    public static List<String> getCommonQuickReplies(ModuleCacheStaticConfigVo configVo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configVo}, null, changeQuickRedirect, true,
                25033, new Class[]{ModuleCacheStaticConfigVo.class}, List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }
        // Uses the same caching rules as the buyer list, here based on the mid prompt field.
        if (ServiceLocator.getListUtil().isNullOrEmpty(commonPrompts) && configVo != null) {
            List<String> result;
            if (TextUtils.isEmpty(configVo.getMidPrompt())) {
                result = Arrays.asList(ServiceLocator.getAppUtil().getContext().getResources().getStringArray(R.array.chat_common_quick_reply));
            } else {
                result = Arrays.asList(configVo.getMidPrompt().split("\\|"));
                commonPrompts = result;
            }
            return result;
        }
        return commonPrompts;
    }

    public static List<String> getSellerQuickReplies(ModuleCacheStaticConfigVo configVo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{configVo}, null, changeQuickRedirect, true,
                25034, new Class[]{ModuleCacheStaticConfigVo.class}, List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }
        // Uses the same caching rules as the buyer list, here based on the seller prompt field.
        if (ServiceLocator.getListUtil().isEmpty(sellerPrompts) && configVo != null) {
            List<String> result;
            if (TextUtils.isEmpty(configVo.getSellerPrompt())) {
                result = Arrays.asList(ServiceLocator.getAppUtil().getContext().getResources().getStringArray(R.array.chat_sell_quick_reply));
            } else {
                result  = Arrays.asList(configVo.getSellerPrompt().split("\\|"));
                sellerPrompts = result;
            }
            return result;
        }
        return sellerPrompts;
    }

    public static StaticWxPopupVo getWxPopupConfig() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                25035, new Class[0], StaticWxPopupVo.class);
        if (patchResult.isSupported) {
            return (StaticWxPopupVo) patchResult.result;
        }
        // Reads the popup JSON stored under "msgOpenTip", and returns null when it is empty.
        String wxPopupJson = Store.getInstance().get("msgOpenTip", String.class);
        if (ServiceLocator.getStringUtil().isEmpty( wxPopupJson, false)) {
            return null;
        }
        try {
            // Only JsonSyntaxException is caught; it is logged and null is returned. Any other
            // exception from the parser reaches the caller.
            return ServiceLocator.getJsonUtil().fromJson3(wxPopupJson, StaticWxPopupVo.class);
        } catch (JsonSyntaxException e) {
            Logger.log("mpwmpw:%s"+e);
        }
        return null;

    }
}
