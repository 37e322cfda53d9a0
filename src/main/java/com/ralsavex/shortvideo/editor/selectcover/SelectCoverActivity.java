/*
 * Hosts the cover picker page. On creation it keeps the screen on, sets the status bar mode,
 * inflates the layout and places one cover fragment into R.id.content. The video source decides
 * whether that fragment is the static or the dynamic picker, and the activity hands it the source
 * and path. Leaving the page through finish or back releases that fragment. The remaining
 * lifecycle, touch and key overrides only wrap the superclass calls with NBS instrumentation
 * hooks.
 */
package com.ralsavex.shortvideo.editor.selectcover;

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
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

@NBSInstrumented
@Route(action = "jump", pageType = "selectCover", tradeLine = "shortVideo")
@RouteParam
@Permission(
        items = {@PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)},
        sceneId = "shortVideo",
        sceneName = "短视频"
)
public class SelectCoverActivity extends BaseActivity {

    // Read by every PatchProxy.proxy call in this class; when a patch reports the call as
    // supported, the method returns before running its own body.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 视频来源，为 videoFromMultiPic 时选择静态封面
     */
    @RouteParam(name = "videoFromSource")
    private String mVideoFromSource;

    @RouteParam(name = "videoPath")
    private String mVideoPath;

    // Stays null when a patch handles onCreate and returns early, so finish and onBackPressed
    // check it before calling release.
    private SelectCoverBaseFragment fragment;


    @Override
    public boolean canSlideBackToMe() {
        return false;
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity finishes first, and then the fragment stops its playback through release.
        super.finish();
        if (fragment != null) {
            fragment.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        if (fragment != null) {
            fragment.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34268, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setStatusBarLightMode(this, false);
        setContentView(R.layout.activity_select_cover);
        // Only the exact value videoFromMultiPic selects the static picker; null or any other
        // source selects the dynamic one.
        if ("videoFromMultiPic".equals(mVideoFromSource)) {
            fragment = new SelectStaticCoverFragment();
        } else {
            fragment = new SelectDynamicCoverFragment();
        }
        // Source and path are set before the transaction so they are present when the fragment
        // creates its view, which is when the dynamic picker reads videoPath.
        fragment.setVideoFromSource(mVideoFromSource);
        fragment.setVideoPath(mVideoPath);
        // commitAllowingStateLoss commits even after state has been saved, instead of throwing
        // IllegalStateException.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is only reported to gesture instrumentation, so the result is whatever the
        // superclass dispatch returns.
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
