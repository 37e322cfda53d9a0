/*
 * Full-screen camera page that takes a capture limit, the number of photos already taken and a
 * source tag from fields named by @RouteParam. It also declares camera and storage permissions
 * through @Permission. onCreate hides the status bar and, on a fresh start only, puts a
 * CameraFragment built from those values into the content view. Back presses first pop the
 * fragment back stack, then go to the fragment's own back handling. The remaining overrides wrap
 * lifecycle and input calls in NBS instrumentation begin and end markers around the superclass
 * call.
 */
package com.ralsavex.check.base.pictureselect.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.foundation.core.log.util.LogUtil;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.check.base.page.CheckBusinessBaseActivity;
import com.ralsavex.check.base.pictureselect.fragment.CameraFragment;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

/**
 * Description: 拍照界面的Activity
 */
@NBSInstrumented
@Route(action = "jump", pageType = "WizCamera", tradeLine = "core")
@RouteParam
@Permission(items = {
        @PermissionItem(description = Manifest.permission.CAMERA),
        @PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)
})
public class CameraActivity extends CheckBusinessBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 总计最多可拍照片数目
     */
    @RouteParam(name = "maxCapture")
    private int maxCapture;
    /**
     * 当前已拍摄的照片数目
     */
    @RouteParam(name = "currentCapture")
    private int curCapture;
    /**
     * 从什么位置跳转到的相机
     */
    @RouteParam(name = "fromSource")
    private String fromSource;

    // Set only on a fresh create. After recreation from saved state it stays null, so
    // onBackPressed then calls finish directly instead of going through the fragment.
    private CameraFragment cameraFragment;

    @SuppressWarnings("ALL")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // If a patch handles onCreate, the create-end marker is still recorded so the
        // instrumentation begin and end stay paired.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1677,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        //设置不能够卡入android系统中沉浸式系统状态栏,同时任然弹出来,也就是影藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // maxCapture and curCapture are ints, so a value that is never set logs and is passed on
        // as 0.
        LogUtil.tagInfo("CameraActivity", "fromSource:" + fromSource + ",maxShoot:" + maxCapture + ",curCapture:" + curCapture);
        // On recreation the fragment manager restores the earlier fragment, so adding one again
        // here would stack a second camera fragment.
        if (savedInstanceState == null) {
            cameraFragment = CameraFragment.newInstance(fromSource, maxCapture, curCapture);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, cameraFragment).commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1678, new Class[0],
                void.class).isSupported) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // While back-stack entries exist, the default handler pops them before anything else
        // happens.
        if (fm.getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }

        if (cameraFragment != null) {
            // The fragment decides how to leave; finish is called here only when no fragment
            // reference is held.
            cameraFragment.onBackPressedDispatch();
        } else {
            finish();
        }
    }

    @Override
    public boolean needSlideBack() {
        // Swipe-back is turned off for the camera page.
        return false;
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
