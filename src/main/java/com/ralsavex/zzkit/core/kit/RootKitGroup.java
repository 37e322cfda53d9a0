/*
 * Finds the root group among the registered kits and returns its children, optionally reordered by
 * a sort configuration of kit names. In getSortedChildren the first child stays first. Children
 * named in the configuration follow in configuration order, and the rest keep their original
 * relative order at the end.
 */
package com.ralsavex.zzkit.core.kit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zzkit.core.annotation.WelsaTix;

import java.util.ArrayList;
import java.util.List;

import welsatix.registry.KitRegistry;
import app.sortconfig.SortConfigParser;

/**
 *
 * 所有Kit的根结点
 *
 */
@WelsaTix(group = KitGroup.class)
public class RootKitGroup extends KitGroup {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static List<BaseKit> getRootChildren(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41479, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<BaseKit>) proxyResult.result;
        }

        List<BaseKit> kits = KitRegistry.getKits();
        for (BaseKit kit : kits) {
            if (kit instanceof RootKitGroup){
                return KitRegistry.getKitsFor((RootKitGroup)kit);
            }
        }
        // Returns null, not an empty list, when no RootKitGroup is registered.
        return null;
    }

    public static List<BaseKit>getSortedChildren(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41480, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseKit>) proxyResult.result;
        }

        List<BaseKit> rootChildren = getRootChildren();
        if (rootChildren == null || rootChildren.isEmpty()) return null;

        // Copied so that the removals below act on a local list, not the one getRootChildren
        // returned.
        List<BaseKit> kits = new ArrayList<>(rootChildren);
        if (context == null) return kits;

        List<String> configs = SortConfigParser.loadSortConfig(context);
        if (configs.isEmpty()) return kits;

        List<BaseKit> result = new ArrayList<>(kits.size());

        // The first child is pinned to the front whatever the configuration says.
        result.add(kits.remove(0));

        BaseKit foundKit;
        for (String config : configs) {
            foundKit = null;
            for (BaseKit kit : kits) {
                // The first kit whose name equals the entry is taken; unmatched or repeated
                // entries add nothing, since a matched kit is removed. Children [R, X, Y, Z] with
                // config [Z, Q, X] give [R, Z, X, Y].
                if (kit == null || kit.name == null) continue;

                if (kit.name.equals(config)) {
                    foundKit = kit;
                    break;
                }
            }

            if (foundKit != null) {
                result.add(foundKit);
                kits.remove(foundKit);
            }
        }

        //未进行排序的合入
        result.addAll(kits);
        return result;
    }
}
