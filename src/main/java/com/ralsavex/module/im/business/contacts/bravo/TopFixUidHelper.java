/*
 * Supplies the uids pinned at the top of the message center. They are loaded once from the
 * "moduleImMsgCenterTopFixUids" config string under double-checked locking, and the cached list is
 * shared by both accessors. getTopFixUids returns a fresh copy of that cache, and getTopFixUidMap
 * turns it into a uid-to-true lookup table.
 */
package com.ralsavex.module.im.business.contacts.bravo;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：消息中心置顶uid配置的工具类
 */
public class TopFixUidHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread passing the unlocked null check sees the completed list once it has
     * been published.
     */
    private static volatile List<Long> topFixUids;

    @NonNull
    public static List<Long> getTopFixUids() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23856, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<Long>) proxyResult.result;
        }
        if (topFixUids == null) {
            synchronized (TopFixUidHelper.class) {
                if (topFixUids == null) {
                    String uidContent = ServiceLocator.getTrueInstance().getString("moduleImMsgCenterTopFixUids", "");
                    // An empty config gives [""] of length 1, which takes the default branch.
                    // Trailing separators are dropped, so "1,2,3," gives length 3.
                    String[] split = uidContent.split(",");

                    List<Long> uids = new ArrayList<>();
                    // Only 3 or 4 entries are accepted. Each entry must parse to a positive long;
                    // anything else becomes -1 and is skipped. For example, "1,,2" gives length 3
                    // but yields [1, 2].
                    if (split.length == 3 || split.length == 4) {
                        for (String uid : split) {
                            long id = ServiceLocator.parser().parseLong(uid, -1L);
                            if (id > 0) {
                                uids.add(id);
                            }
                        }
                    } else {
                        // Any other count falls back to these four ids.
                        uids.add(403L);
                        uids.add(400L);
                        uids.add(407L);
                        uids.add(408L);
                    }
                    topFixUids = uids;
                }
            }

        }
        // Callers get a copy, so changes they make never reach the cache.
        return new ArrayList<>(topFixUids);
    }

    @NonNull
    public static LongSparseArray<Boolean> getTopFixUidMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23857, new Class[0], LongSparseArray.class);
        if (proxyResult.isSupported) {
            return (LongSparseArray) proxyResult.result;
        }
        // The size call also makes sure the cache is loaded. The loop then reads the cached list
        // directly and only calls getTopFixUids again if the field is still null.
        LongSparseArray<Boolean> result = new LongSparseArray<>(getTopFixUids().size());
        List<Long> uids = topFixUids;
        if (uids == null) {
            uids = getTopFixUids();
        }
        for (long uid : uids) {
            result.put(uid, true);
        }
        return result;
    }
}
