/*
 * Runtime permission checks for a feature, using ContextCompat.checkSelfPermission. When a value
 * is missing, check and checkAndRequest store the activity, values, callback and finish flag, then
 * ask the system for only the missing permissions with request code 2. onRequestPermissionsResult
 * receives the answer: if everything is granted it calls onGranted and resets; if not, a help
 * dialog offers back or the app settings. On back, onGranted or onCancel is chosen by whether any
 * missing permission is marked to block. retry runs the check again through checkAndRequest, which
 * does not issue a second request while requesting is set. The state sits on a single shared
 * instance.
 */
package com.ralsavex.base.permission.checker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.uilib.dialog.ZZAlert;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能权限的检测与请求
 */
public class FunctionPermissionChecker {
    private static FunctionPermissionChecker instance;
    private PermissionValue[] values;
    private PermissionCallback callback;
    private Activity activity;
    /**
     * True while a system request or the help dialog is outstanding; checkAndRequest reads it to
     * avoid duplicate requests.
     */
    public boolean requesting = false;
    /**
     * Whether back with a missing blocking permission also finishes the activity.
     */
    public boolean finishActivity = false;
    /**
     * If this is set when the user taps settings, the next failed result skips the help dialog
     * once.
     */
    public boolean pendingSettings = false;
    private boolean suppressDialog = false;

    public interface PermissionCallback {
        void onGranted();

        void onCancel();
    }

    public static FunctionPermissionChecker getInstance() {
        if (instance == null) {
            synchronized (FunctionPermissionChecker.class) {
                if (instance == null) {
                    instance = new FunctionPermissionChecker();
                }
            }
        }
        return instance;
    }

    public FunctionPermissionChecker() {
    }

    /**
     * 权限检测，未授权时发起请求
     */
    public boolean check(Activity activity, PermissionCallback callback, boolean finishActivity, PermissionValue... values) {
        // A null array, null entries and fully granted values all lead to true.
        if (values != null) {
            for (PermissionValue value : values) {
                if (value != null) {
                    if (!isGranted(activity, value)) {
                        String msg = "check " + value.getPermission() + " lack";
                        // State is stored before the request because the result comes back
                        // asynchronously to onRequestPermissionsResult, which reads these fields.
                        this.activity = activity;
                        this.requesting = true;
                        this.values = values;
                        this.callback = callback;
                        this.finishActivity = finishActivity;
                        // The loop stops at the first missing value, but filterDenied collects
                        // every missing one for the request.
                        requestPermissions(activity, 2, filterDenied(activity, values));
                        return false;
                    } else {
                        String msg = "check " + value.getPermission() + " granted";
                    }
                }
            }
        }
        return true;
    }

    /**
     * 只做权限检测与请求，配合retry()使用，已在请求中时不再重复请求
     */
    public boolean checkAndRequest(Activity activity, PermissionCallback callback, boolean finishActivity, PermissionValue... values) {
        if (values != null) {
            for (PermissionValue value : values) {
                if (value != null) {
                    if (!isGranted(activity, value)) {
                        String msg = "check " + value.getPermission() + " lack";
                        // Unlike check, the activity is replaced even while a request is running,
                        // while values and callback stay from the first call.
                        this.activity = activity;
                        if(!requesting){
                            requesting = true;
                            this.values = values;
                            this.callback = callback;
                            this.finishActivity = finishActivity;
                            requestPermissions(activity, 2, filterDenied(activity, values));
                        }
                        // Returns false even when no new request is issued.
                        return false;
                    } else {
                        String msg = "check " + value.getPermission() + " granted";
                    }
                }
            }
        }
        return true;
    }

