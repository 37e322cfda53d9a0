/*
 * Keeps one shared, ordered list of EffectCaptionItem objects for the whole process. Callers fill
 * it with addCaption, read it by index with getCaption and getCaptionCount, and empty it with
 * clearCaptions. Items stay in insertion order, and duplicates or nulls are kept as given.
 */
package com.ralsavex.shortvideo.editor.effect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class EffectCaptionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static EffectCaptionManager instance;
    private List<EffectCaptionItem> captions;

    private EffectCaptionManager () {
        captions = new ArrayList<>();
    }

    public static EffectCaptionManager getInstance() {
        // Each method first offers the call to Robust's PatchProxy; when a loaded patch reports
        // isSupported, its result replaces the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34246, new Class[0], EffectCaptionManager.class);
        if (proxy.isSupported) {
            return (EffectCaptionManager) proxy.result;
        }
        if (instance == null) {
            // The null check is repeated inside the class lock so that two threads passing the
            // outer check together still create only one instance.
            synchronized (EffectCaptionManager.class) {
                if (instance == null) {
                    instance = new EffectCaptionManager();
                }
            }
        }
        return instance;
    }

    public void addCaption(EffectCaptionItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 34247, new Class[]{EffectCaptionItem.class}, Void.TYPE).isSupported) {
            return;
        }

        captions.add(item);
    }

    public void clearCaptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34249, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Empties the shared list for every holder of the instance, so getCaptionCount returns 0
        // afterwards.
        captions.clear();
    }

    public EffectCaptionItem getCaption(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 34250, new Class[]{Integer.TYPE}, EffectCaptionItem.class);
        if (proxy.isSupported) {
            return (EffectCaptionItem) proxy.result;
        }

        // Reads the ArrayList directly, so an index outside 0 to getCaptionCount()-1 throws
        // IndexOutOfBoundsException.
        return captions.get(index);
    }

    public int getCaptionCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34251, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        return captions.size();
    }
}
