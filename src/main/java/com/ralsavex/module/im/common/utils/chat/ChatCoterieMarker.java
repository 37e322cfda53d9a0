/*
 * Records at most once per chat id that a chat was marked for the coterie, as a flag entry in the
 * AppInfoStore. markChatToCoterie builds the key with buildMarkKey, looks up an existing entry,
 * and saves a new one only when none holds a value. Both methods first let a Robust patch take
 * over the call.
 */
package com.ralsavex.module.im.common.utils.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.common.utils.AppInfoStore;
import com.ralsavex.storagelibrary.dao.AppInfo;

public class ChatCoterieMarker {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly as the shared instance, but the constructor is public, so other instances
     * with the same prefix can also exist.
     */
    private static ChatCoterieMarker instance = new ChatCoterieMarker();
    private final String markKeyPrefix;

    public ChatCoterieMarker() {
        this.markKeyPrefix = "MARK_CHAT_TO_COTERIE_MANAGER";
    }

    public static ChatCoterieMarker getInstance() {
        return instance;
    }

    private String buildMarkKey(long chatId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 25037, new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: chatId 42 gives the key "MARK_CHAT_TO_COTERIE_MANAGER42", so each chat id has
        // its own entry.
        return markKeyPrefix + chatId;
    }

    /**
     * 标记会话进入圈子,返回是否进行了标记
     */
    public boolean markChatToCoterie(long chatId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 25036, new Class[]{long.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String key = buildMarkKey(chatId);
        AppInfo info = AppInfoStore.getInstance().getAppInfo(key);
        // An entry that exists but has a null value counts as unmarked and is replaced, so true is
        // returned only on the call that writes the flag.
        if (info == null || info.getValue() == null) {
            info = new AppInfo(key);
            info.setValue(String.valueOf(true));
            // Stores the bare prefix in reserve1 next to the per-chat key.
            info.setReserve1(markKeyPrefix);
            AppInfoStore.getInstance().save(info);
            return true;
        }else {
            return false;
        }
    }
}
