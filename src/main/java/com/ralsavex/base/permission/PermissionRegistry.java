/*
 * Keeps a table from a class's name to the PermissionValue array that class uses. The table is
 * filled by registerPermissions and seeded in the static block with the demo page's entries.
 */
package com.ralsavex.base.permission;

import android.Manifest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.demo.MainActivity;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PermissionRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 使用权限列表
     */
    public static Map<String, PermissionValue[]> valuesByClass = new HashMap<>();

    static {
        // 初始化示例页面的权限
        String[] permissionArray = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE,
        };
        boolean[] needBlockArray = new boolean[]{
                true,
                false
        };

        // Storage is registered as blocking and vibrate as not, each with both dialog flags true
        // from the two-argument constructor.
        registerPermissions(MainActivity.class, permissionArray, needBlockArray);
    }

    /**
     * 注册权限数据
     */
    public static void registerPermissions(Class mClass, String[] permissionArray, boolean[] needBlockArray) {
        if (PatchProxy.proxy(new Object[]{mClass, permissionArray, needBlockArray}, null, changeQuickRedirect, true, 1732, new Class[]{Class.class, String[].class, boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (permissionArray == null) {
            return;
        }
        String className = mClass.getName();

        // Only the first registration for a class is kept, and later calls for the same name are
        // ignored. needBlockArray must be at least as long as permissionArray.
        if (valuesByClass.get(className) == null) {
            PermissionValue[] values = new PermissionValue[permissionArray.length];
            for (int i = 0; i < permissionArray.length; i++) {
                values[i] = new PermissionValue(permissionArray[i], needBlockArray[i]);
            }
            valuesByClass.put(className, values);
        }
    }
}
