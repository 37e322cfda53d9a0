/*
 * An activity that hosts the same-city short video list in a single container. onCreate sets the
 * layout and then loadFragment, which adds a ShortVideoSameCityFragment with its empty-list tips
 * and autoLoadData turned on. The other lifecycle, key and touch overrides wrap the base calls
 * with network-monitoring instrumentation, and both slide-back hooks return false.
 */
package com.ralsavex.shortvideo.home.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.fragment.ShortVideoSameCityFragment;
import com.ralsavex.shortvideo.home.fragment.ShortVideoStaggeredGridFragment;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * Router entry for tradeLine shortVideo, pageType sameCity, action jump.
 */
@Route(action = "jump", pageType = "sameCity", tradeLine = "shortVideo")
@NBSInstrumented
public class SameCityActivity extends BaseActivity {
    /**
     * Robust patch slot; when PatchProxy.proxy reports isSupported the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ShortVideoStaggeredGridFragment sameCityFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end instrumentation calls are paired, so the patched early return also
        // calls activityCreateEndIns before leaving.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34382, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before loadFragment, because the replace needs the
        // short_video_same_city_main container it holds.
        setContentView(R.layout.activity_same_city);
        loadFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check keeps one instance from adding the fragment twice.
        if (null == sameCityFragment) {
            sameCityFragment = new ShortVideoSameCityFragment();
            Bundle bundle = new Bundle();
            // These arguments are set before the transaction commits, so the fragment can read
            // them once it is attached.
            bundle.putString("noDataTip", "暂无同城数据，请稍后重试~");
            bundle.putString("noMoreDataTip", "你的城市需要你，快来拍段视频吧~");
            bundle.putBoolean("autoLoadData", true);
            sameCityFragment.setArguments(bundle);
            // commitAllowingStateLoss does not throw if the state was already saved, but the
            // change can then be lost on restore.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.short_video_same_city_main, sameCityFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Adds nothing besides the patch check; the base handling runs unchanged.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 34384, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachFragment(fragment);
    }

    /**
     * Has the signature of a View click handler and only finishes the activity.
     */
    public void back(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34385, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Both slide-back hooks return false with no patch check.
     */
    @Override
    public boolean canSlideBackToMe() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture is recorded before normal dispatch, and the result of the base dispatch is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean needSlideBack() {
        return false;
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
        // Unlike the other lifecycle hooks, stop has a single instrumentation call, made before
        // the base onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
