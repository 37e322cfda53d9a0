/*
 * Gates opening a target Activity on the runtime permissions that PermissionRegistry.valuesByClass
 * lists for that target's class name. One of the check methods looks up the registered
 * PermissionValue array, and if any entry is not granted, it stores the host, the Intent and the
 * array in the singleton. It then requests the denied subset with request code 1 and returns
 * false. The host must forward onRequestPermissionsResult and onResume: when everything is granted
 * the stored intent is launched through the fragment or activity and reset clears the state;
 * otherwise a dialog lists what is missing and offers app settings. Most methods first call
 * PatchProxy.proxy and, when it reports isSupported, return its result instead of running their
 * own body.
 */
package com.ralsavex.base.permission.checker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.base.permission.PermissionRegistry;
import com.ralsavex.base.permission.PermissionTexts;
import com.ralsavex.uilib.dialog.ZZAlert;

import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 权限检测器
 * 目标界面缺少权限时先请求权限，授权后再进入目标界面
 */
public class PermissionChecker2 {

    /**
     * Lazily created single instance that holds all pending-request state, so only one pending
     * target is tracked at a time; a new check overwrites the host references and, on denial, the
     * intent and permissions.
     */
    private static PermissionChecker2 instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak so the singleton does not keep a host alive; readers re-check get() because the host
     * may already be collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Set only by checkFragment and cleared by the activity checks; when it still holds a
     * BaseFragment, launchPendingIntent starts the target through that fragment.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * Target intent waiting for permissions; onResume does nothing while it is null.
     */
    private Intent intent;

    /**
     * Full registered list for the pending target, granted and denied entries alike; allGranted,
     * the rationale message and hasBlockingPermission all re-check it against the live host.
     */
    private PermissionValue[] permissions;

    /**
     * Extra keys read from the pending intent; a missing request-code extra yields -1.
     */
    private final String playAnimKey = "permission_checker_is_play_anim";
    private final String requestCodeKey = "permission_checker_request_code";

    /**
     * Set while a system request or the rationale dialog is outstanding; checkActivityOnce and
     * checkFragment skip issuing a second request while it is true.
     */
    public boolean requesting = false;

    //启动目标界面后是否结束当前Activity
    public boolean finishPending = false;

