/*
 * Asks AbilityRegistry for the set of classes tied to a given class and hands them back as a list.
 */
package com.ralsavex.lib.autofound;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AutoFoundUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按类加载类列表
     * @param abilityInterface 指定类
     * @return 类列表
     */
    @Nullable public static List<Class> findClasses(@NonNull Class abilityInterface) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{abilityInterface}, null, changeQuickRedirect, true, 20404, new Class[]{Class.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        Set<Class> abilities = AbilityRegistry.getAbilities(abilityInterface);
        // No entry for the class yields null rather than an empty list, so callers must null-check
        // the result.
        if (abilities == null) {
            return null;
        }
        // Copies into a new ArrayList so callers can change the list without touching the
        // registry's set; order follows the set's iteration order.
        return new ArrayList<>(abilities);
    }
}
