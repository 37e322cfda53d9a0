/*
 * Hosts the ID-card photo screen. onCreate places one TakeIDCardFragment in the window content,
 * built from the route-parameter fields, or reuses one restored under its tag. onBackPressed first
 * pops the fragment back stack, then lets the fragment handle back itself, and otherwise falls
 * back to the default. Slide-back is turned off, and the lifecycle and input overrides add
 * performance-monitoring calls around super.
 */
package com.ralsavex.hunter.bussiness.realpersonauth;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.bussiness.realpersonauth.fragment.TakeIDCardFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

/**
 * The page declares camera and storage permissions. The route-parameter fields below are read in
 * onCreate, so they must hold their values before the fragment is built.
 */
@NBSInstrumented
@Permission(
        items = {
                @PermissionItem(description = Manifest.permission.CAMERA),
                @PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)})
@RouteParam()
@Route(action = "jump", pageType = "takeIDCard", tradeLine = "core")
public class TakeIDCardActivity extends CheckSupportBaseActivity {
    // Hot-patch hook consulted by the PatchProxy guards in onBackPressed and onCreate.
    public static ChangeQuickRedirect changeQuickRedirect;

    //正反面
    @RouteParam(name = "isFront")
    private boolean isFront;

    //提示语
    @RouteParam(name = "tip")
    private String tip;

    //压缩比
    @RouteParam(name = "quality")
    private int quality;

    //已有本地身份证照片存放的本地路径
    @RouteParam(name = "path")
    private String path;

    //本地相册按钮文本
    @RouteParam(name = "chooseAlbum")
    private String chooseAlbum;

    //需要跳转的页面id
    @RouteParam(name = "target")
    private String target;

    //将来要上传的文件名
    @RouteParam(name = "fielName")
    private String fileName;

    //上传文件key值
    @RouteParam(name = "pathSign")
    private String pathSign;

    //其他上送key值
    @RouteParam(name = "sign")
    private String sign;

    // Set in onCreate and null before then, which onBackPressed checks before delegating to it.
    TakeIDCardFragment takeIdCardFragment;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back-stack entries are popped first: with one entry, super pops it; with zero, the
        // fragment decides what back means; if no fragment exists yet, the default behavior runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (takeIdCardFragment != null) {
            takeIdCardFragment.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean needSlideBack() {
        // Returns false so the base class does not enable slide-back on this page, leaving back
        // handling to onBackPressed.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // When a patch takes over, the end marker is still sent before returning, so the monitor's
        // begin/end pair stays balanced.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8425, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // A fragment restored after recreation is reused, so the route parameters are applied only
        // when the fragment is first created.
        takeIdCardFragment = (TakeIDCardFragment) getSupportFragmentManager().findFragmentByTag("take_id_card");

        if (takeIdCardFragment == null) {
            // newInstance takes its arguments by position, so swapping two of the String fields
            // here would still compile but pass the wrong values.
            takeIdCardFragment = TakeIDCardFragment.newInstance(isFront, tip, quality, path, chooseAlbum, target, fileName, pathSign, sign);

            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, takeIdCardFragment, "take_id_card")
                    .commitAllowingStateLoss();
        }
        // Reached only on the unpatched path, closing the creation timing opened above.
        NBSAppInstrumentation.activityCreateEndIns();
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
