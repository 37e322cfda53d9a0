/*
 * Decides whether an activity launch may go ahead by reading the Permission annotation on the
 * Intent's target class and asking PermissionChecker2 if its permissions are granted for the
 * annotated usage scene. checkFromActivity and checkFromFragment hold the launching host in weak
 * references and call checkPermission. When permissions are missing and the host is still alive,
 * the Intent is parked in pendingIntent and PermissionChecker2 requests them, with
 * onPermissionResult as the callback. On success the Intent is launched through the host's
 * startActivityWithoutCheck, and the state is then cleared. All of this state sits on one shared
 * instance, so it holds only one pending launch at a time.
 */
package com.ralsavex.base.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.log.Logger;
import com.ralsavex.hunter.common.util.CommonUtil;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.PermissionCheckerActivity;
import com.ralsavex.module.privacy.permission.UsageScene;
import com.ralsavex.uilib.dialog.ZZAlert;

import app.common.util.ServiceLocator;
import app.privacy.PrivacyManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用来接管一个Intent跳转的权限检查
 * 调用checkFromActivity、checkFromFragment检查权限
 * Note：启动的Intent没有Permission注解时直接返回true，不会做权限校验
 */
@Deprecated
public class PermissionChecker3 {

    /**
     * Created lazily by getInstance, and every pending-check field lives on this one object.
     */
    private static PermissionChecker3 instance;
    /**
     * Weak references, so a parked check does not keep a closed page in memory.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    /**
     * The Intent waiting on a permission request; while it is non-null, retryPendingCheck can
     * resume it.
     */
    private Intent pendingIntent;
    /**
     * Extra keys written by putCheckerExtras and read back in startPendingIntent when the parked
     * Intent is launched.
     */
    private final String playAnimKey = "permission_checker_is_play_anim";
    private final String requestCodeKey = "permission_checker_request_code";
    /**
     * Tag of the BaseActivity that started the current request; setChecking sets it to an empty
     * string when the check ends.
     */
    private String tag;
    public boolean checking = false;
    /**
     * When set, startPendingIntent finishes the host after launching, then clears this flag and
     * resets.
     */
    public boolean finishAfterStart = false;

    private static PermissionChecker2 getManager() {
        return PermissionChecker2.getInstance();
    }

    public static PermissionChecker3 getInstance() {
        if (instance == null) {
            synchronized (PermissionChecker3.class) {
                if (instance == null) {
                    instance = new PermissionChecker3();
                }
            }
        }
        return instance;
    }

    public PermissionChecker3() {
    }

    /**
     * 从Activity启动 intent，开启权限检查
     *
     * @return 是否检查通过，可以直接执行intent，否则需要延时
     */
    public boolean checkFromActivity(Activity activity, Intent intent) {
        // A null activity or Intent returns false, so the caller must not launch. An Intent with
        // no explicit component returns true at once, because it has no target class whose
        // annotation could be read.
        if (activity != null && intent != null) {
            if (intent.getComponent() == null) {
                return true;
            }
            // fragmentRef is cleared so that startPendingIntent launches from this activity and
            // not from a fragment left over from an earlier check.
            activityRef = new WeakReference<>(activity);
            fragmentRef = null;
            return checkPermission(activity, intent);
        }
        return false;
    }

    /**
     * 从Fragment启动intent，开启权限检查
     *
     * @return 是否检查通过，可以直接执行intent，否则需要延时
     */
    public boolean checkFromFragment(Fragment fragment, Intent intent) {
        if (fragment.getActivity() != null && intent != null) {
            if (intent.getComponent() == null) {
                return true;
            }
            fragmentRef = new WeakReference<>(fragment);
            // activityRef is also set so that setChecking can read the host's tag and the guard in
            // retryPendingCheck passes.
            activityRef = new WeakReference<>(fragment.getActivity());
            return checkPermission(fragment.getActivity(), intent);
        }
        return false;
    }

    /**
     * Activity/Fragment 转跳用到的Intent检查
     *
     * @return 是否检查通过，可以直接执行intent，否则需要延时
     */
    private boolean checkPermission(Activity activity, Intent intent) {
        long startTime = SystemClock.elapsedRealtime();
        Permission permission = getPermission(intent);
        // The Intent carries no annotation, so no check is needed and it returns true straight
        // away.
        if (permission == null) {//Intent没有权限注解，不用检查权限，直接返回true
            return true;
        }
        UsageScene usageScene = getUsageScene(permission);
        // Converts the annotation's items into PermissionValue entries, dropping any with an empty
        // description.
        PermissionValue[] permissionValues = toPermissionValues(permission);
        boolean permission2Granted = getManager().arePermissionsGranted(activity, usageScene.getId(), permissionValues);
        if (permission2Granted) {
            Logger.log("permission check granted, cost=%s", SystemClock.elapsedRealtime() - startTime);
        } else {
            Logger.log("permission check lack, cost=%s", SystemClock.elapsedRealtime() - startTime);
            // Activity 在 finish 状态下时，要在外部启动 intent
            if (activity.isFinishing()) {
                // A finishing activity cannot host the request, so PermissionCheckerActivity takes
                // it over, and nothing is parked here.
                PermissionCheckerActivity.startWithPermissions(activity, intent, permissionValues);
            } else {
                // 后续走 PermissionChecker2 流程
                setChecking(true);
                // setChecking runs before this line while activityRef is already set, so it
                // records the tag of the BaseActivity that started the request.
                pendingIntent = intent;
                // The host must be a FragmentActivity for this cast; the result arrives later in
                // onPermissionResult.
                getManager().requestWithParams((FragmentActivity) activity, usageScene, permissionValues, this::onPermissionResult);
            }
        }
        // False tells the caller not to launch now; any launch happens later from the callback.
        return permission2Granted;
    }

