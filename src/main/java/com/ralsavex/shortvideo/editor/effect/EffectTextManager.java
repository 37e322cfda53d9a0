/*
 * Keeps one shared, ordered list of EffectTextItem objects for the process. addItem appends,
 * getItem and getItemCount read by position, and clearItems empties it. Apart from the list lookup
 * in getItem, it mirrors the caption manager, with insertion order kept and duplicates or nulls
 * stored as given.
 */
package com.ralsavex.shortvideo.editor.effect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class EffectTextManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<EffectTextItem> items;
    private static EffectTextManager instance;

    private EffectTextManager () {
        items = new ArrayList<>();
    }

    public static EffectTextManager getInstance() {
        // A Robust patch that reports isSupported supplies the instance in place of the lazy
        // creation below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34252, new Class[0], EffectTextManager.class);
        if (proxy.isSupported) {
            return (EffectTextManager) proxy.result;
        }

        if (instance == null) {
            synchronized (EffectTextManager.class) {
                // Rechecked under the class lock so that concurrent first calls create only one
                // manager.
                if (instance == null) {
                    instance = new EffectTextManager();
                }
            }
        }
        return instance;
    }

    public void addItem(EffectTextItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 34253, new Class[]{EffectTextItem.class}, Void.TYPE).isSupported) {
            return;
        }

        items.add(item);
    }

    public void clearItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34255, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // All holders of the singleton see the emptied list, and getItemCount then returns 0.
        items.clear();
    }

    public EffectTextItem getItem(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 34256, new Class[]{Integer.TYPE}, EffectTextItem.class);
        if (proxy.isSupported) {
            return (EffectTextItem) proxy.result;
        }

       // The lookup is handed to the list helper from ServiceLocator rather than calling
       // items.get, so out-of-range handling is decided there.
       return ServiceLocator.list().getItem(items, index);
    }

    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34257, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        return items.size();
    }
}