    /**
     * 跳转到系统“应用详情”，以便手工管理应用权限
     */
    public static void openAppSettings(Activity activity) {
        // A null activity is a no-op.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1796, new Class[]{Activity.class}, Void.TYPE).isSupported ||
                activity == null) {
            return;
        }
        // Opens the system details page for this package via a package: URI; a failed start is
        // logged rather than thrown.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            com.dortefen.log.Logger.logException("ZZPermissionChecker", e);
        }
    }

    /**
     * Starts the stored intent without clearing it, so callers follow with reset() to drop the
     * pending target.
     */
    private void launchPendingIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1794, new Class[0], Void.TYPE).isSupported || intent == null) {
            return;
        }
        intent.getBooleanExtra(playAnimKey, true);
        // On the activity path, a negative request code means startActivityForResult returns no
        // result, which behaves like a plain start.
        int requestCode = intent.getIntExtra(requestCodeKey, -1);
        try {
            // If the fragment was collected or is not a BaseFragment, the activity host is used
            // instead; if both are gone nothing is started.
            if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment) {
                ((BaseFragment) fragmentRef.get()).startActivityWithoutCheck(intent, requestCode);
            } else if (activityRef != null && activityRef.get() != null) {
                //没有fragment宿主时在这里启动目标界面
                activityRef.get().startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            com.dortefen.log.Logger.logException("ZZPermissionChecker", e);
        }
        // finishPending applies to one launch only: it closes the host after starting the target,
        // clears itself, and reset drops the references.
        if (finishPending) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
            finishPending = false;
            reset();
        }
    }

    /**
     * Launches only when a host was recorded; reset afterwards clears the intent and requesting,
     * so a later onResume does not relaunch.
     */
    private void resumePending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityRef != null) {
            launchPendingIntent();
            reset();
        }
    }


    /**
     * Any exception from the check, such as a null value, counts as granted, so a malformed entry
     * does not block navigation.
     */
    private boolean hasPermission(@NonNull Context context, PermissionValue value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, value}, this, changeQuickRedirect, false, 1785, new Class[]{Context.class, PermissionValue.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        try {
            return ContextCompat.checkSelfPermission(context, value.getPermission()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            com.dortefen.log.Logger.log("ZZPermissionChecker", e.toString());
            return true;
        }
    }

    /**
     * Returns the not-granted entries in their original order, an empty array when all are
     * granted, or null when activity or values is null. Example: [A granted, B denied, null] gives
     * [B], because the null entry throws inside hasPermission and is treated as granted.
     */
    private PermissionValue[] filterDenied(Activity activity, PermissionValue[] values) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, values}, this, changeQuickRedirect, false, 1783, new Class[]{Activity.class, PermissionValue[].class}, PermissionValue[].class);
        if (patchProxyResult.isSupported) {
            return (PermissionValue[]) patchProxyResult.result;
        }
        if (activity == null || values == null) {
            return null;
        }
        List<PermissionValue> denieds = new ArrayList<>();
        for (PermissionValue value : values) {
            if (!hasPermission(activity, value)) {
                denieds.add(value);
            }
        }
        PermissionValue[] deniedArray = new PermissionValue[denieds.size()];
        // When nothing is denied the zero-length array from the line above is returned as is.
        if (denieds.size() > 0) {
            for (int i = 0; i < denieds.size(); i++) {
                deniedArray[i] = denieds.get(i);
            }
        }
        return deniedArray;
    }

    /**
     * The inner null check under the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static PermissionChecker2 getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1777, new Class[0], PermissionChecker2.class);
        if (patchProxyResult.isSupported) {
            return (PermissionChecker2) patchProxyResult.result;
        }
        if (instance == null) {
            synchronized (PermissionChecker2.class) {
                if (instance == null) {
                    instance = new PermissionChecker2();
                }
            }
        }
        return instance;
    }

    /**
     * 检测请求的权限是否都通过了
     */
    private boolean allGranted(@NonNull int[] grantResults) {
        // Fails on any PERMISSION_DENIED in grantResults, then re-checks every stored permission
        // against the live host. An empty grantResults, as from the failure path in
        // requestPermissions, therefore passes only if all are actually granted now. If the host
        // is gone, the second loop cannot fail.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{grantResults}, this, changeQuickRedirect, false, 1792, new Class[]{int[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        if (permissions != null) {
            for (PermissionValue value : permissions) {
                if (value == null) {
                    continue;
                }
                if (activityRef != null && activityRef.get() != null && !hasPermission(activityRef.get(), value)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean needsBlock(@NonNull Context context, PermissionValue value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, value}, this, changeQuickRedirect, false, 1788, new Class[]{Context.class, PermissionValue.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // True only when the permission is missing and its PermissionValue marks it as blocking.
        return !hasPermission(context, value) && value.isNeedBlock();
    }

    /**
     * 检测是否有必须权限
     */
    private boolean hasBlockingPermission(@NonNull Context context, PermissionValue[] values) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, values}, this, changeQuickRedirect, false, 1787, new Class[]{Context.class, PermissionValue[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // A null array means nothing blocks.
        if (values == null) {
            return false;
        }
        boolean block = false;
        // Scans every entry without stopping early; the result is true if at least one missing
        // permission is marked isNeedBlock.
        for (PermissionValue value : values) {
            if (!hasPermission(context, value)) {
                if (needsBlock(context, value)) {
                    block = true;
                }
            }
        }
        return block;
    }


    /**
     * show sys permission dialog to request permissions
     *
     * @param activity    host activity
     * @param requestCode the request type
     * @param values      the value of PermissionValue,which you want to request
     */
    private void requestPermissions(Activity activity, int requestCode, @NonNull PermissionValue... values) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode, values}, this, changeQuickRedirect, false, 1784, new Class[]{Activity.class, int.class, PermissionValue[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Null entries leave null slots in the array handed to the system request.
        String[] strings = new String[values.length];
        for (int i = 0; i < strings.length; i++) {
            if (values[i] != null) {
                strings[i] = values[i].getPermission();
            }
        }
        try {
            // If the request throws, the result handler is called directly with code 1 and empty
            // arrays. allGranted then falls back to the live check, so the target is either
            // launched or the rationale dialog is shown.
            ActivityCompat.requestPermissions(activity, strings, requestCode);
        } catch (Exception e) {
            //可能不能被处理的异常，此时按用户选择禁止处理
            com.dortefen.log.Logger.log("ZZPermissionChecker", e.toString());
            onRequestPermissionsResult(1, new String[0], new int[0]);
        }
    }

    private void setRequesting(boolean requesting) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        if (PatchProxy.proxy(new Object[]{new Byte(requesting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1778, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // While requesting, the tag mirrors the BaseActivity's tag; clearing sets it to "".
        // Non-BaseActivity hosts leave the tag untouched.
        if (activityRef != null && activityRef.get() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activityRef.get();
            setTag(requesting ? baseActivity.getTag() : "");
        }
        this.requesting = requesting;
    }


    /**
     * Builds a non-cancelable dialog listing the still-missing permissions and marks requesting
     * while it is shown, so checks do not fire another request meanwhile.
     */
    private void showRationaleDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1795, new Class[0], Void.TYPE).isSupported ||
                activityRef == null ||
                activityRef.get() == null) {
            return;
        }

        if (ServiceLocator.app().isActivityUsable((Activity) activityRef.get())) {//判断当前Activity是否正在销毁
            return;
        }
        ZZAlert.Builder builder = new ZZAlert.Builder(activityRef.get());
        builder.setTitle("帮助");
        builder.setMessage(getInstance().getDeniedMessage(activityRef.get(), permissions));
        builder.setNegativeButton("返回", new ZZAlert.ButtonClickListener() {
            @Override
            public void onButtonClick(View view, int buttonPosition) {
                if (PatchProxy.proxy(new Object[]{view, buttonPosition}, this, changeQuickRedirect, false, 1804, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // "返回" launches the target anyway unless a missing permission is blocking, then
                // always resets, which drops the pending target.
                if (activityRef != null) {
                    if (!hasBlockingPermission(activityRef.get(), permissions)) {
                        launchPendingIntent();
                    }
                    reset();
                }
            }
        });
        builder.setPositiveButton("设置", new ZZAlert.ButtonClickListener() {
            @Override
            public void onButtonClick(View view, int buttonPosition) {
                if (PatchProxy.proxy(new Object[]{view, buttonPosition}, this, changeQuickRedirect, false, 1805, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // "设置" opens app details but keeps the intent and references, so the next onResume
                // re-checks and launches if the permissions are now granted.
                if (activityRef != null) {
                    openAppSettings(activityRef.get());
                }
                setRequesting(false);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
        setRequesting(true);
    }


    /**
     * Stands apart from the pending state: builds the message from raw permission strings; cancel
     * finishes the activity and settings opens app details.
     */
    public static void showDeniedDialog(Context context, String... strings) {
        if (PatchProxy.proxy(new Object[]{context, strings}, null, changeQuickRedirect, true, 1800, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceLocator.app().isActivityUsable((Activity) context)) {
            return;
        }
        ZZAlert.Builder builder = new ZZAlert.Builder(context);
        builder.setTitle("帮助");
        builder.setMessage(getInstance().buildMessage(strings));
        builder.setNegativeButton("取消", new ZZAlert.ButtonClickListener() {
            @Override
            public void onButtonClick(View view, int buttonPosition) {
                if (PatchProxy.proxy(new Object[]{view, buttonPosition}, this, changeQuickRedirect, false, 1806, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        builder.setPositiveButton("设置", new ZZAlert.ButtonClickListener() {
            @Override
            public void onButtonClick(View view, int buttonPosition) {
                if (PatchProxy.proxy(new Object[]{view, buttonPosition}, this, changeQuickRedirect, false, 1807, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (context instanceof Activity) {
                    openAppSettings((Activity) context);
                }
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Returns true when navigation may proceed: implicit intent, class not loadable, nothing
     * registered, or all granted. Unlike checkActivityOnce, it issues a new request even if one is
     * already in flight.
     */
    public boolean checkActivity(Activity activity, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 1779, new Class[]{Activity.class, Intent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (activity == null || intent == null) {
            return false;
        }
        // Implicit intents have no class to look up, so they pass unchecked.
        if (intent.getComponent() == null) {
            return true;
        }
        // The host is recorded before the lookup and any fragment host is cleared, so a later
        // launch goes through this activity.
        activityRef = new WeakReference<>(activity);
        fragmentRef = null;

        String clsName = intent.getComponent().getClassName();

        try {
            // If the class cannot be loaded, the registry is skipped and the check passes.
            Class<?> hostCls = Class.forName(clsName);
            //获取指定类的权限
            PermissionValue[] values = PermissionRegistry.valuesByClass.get(hostCls.getName());
            if (values != null) {
                for (PermissionValue value : values) {
                    if (value == null) {
                        continue;
                    }
                    if (!hasPermission(activity, value)) {
                        setRequesting(true);
                        this.intent = intent;
                        this.permissions = values;
                        // Only the denied subset is requested, while permissions keeps the full
                        // list for later rechecks. Code 1 is the only code that
                        // onRequestPermissionsResult handles.
                        requestPermissions(activity, 1, filterDenied(activity, values));
                        return false;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            //doNothing
        }
        return true;
    }

    public String getDeniedMessage(Context context, PermissionValue[] values) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, values}, this, changeQuickRedirect, false, 1789, new Class[]{Context.class, PermissionValue[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (values == null) {
            return "";
        } else {
            // Slots stay aligned with values: granted or null entries leave null, which
            // buildMessage turns into "". Example: [A denied, B granted] gives [A, null], so only
            // A's description appears.
            String[] strings = new String[values.length];
            int position = 0;
            for (PermissionValue value : values) {
                if (value != null && value.getPermission() != null && !hasPermission(context, value)) {
                    strings[position] = value.getPermission();
                }
                position++;
            }
            return buildMessage(strings);
        }
    }


    public String buildMessage(String... strings) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 1790, new Class[]{String[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null array returns "" without the settings instruction.
        if (strings == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Descriptions come from PermissionTexts and are joined without separators; unknown
        // permissions add nothing before the fixed settings instruction.
        for (String str : strings) {
            String value = (String) PermissionTexts.getDescriptions().get(str);
            if (value == null) {
                value = "";
            }
            sb.append(value);
        }
        sb.append("请在\"设置-权限管理\"中开启对应的权限。");
        return sb.toString();
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * 处理权限申请完成后的结果
     *
     * @param requestCode  权限请求对应的requestCode
     * @param permissions  权限请求对应的permissions
     * @param grantResults 权限请求结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 1791, new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so the rationale dialog, or a later check, can run.
        setRequesting(false);

        switch (requestCode) {
            // Only code 1 is handled; the missing break just falls into default, which does
            // nothing. The permissions argument is not used.
            case 1:
                if (allGranted(grantResults)) {
                    resumePending();
                } else {
                    showRationaleDialog();
                }
            default:
                break;
        }

    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is pending or the host is gone, so there is nothing to retry.
        if (intent == null) {
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // Re-runs the check through the fragment if it is still alive, otherwise through
        // checkActivityOnce. True means all granted, so the target launches and state resets.
        // Otherwise a new system request is issued unless one is already outstanding.
        if (fragmentRef != null && fragmentRef.get() != null) {
            if (checkFragment(fragmentRef.get(), intent)) {
                launchPendingIntent();
                reset();
            }
        } else {
            if (checkActivityOnce(activityRef.get(), intent)) {
                launchPendingIntent();
                reset();
            }
        }
    }

    /**
     * valid return {@code true}, the caller may launch the target page
     */
    public boolean checkActivityOnce(Activity activity, Intent intent) {
        // Like checkActivity, but while a request is outstanding it returns false without
        // requesting again or replacing the stored intent and permissions.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 1781, new Class[]{Activity.class, Intent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (activity == null || intent == null) {
            return false;
        }
        if (intent.getComponent() == null) {
            return true;
        }
        activityRef = new WeakReference<>(activity);
        fragmentRef = null;

        String clsName = intent.getComponent().getClassName();

        try {
            Class<?> hostCls = Class.forName(clsName);
            //获取指定类的权限
            PermissionValue[] values = PermissionRegistry.valuesByClass.get(hostCls.getName());
            if (values != null) {
                for (PermissionValue value : values) {
                    if (value == null) {
                        continue;
                    }
                    if (!hasPermission(activity, value)) {
                        if (!isRequesting()) {
                            setRequesting(true);
                            this.intent = intent;
                            this.permissions = values;
                            requestPermissions(activity, 1, filterDenied(activity, values));
                        }
                        return false;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            //doNothing
        }
        return true;
    }

    /**
     * The fragment is dereferenced before any null check and must be non-null. Both the fragment
     * and its activity are recorded, and all permission work goes through fragment.getActivity().
     */
    public boolean checkFragment(Fragment fragment, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fragment, intent}, this, changeQuickRedirect, false, 1782, new Class[]{Fragment.class, Intent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // A detached fragment has no activity, so the check fails.
        if (fragment.getActivity() == null || intent == null) {
            return false;
        }
        if (intent.getComponent() == null) {
            return true;
        }
        fragmentRef = new WeakReference<>(fragment);
        activityRef = new WeakReference<>(fragment.getActivity());

        String clsName = intent.getComponent().getClassName();

        try {
            Class<?> hostCls = Class.forName(clsName);
            //获取指定类的权限
            PermissionValue[] values = PermissionRegistry.valuesByClass.get(hostCls.getName());
            if (values != null) {
                for (PermissionValue value : values) {
                    if (value == null) {
                        continue;
                    }
                    if (!hasPermission(fragment.getActivity(), value)) {
                        if (!isRequesting()) {
                            setRequesting(true);
                            this.intent = intent;
                            this.permissions = values;
                            requestPermissions(fragment.getActivity(), 1, filterDenied(fragment.getActivity(), values));
                        }
                        return false;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            //doNothing
        }
        return true;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // activityRef is cleared before setRequesting(false), so that call cannot reach the host
        // and leaves tag unchanged. permissions and finishPending are not cleared here.
        activityRef = null;
        intent = null;
        setRequesting(false);
        fragmentRef = null;
    }

    public void setTag(String tag) {
        // Written by setRequesting with the host's tag while a request is outstanding.
        this.tag = tag;
    }

    private String tag;
}
