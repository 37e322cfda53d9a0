/*
 * A trampoline activity that asks for runtime permissions before opening another screen.
 * startWithPermissions wraps the target Intent inside an Intent for this activity. onCreate
 * unwraps it, asks PermissionChecker3 which permission the target needs and, if that gives any
 * values, requests them through PermissionChecker2. The callback finishes this activity and opens
 * the target only when access was granted. When there is nothing to request, the target opens at
 * once.
 */
package com.ralsavex.base.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionChecker2;
import com.ralsavex.base.permission.PermissionChecker3;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.module.privacy.permission.UsageScene;

import java.util.ArrayList;
import java.util.Arrays;

@NBSInstrumented
public class PermissionCheckerActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marks every passed PermissionValue, in the caller's own array, as needing a dialog. This
     * happens before activity and intent are checked, so the marks are made even when nothing is
     * started. A null array throws in the loop.
     */
    public static void startWithPermissions(Activity activity, Intent intent, @NonNull PermissionValue[] permissionValues) {
        if (!PatchProxy.proxy(new Object[]{activity, intent, permissionValues}, null, changeQuickRedirect, true, 1422, new Class[]{Activity.class, Intent.class, PermissionValue[].class}, Void.TYPE).isSupported) {
            for (PermissionValue permissionValue : permissionValues) {
                permissionValue.setNeedDialog(true);
            }
            if (activity != null && intent != null) {
                Intent checkerIntent = new Intent(activity, PermissionCheckerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("PermissionCheckerActivity", intent);
                bundle.putParcelableArrayList("lackPermissionValues", new ArrayList<>(Arrays.asList(permissionValues)));
                checkerIntent.putExtras(bundle);
                activity.startActivity(checkerIntent);
            }
        }
    }

    /**
     * Finishes in either case, so a refusal just closes this screen. A grant opens the target with
     * no transition animation.
     */
    private void resumeAfterPermission(Intent originIntent, Boolean isAllowed) {
        if (!PatchProxy.proxy(new Object[]{originIntent, isAllowed}, this, changeQuickRedirect, false, 1423, new Class[]{Intent.class, Boolean.class}, Void.TYPE).isSupported) {
            finish();
            if (isAllowed.booleanValue()) {
                startActivityWithoutCheck(originIntent, false, 0);
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1421, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("PermissionCheckerActivity")) {
            // The wrapped Intent arrives as a Parcelable. Giving it this class's loader lets its
            // extras be read, including any app-defined Parcelables among them.
            Intent originIntent = (Intent) getIntent().getParcelableExtra("PermissionCheckerActivity");
            originIntent.setExtrasClassLoader(getClass().getClassLoader());
            // Only the component and the extras carry over into the Intent that is finally
            // started; the wrapped Intent's action, data and flags do not.
            Intent realIntent = new Intent();
            realIntent.setComponent(originIntent.getComponent());
            realIntent.putExtras(originIntent);
            PermissionChecker3 checker = PermissionChecker3.getInstance();
            Permission permission = checker.getPermission(realIntent);
            if (permission != null) {
                UsageScene scene = checker.getUsageScene(permission);
                PermissionValue[] values = checker.toPermissionValues(permission);
                // An empty value array counts as nothing to ask for and falls through to starting
                // the target directly.
                if (values.length > 0) {
                    // Returns without finishing, so this activity stays open until the callback
                    // runs resumeAfterPermission.
                    PermissionChecker2.getInstance().requestWithParams(this, scene, values, isAllowed -> resumeAfterPermission(realIntent, isAllowed));
                    NBSAppInstrumentation.activityCreateEndIns();
                    return;
                }
            }
            startActivityWithoutCheck(realIntent, false, 0);
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the overrides below add NBS instrumentation around the parent lifecycle and input
     * callbacks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
