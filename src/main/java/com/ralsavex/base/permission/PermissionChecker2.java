/*
 * Checks and requests runtime permissions given as PermissionValue objects, delegating the checks
 * and prompts to the privacy manager's permission service. checkAndRequestPermissions asks
 * arePermissionsGranted, which batches the permission strings into one checkPermissions call. If
 * any permission is denied, it calls requestWithParams, whose result comes back later through a
 * callback. buildPermissionTip assembles denial text from the PermissionTexts tables. Most methods
 * start with a PatchProxy hook that can supply a hot patch's result and skip the body.
 */
package com.ralsavex.base.permission;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.module.privacy.permission.PermissionDetail;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.UsageScene;
import com.ralsavex.module.privacy.permission.common.ResultCallback;
import app.privacy.PrivacyManager;

import java.util.Map;

@Deprecated
public class PermissionChecker2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PermissionChecker2 instance;

    public static PermissionChecker2 getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1739, new Class[0], PermissionChecker2.class);
        if (result.isSupported) {
            return (PermissionChecker2) result.result;
        }
        // Checked again inside the lock so that two racing threads still create only one instance.
        if (instance == null) {
            synchronized (PermissionChecker2.class) {
                if (instance == null) {
                    instance = new PermissionChecker2();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public interface PermissionCallback {
        void onGranted();

        void onCancel();
    }

    /**
     * @return true if have all of permissions
     */
    @Deprecated
    public boolean checkAndRequestPermissions(final Activity activity, final PermissionCallback callback, boolean showSettingDialog, final PermissionValue... values) {
        if (arePermissionsGranted(activity, UsageScene.UNKNOWN.getId(), values)) {
            if (callback != null) {
                callback.onGranted();
            }
            return true;
        } else {
            // The activity must be a FragmentActivity or this cast throws. False is returned at
            // once, and the outcome reaches the caller only through the lambda.
            requestWithParams((FragmentActivity) activity, UsageScene.UNKNOWN, values, aBoolean -> {
                // A patch claiming this lambda returns early, so the caller's callback is not
                // invoked.
                if (PatchProxy.proxy(new Object[]{callback, aBoolean}, null, changeQuickRedirect, true, 1744, new Class[]{PermissionCallback.class, Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    if (aBoolean) {
                        callback.onGranted();
                    } else {
                        callback.onCancel();
                    }
                }
            });
            return false;
        }

    }

    /**
     * check if permission is granted
     */
    @Deprecated
    public boolean isPermissionGranted(@NonNull Context context, PermissionValue permission) {
        return PrivacyManager.getPermission().isPermissionAllowed(context, permission.getPermission());
    }

    /**
     * Builds denial text from each distinct description, then the settings hint, then the distinct
     * labels joined by '、', then the closing text. For CAMERA plus both location permissions, the
     * shared location description and the location label each appear once. A null array gives an
     * empty string with no hint.
     */
    String buildPermissionTip(String... permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 1742, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (permissions == null) {
            return "";
        }
        StringBuilder tipBuilder = new StringBuilder();
        String description;
        for (String permission : permissions) {
            description = PermissionTexts.getDescriptions().get(permission);
            if (description != null && tipBuilder.indexOf(description) < 0) {
                tipBuilder.append(description);
            }
        }
        tipBuilder.append("请在\"设置-权限管理\"中开启");
        boolean addComma = false;
        int len = tipBuilder.length(); // 检测权限标签，避免重复添加
        for (String permission : permissions) {
            String permissionLabel = PermissionTexts.getPermissionLabel(permission);
            // lastIndexOf below len means the label was not yet appended after the hint, so a
            // match inside a description does not block it. Unlabelled permissions return an empty
            // string and are skipped.
            if (!permissionLabel.isEmpty() && tipBuilder.lastIndexOf(permissionLabel) < len) {
                tipBuilder.append(permissionLabel).append('、');
                addComma = true;
            }
        }
        // Each appended label ends with '、', so the final separator is removed.
        if (addComma) {
            tipBuilder.deleteCharAt(tipBuilder.length() - 1);
        }
        tipBuilder.append("相关权限。");
        return tipBuilder.toString();
    }

    /**
     * 权限是否已申请
     */
    boolean arePermissionsGranted(Context context, String scene, PermissionValue[] ps) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, scene, ps}, this, changeQuickRedirect, false, 1740, new Class[]{Context.class, String.class, PermissionValue[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty list counts as granted, so callers with nothing to check get onGranted
        // at once.
        if (ps == null || ps.length == 0) {
            return true;
        }
        if (TextUtils.isEmpty(scene)) {
            scene = UsageScene.UNKNOWN.getId();
        }
        String[] permissions = new String[ps.length];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = ps[i].getPermission();
        }
        // One call checks every permission against the application context. Any false entry makes
        // the result false, and an empty map yields true.
        Map<String, Boolean> grantMap = PrivacyManager.getPermission().checkPermissions(context.getApplicationContext(), scene, permissions);
        for (boolean bool : grantMap.values()) {
            if (!bool) {
                return false;
            }
        }
        return true;
    }

    public void requestWithParams(FragmentActivity fragmentActivity, @NonNull UsageScene scene, PermissionValue[] ps, ResultCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity, scene, ps, callback}, this, changeQuickRedirect, false, 1741, new Class[]{FragmentActivity.class, UsageScene.class, PermissionValue[].class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParams params = RequestParams.create().usageScene(scene);
        for (PermissionValue v : ps) {
            PermissionDetail detail = PrivacyManager.getPermission().getPermissionDetail(v.getPermission());
            // Permissions without a registered detail are logged and left out. The request still
            // starts with the rest, even if none remain.
            if (detail == null) {
                Logger.logFormatted("checkFunctionPermissions 使用了未注册的权限：%s，请在ZZPrivacy.permission().registerPermissions()中先注册", v);
                continue;
            }
            params.addPermission(detail);
        }
        PrivacyManager.getPermission().requestPermissions(fragmentActivity, params,
                callback);
    }
}
