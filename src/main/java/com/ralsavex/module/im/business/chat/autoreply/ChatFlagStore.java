/*
 * Keeps a long bitmask of flags per target id, persisted as AppInfoStore records and kept in a
 * string cache capped at 20 entries. getFlags returns a cached mask, or loads the stored one and
 * writes it back into the cache. addFlags ORs new bits into the current mask and saves the result.
 * Cached masks always carry bit 1 as a loaded marker. Each method first lets PatchProxy handle the
 * call and returns its result when it does.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.common.utils.AppInfoStore;
import com.ralsavex.module.im.common.utils.LruHashMap;
import com.ralsavex.storagelibrary.dao.AppInfo;

import lib.util.base.export.Utils;

public class ChatFlagStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static LruHashMap cache = new LruHashMap();

    static {
        cache.setMaxSize(20);
    }

    public static ChatFlagStore getInstance() {
        return instance;
    }

    public static ChatFlagStore instance = new ChatFlagStore();

    private String chatFlagKey(long targetId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(targetId)}, this, changeQuickRedirect, false, 22158, new Class[]{long.class}, String.class);
        if(result.isSupported) return (String) result.result;
        // Storage key, e.g. target 42 gives "42chatFlag".
        return targetId + "chatFlag";
    }

    private long loadFlags(long targetId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(targetId)}, this, changeQuickRedirect, false, 22157, new Class[]{long.class}, Long.TYPE);
        if(result.isSupported) return ((Long) result.result).longValue();
        long flags = readCachedFlags(targetId);
        // bit 1 marks flags that were already loaded into the cache
        if (containsFlags(flags, 1L)) {
            return flags;
        }
        // On a cache miss the persisted record is read; a missing record leaves the mask at 0, and
        // the parse is given 0 as its fallback.
        AppInfo info = AppInfoStore.getInstance().getAppInfo(chatFlagKey(targetId));
        flags = 0;
        if(info != null) {
            flags = Utils.parse().parseLong(info.getValue(), 0);
        }
        // Writing back puts the mask into the cache with bit 1 set, and also persists a "0" record
        // for a target that had none. The value returned here lacks bit 1, while later cache hits
        // include it.
        saveFlags(targetId, flags);
        return flags;
    }

    private synchronized long readCachedFlags(long targetId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(targetId)}, this, changeQuickRedirect, false, 22155, new Class[]{long.class}, Long.TYPE);
        if(result.isSupported) return ((Long) result.result).longValue();
        return Utils.parse().parseLong(cache.getCached(String.valueOf(targetId)), 0);
    }

    private void saveFlags(long targetId, long flags) {
        if(PatchProxy.proxy(new Object[]{new Long(targetId), new Long(flags)}, this, changeQuickRedirect, false, 22156, new Class[]{long.class, long.class}, Void.TYPE).isSupported) return;
        // The cache is written first, then storage; the stored record keeps the mask exactly as
        // passed, without adding bit 1, and is tagged "chatFlag" in reserve1.
        cacheFlags(targetId, flags);
        AppInfo info = new AppInfo();
        info.setKey(chatFlagKey(targetId));
        info.setValue(String.valueOf(flags));
        info.setReserve1("chatFlag");
        AppInfoStore.getInstance().save(info);
    }

    private synchronized void cacheFlags(long targetId, long flags) {
        if(PatchProxy.proxy(new Object[]{new Long(targetId), new Long(flags)}, this, changeQuickRedirect, false, 22154, new Class[]{long.class, long.class}, Void.TYPE).isSupported) return;
        // Bit 1 is ORed in only in the cache, so loadFlags can tell a cached entry from an absent
        // one, which parses to 0.
        cache.putCached(String.valueOf(targetId), String.valueOf(flags | 1L));
    }

    private void storeFlags(long target, long flags) {
        if(PatchProxy.proxy(new Object[]{new Long(target), new Long(flags)}, this, changeQuickRedirect, false, 22150, new Class[]{long.class, long.class}, Void.TYPE).isSupported) return;
        saveFlags(target, flags);
    }

    public synchronized void addFlags(long target, long flags) {
        if(PatchProxy.proxy(new Object[]{new Long(target), new Long(flags)}, this, changeQuickRedirect, false, 22151, new Class[]{long.class, long.class}, Void.TYPE).isSupported) return;
        // Holding the lock across read, merge and save keeps two concurrent addFlags calls from
        // losing each other's bits. Example: target 42 with nothing stored gives getFlags caching
        // 1 and returning 0; the merge with 4 gives 4; saveFlags then caches 5 and persists 4.
        flags = flags | getFlags(target);
        storeFlags(target, flags);
    }

    public boolean containsFlags(long flags, long containing) {
        return (flags & containing) == containing;
    }

    public boolean hasFlags(long target, long check) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(target), new Long(check)}, this, changeQuickRedirect, false, 22153, new Class[]{long.class, long.class}, Boolean.TYPE);
        if(result.isSupported) return ((Boolean) result.result).booleanValue();
        return containsFlags(getFlags(target), check);
    }

    public long getFlags(long target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(target)}, this, changeQuickRedirect, false, 22152, new Class[]{long.class}, Long.TYPE);
        if(result.isSupported) return ((Long) result.result).longValue();
        return loadFlags(target);
    }
}
