/*
 * Implements a kit that contains other kits. It loads its children lazily from KitRegistry, tracks
 * whether it is expanded, and does nothing when entered.
 */
package com.ralsavex.zzkit.core.kit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import welsatix.registry.KitRegistry;

/**
 *
 * 文件夹类型的Kit
 *
 */
public class KitGroup extends BaseKit {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final List<BaseKit> kits = new ArrayList<>();
    private boolean loaded = false;
    boolean expanded = false;

    public @NonNull List<BaseKit> getChildren() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41478, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<BaseKit>) proxyResult.result;
        }

        // The registry is queried only on the first call; later calls return the same list, so
        // later registry changes are not seen, and changes callers make to the returned list alter
        // this group's children.
        if (!loaded){
            kits.addAll(KitRegistry.getKitsFor(this));
            loaded = true;
        }
        return kits;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onEnter(Context context) {
        //nothing to do
    }
}