    /**
     * 只过滤掉已经授权的权限
     *
     * @return 未授权的权限
     */
    private PermissionValue[] filterDenied(Activity activity, PermissionValue[] values) {
        if (activity == null || values == null) {
            return null;
        }
        List<PermissionValue> list = new ArrayList<>();
        for (PermissionValue value : values) {
            // isGranted treats an exception as granted, so a null entry, whose getPermission
            // throws, is left out.
            if (!isGranted(activity, value)) {
                list.add(value);
            }
        }
        // Copies the list into an array; for example, with A granted and B and C missing, the
        // result is {B, C}.
        PermissionValue[] lackPermissions = new PermissionValue[list.size()];
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                lackPermissions[i] = list.get(i);
            }
        }
        return lackPermissions;
    }

    /**
     * 检查权限是否授权通过，检查出错时视为已授权
     */
    public boolean isGranted(@NonNull Context context, PermissionValue value) {
        boolean permission2Granted;
        try {
            permission2Granted = ContextCompat.checkSelfPermission(context,
                    value.getPermission()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // An exception in the check counts as granted, so a value that cannot be checked never
            // holds the feature back.
            permission2Granted = true;
            com.dortefen.log.Logger.logMessage("ZZFunctionPermissionChecker", e.toString());
        }
        return permission2Granted;
    }

    /**
     * 检查权限是否授权通过
     *
     * @return true: 全部授权， false：有未授权
     */
    private boolean checkGranted(@NonNull int[] grantResults) {
        for (int result : grantResults) {
            // Any system denial fails at once. Then the stored values are checked again, because
            // the empty result arrays passed by requestPermissions leave the decision to the
            // current grant state.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        if (values != null) {
            for (PermissionValue value : values) {
                if (value != null) {
                    if (!isGranted(activity, value)) {
                        String msg = "check " + value.getPermission() + " lack";
                        return false;
                    } else {
                        String msg = "check " + value.getPermission() + " granted";
                    }
                }
            }
        }
        return true;
    }

    /**
     * 当前此权限未授权，是否需要阻止
     */
    private boolean needsBlock(@NonNull Context context, PermissionValue value) {
        // Blocking applies only to a value that is both missing and marked to block.
        return !isGranted(context, value) && value.isNeedBlock();
    }

    private boolean hasBlockedPermission(@NonNull Context context, PermissionValue[] values) {
        if (values == null) {
            return false;
        }
        boolean nowBlocked = false;
        for (PermissionValue value : values) {
            if (!isGranted(context, value)) {
                if (needsBlock(context, value)) {
                    nowBlocked = true;
                }
            }
        }
        return nowBlocked;
    }

    /**
     * 请求权限
     */
    private void requestPermissions(Activity activity, int requestCode, PermissionValue... values) {
        int size = values.length;
        String[] allowPermissions = new String[size];
        for (int i = 0; i < size; i++) {
            if (values[i] != null) {
                allowPermissions[i] = values[i].getPermission();
            }
        }
        // With nothing to ask for, requesting is cleared and an empty result is fed back, so
        // checkGranted decides from the current state, for example calling onGranted if everything
        // is now granted.
        if (values.length == 0) {
            com.dortefen.log.Logger.logMessage("ZZFunctionPermissionChecker", "get permissions size = 0");
            requesting = false;
            onRequestPermissionsResult(2, new String[]{}, new int[]{});
            return;
        }
        try {
            ActivityCompat.requestPermissions(activity, allowPermissions, requestCode);
        } catch (Exception e) {
            com.dortefen.log.Logger.logMessage("ZZFunctionPermissionChecker", e.toString());
            // A failed system request is routed through the same empty-result path.
            onRequestPermissionsResult(2, new String[]{}, new int[]{});
        }
    }

    /**
     * 权限回调
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored, so a host can pass every result here.
        if (requestCode == 2) {
            if (checkGranted(grantResults)) {
                requesting = false;
                if (callback != null) {
                    callback.onGranted();
                }
                reset();
            } else {
                // On denial the state is kept, because the dialog buttons and retry read it.
                showHelpDialog();
            }
        }
    }

    private void showHelpDialog() {
        // 从设置页返回后跳过一次弹窗
        if (suppressDialog) {
            suppressDialog = false;
            requesting = false;
            return;
        }
        if (activity != null) {
            if (ServiceLocator.app().isActivityUsable(activity)) {
                return;
            }
        } else {
            return;
        }
        ZZAlert.Builder builder = new ZZAlert.Builder(activity);
        builder.setTitle("帮助");
        // The message is built from every stored value, not only the missing ones.
        builder.setMessage(PermissionChecker2.getInstance().getDeniedMessage(activity, values));
        builder.setNegativeButton("返回", new ZZAlert.ButtonClickListener() {
            @Override
            public void onButtonClick(View v, int which) {
                if(activity == null){
                    return;
                }
                // If no missing permission blocks, the feature continues with onGranted. Otherwise
                // it calls onCancel and may finish the activity. It resets in both cases.
                boolean isBlocked = hasBlockedPermission(activity, values);
                if (!isBlocked) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    if (finishActivity) {
                        activity.finish();
                    }
                }
                reset();
            }
        });
        builder.setPositiveButton("设置", new ZZAlert.ButtonClickListener() {
            @Override
            public void onButtonClick(View v, int which) {
                // State is kept so that retry can check again after the user returns. requesting
                // is cleared so that checkAndRequest may ask again.
                PermissionChecker2.openAppSettings(activity);
                requesting = false;
                if (pendingSettings) {
                    pendingSettings = false;
                    suppressDialog = true;
                }
            }
        });
        builder.setCancelable(false);
        builder.create().show();
        // Marked as requesting while the dialog is shown, so checkAndRequest does not stack a
        // system request on top of it.
        requesting = true;
    }

    public void retry() {
        // Needs stored state. If all are granted now, it calls onGranted and resets; if not,
        // checkAndRequest may start a new request.
        if (activity != null && values != null && checkAndRequest(activity, callback, finishActivity, values)) {
            if (callback != null) {
                callback.onGranted();
            }
            reset();
        }
    }

    /**
     * finishActivity, pendingSettings and suppressDialog are left as they are.
     */
    public void reset() {
        activity = null;
        values = null;
        callback = null;
        requesting = false;
    }
}
