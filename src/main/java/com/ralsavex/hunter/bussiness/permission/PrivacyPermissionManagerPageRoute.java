/*
 * Router handler for the privacy permission-management page: jump builds an Intent aimed at
 * PermissionManagerActivity that carries the routed action's extras.
 */
package com.ralsavex.hunter.bussiness.permission;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.privacy.permission.page.PermissionManagerActivity;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteJumper;

/**
 * 权限管理
 *
 */
@Route(action = "jump", pageType = "permissionManage", tradeLine = "privacy")
public class PrivacyPermissionManagerPageRoute implements RouteJumper {

    /**
     * Hot-patch hook read by the PatchProxy guard in jump.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Intent jump(Context context, RouteBus action) {
        // When an installed patch reports support, its Intent is returned and the default build
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, action}, this, changeQuickRedirect, false, 8422, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, PermissionManagerActivity.class);
        // The action's extras are forwarded so the activity receives the caller's parameters.
        intent.putExtras(action.getExtras());
        return intent;
    }
}
