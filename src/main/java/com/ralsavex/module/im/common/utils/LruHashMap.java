/*
 * Caches string pairs in a LinkedHashMap that drops its oldest entry once a put takes it past
 * maxSize, which is 10 by default. The map keeps insertion order, so reads never refresh an entry
 * and eviction is first in, first out. get and put lock on this instance.
 */
package com.ralsavex.module.im.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruHashMap {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int maxSize = 10;

    /**
     * The constructor replaces this map with a subclass that carries the eviction rule.
     */
    private LinkedHashMap<String, String> cache = new LinkedHashMap<String, String>();


    public LruHashMap(){
        cache = new LinkedHashMap<String, String>(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eldest}, this, changeQuickRedirect, false, 24751, new Class[]{Map.Entry.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                } else {
                    // With maxSize 10, putting an 11th distinct key removes the first key
                    // inserted. Putting an existing key again keeps its position and the size.
                    return this.size() > maxSize;
                }
            }
        };
    }

    public String getCached(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 24750, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            synchronized(this) {
                return cache.get(key);
            }
        }
    }

    public void putCached(String key, String value) {
        synchronized(this) {
            if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 24749, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                cache.put(key, value);
            }
        }
    }

    /**
     * This setter is not locked. Lowering the limit shrinks the map by at most one entry per later
     * put, because each put evicts at most one.
     */
    public void setMaxSize(int max) {
        this.maxSize = max;
    }


}
