/*
 * Hosts CameraFragment as the only content of a full-screen page, passing it the fromSource,
 * maxCapture and currentCapture route parameters. onCreate logs these values and then either
 * creates the fragment or picks up the restored one, keeping a reference in cameraFragment.
 * onBackPressed uses that reference to hand back presses to the fragment. The remaining lifecycle
 * and input overrides wrap the superclass call in instrumentation begin/end markers.
 */
package com.ralsavex.hunter.support.pictureselect.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.pictureselect.fragment.CameraFragment;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

/**
 * 拍照页面
 */
@NBSInstrumented
@Permission(items = {@PermissionItem(description = Manifest.permission.CAMERA),
    @PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)})
@Route(action = "jump", pageType = "WizCamera", tradeLine = "core")
@RouteParam
public class CameraActivity extends CheckBusinessBaseActivity {
    // Hot-patch redirect passed to each PatchProxy.proxy call below; when the proxy reports the
    // call as supported, the method returns without running its own body.
    public static ChangeQuickRedirect changeQuickRedirect;
    // Filled from the route parameter of the same name; logged in onCreate and handed to
    // CameraFragment.newInstance together with maxCapture and curCapture.
    @RouteParam(name = "fromSource")
    private String fromSource;
    @RouteParam(name = "maxCapture")
    private int maxCapture;
    @RouteParam(name = "currentCapture")
    private int curCapture;

    // Null until onCreate creates or finds the fragment; it stays null if a recreated page holds
    // some other fragment in the content container, and then back presses finish the activity.
    private CameraFragment cameraFragment;

    @Override
    public boolean needSlideBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The create-end marker is recorded before the early return so the begin/end
        // instrumentation pair stays balanced on the patched path.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15468, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Logger.log("CameraActivity", "fromSource:" + fromSource + ",maxShoot:" + maxCapture + ",curCapture:" + curCapture);
        // The fragment is created only on first launch. On recreation the fragment manager
        // restores it, and a second replace would rebuild it. After recreation cameraFragment
        // points at the restored instance.
        if (savedInstanceState == null) {
            cameraFragment = CameraFragment.newInstance(fromSource, maxCapture, curCapture);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, cameraFragment).commitAllowingStateLoss();
        } else if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof CameraFragment) {
            cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back handling runs in a fixed order: pop the fragment back stack, else let the camera
        // fragment decide, else close the page. Example: with one back-stack entry, the press pops
        // it and the camera fragment is not asked.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (cameraFragment != null) {
            cameraFragment.onBackPressedDispatch();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
