/*
 * Full-screen host for ShortVideoDetailFragment. onCreate keeps the screen on, paints the window
 * black and places the fragment in android.R.id.content, with the launching intent's extras as its
 * arguments. onResume and onPause both ask RedPackage64Manager to record the page show until that
 * call returns true; after that it is not asked again for this instance. finish lets the fragment
 * run its own finish first. The remaining overrides either wrap lifecycle and input calls with NBS
 * instrumentation or return false to base-class hooks.
 */
package com.ralsavex.shortvideo.detail.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.ralsavex.shortvideo.redpackage64.RedPackage64Manager;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * Description : 短视频详情页
 */
@Route(action = "jump", pageType = "shortVideoDetail", tradeLine = "shortVideo")
@NBSInstrumented
public class ShortVideoDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ShortVideoDetailFragment mFragment;
    /**
     * Stays false until trackActivityShow returns true. Example: a false result on the first
     * onResume leads to another try in onPause; once a call returns true, later resumes and pauses
     * skip it.
     */
    private boolean redPackage64traceShowPv = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33454, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Ending the create trace here keeps it paired with the begin call when a patch
            // handles onCreate.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置黑色背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        if (mFragment == null) {
            mFragment = new ShortVideoDetailFragment();
        }
        // Handing over the intent extras lets the fragment read the same launch parameters the
        // activity received.
        mFragment.setArguments(getIntent().getExtras());
        // No content view is set; replace puts the fragment's view straight into the window
        // content and removes any fragment already there. commitAllowingStateLoss commits even
        // after state has been saved, in which case this transaction may not be restored.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33455, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        if (!redPackage64traceShowPv) {
            redPackage64traceShowPv = RedPackage64Manager.trackActivityShow(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (!redPackage64traceShowPv) {
            redPackage64traceShowPv = RedPackage64Manager.trackActivityShow(true);
        }
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment's finish runs before super.finish, while the activity is still live; a null
        // fragment is skipped.
        if (mFragment != null) mFragment.finish();
        super.finish();
    }

    @Override
    public boolean canSlideBackToMe() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to NBS before normal dispatch, and super's result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isNeedImmersionStatusBar() {
        return false;
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }
}