    /**
     * 权限请求结果回调
     */
    private void onPermissionResult(boolean requestResult) {
        // On denial the parked Intent is dropped. reset runs in both cases.
        if (requestResult) {
            startPendingIntent();
        }
        reset();
    }

    private void reset() {
        activityRef = null;
        pendingIntent = null;
        setChecking(false);
        fragmentRef = null;
    }

    private void setChecking(boolean checking) {
        // Only a BaseActivity host updates the tag; for other hosts the tag keeps its old value.
        if (activityRef != null && activityRef.get() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activityRef.get();
            String tag = checking ? baseActivity.getTag() : "";
            setTag(tag);
        }
        this.checking = checking;
    }

    /**
     * 当权限通过后，执行Intent
     */
    private void startPendingIntent() {
        if (pendingIntent == null) {
            return;
        }
        // Defaults are animation on and request code -1, used when putCheckerExtras was never
        // applied.
        boolean isPlayAnim = pendingIntent.getBooleanExtra(playAnimKey, true);
        int requestCode = pendingIntent.getIntExtra(requestCodeKey, -1);
        try {
            // A BaseFragment host wins over the activity. The fragment call does not pass the
            // animation flag. If neither host is a live Base page, nothing is launched.
            if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment) {
                ((BaseFragment) fragmentRef.get()).startActivityWithoutCheck(pendingIntent, requestCode);
            } else if (activityRef != null && activityRef.get() instanceof BaseActivity) {
                ((BaseActivity) activityRef.get()).startActivityWithoutCheck(pendingIntent, isPlayAnim, requestCode);
            }
        } catch (Exception e) {
            // Launch failures are only logged, so the finish and reset steps below still run.
            Logger.logException("ZZPermissionChecker", e);
        }

        if (finishAfterStart) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
            finishAfterStart = false;
            reset();
        }
    }

    /**
     * 恢复当前检查
     */
    public void retryPendingCheck() {
        // Resuming needs both a parked Intent and a living activity.
        if (pendingIntent == null || activityRef == null || activityRef.get() == null) {
            return;
        }
        if (fragmentRef != null && fragmentRef.get() != null) {
            // Runs only when no request is in flight. If the permissions are now granted, it
            // launches and resets; if not, checkFromFragment starts a fresh request.
            if (!isChecking() && checkFromFragment(fragmentRef.get(), pendingIntent)) {
                startPendingIntent();
                reset();
            }
        } else {
            // This branch also handles the case where the fragment reference has already been
            // collected.
            if (!isChecking() && checkFromActivity(activityRef.get(), pendingIntent)) {
                startPendingIntent();
                reset();
            }
        }
    }

    /**
     * 权限被拒弹窗
     */
    @Deprecated
    public static void showDeniedDialog(final Context context, String... permissionNames) {
        // Returns without showing anything when the host is finishing.
        if ((CommonUtil.isActivityFinishing((Activity) context))){
            return;
        }
        ZZAlert.Builder builder = new ZZAlert.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage(PermissionChecker3.getInstance().getPermissionMessage(permissionNames));
        // The back button closes the host when it is an Activity.
        builder.setNegativeButton("返回", new ZZAlert.ButtonClickListener() {
            @Override
            public void onButtonClick(View v, int which) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        builder.setPositiveButton("设置", new ZZAlert.ButtonClickListener() {
            @Override
            public void onButtonClick(View v, int which) {
                PrivacyManager.getPermission().openAppSettings(context);
            }
        });
        // The dialog cannot be cancelled, so the user has to choose back or settings.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 根据 权限值，构建 权限说明文案
     */
    @Deprecated
    public String getPermissionMessage(String... permissionNames) {
        return getManager().buildPermissionTip(permissionNames);
    }

    /**
     * 取出Intent的权限对象 Permission
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Permission getPermission(@NonNull Intent intent) {
        // Loads the target class by name through reflection. Any failure, such as a missing class,
        // returns null, and checkPermission then treats the Intent as needing no permission.
        try {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                Class<?> cls = Class.forName(componentName.getClassName());
                return cls.getAnnotation(Permission.class);
            }
        } catch (Throwable throwable) {
            return null;
        }
        return null;
    }

    /**
     * 把注解格式的数据转换为业务格式
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public PermissionValue[] toPermissionValues(@NonNull Permission permission) {
        final PermissionItem[] items = permission.items();
        List<PermissionValue> values = new ArrayList<>();
        for (PermissionItem item : items) {
            // Items with an empty description are skipped; for example, three items where one has
            // an empty description give an array of two.
            if (!TextUtils.isEmpty(item.description())) {
                values.add(new PermissionValue(item.description(), item.block()));
            }
        }
        return values.toArray(new PermissionValue[0]);
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the same Intent with the extras added, or null for a null Intent.
     */
    public Intent putCheckerExtras(Intent intent, boolean isPlayAnim, int requestCode) {
        if (intent == null) {
            return null;
        }
        intent.putExtra(playAnimKey, isPlayAnim);
        intent.putExtra(requestCodeKey, requestCode);
        return intent;
    }

    /**
     * 组装单次权限请求的场景
     *
     * @param permission 注解后的权限数据
     * @return UsageScene 场景数据
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public UsageScene getUsageScene(@NonNull Permission permission) {
        String sceneId = permission.sceneId();
        String sceneName = permission.sceneName();
        // Both the scene id and the scene name are needed; if either is empty, UNKNOWN is
        // returned.
        if (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(sceneName)) {
            return UsageScene.UNKNOWN;
        }
        return new UsageScene(sceneId, sceneName);
    }

    public boolean isChecking() {
        return checking;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
