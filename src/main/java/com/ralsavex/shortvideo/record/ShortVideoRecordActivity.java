/*
 * Hosts the recording fragment in the content area and forwards back presses and touch events to
 * it. onCreate reuses a fragment already registered under its tag after recreation, or builds one
 * from the launch intent. The shared EditorManager editor is released on a fresh launch and again
 * when the activity finishes. NBS calls wrap lifecycle and input callbacks, and a PatchProxy check
 * can end a method before its body runs.
 */
package com.ralsavex.shortvideo.record;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.ugc.TXVideoEditer;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.shortvideo.editor.EditorManager;

@NBSInstrumented
public class ShortVideoRecordActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in onCreate. The null checks in onBackPressed and onTouchEvent fall back to default
     * handling.
     */
    private ShortVideoRecordFragment recordFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Begin and end monitoring calls bracket onCreate, and the early-return branch closes its
        // own bracket.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35324,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        // Only a fresh launch releases the editor; when the activity is recreated from saved
        // state, the editor is left in place.
        if (savedInstanceState == null) {
            releaseEditor();
        }

        // After recreation the fragment manager can already hold the fragment under this tag.
        // Reusing it keeps the restored instance instead of adding a second one.
        recordFragment = (ShortVideoRecordFragment) getSupportFragmentManager().findFragmentByTag("TencentRecordFragment");
        if (recordFragment == null) {
            recordFragment = ShortVideoRecordFragment.newInstance(getIntent());
        }
        // replace swaps out whatever sits in the content container. commitAllowingStateLoss does
        // not throw if state was already saved, but such a commit can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, recordFragment, "TencentRecordFragment")
                .commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Android 系统返回键监听
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35325, new Class[0], void.class).isSupported) {
            return;
        }
        // The fragment decides what back does; the default behaviour runs only when no fragment
        // exists.
        if (recordFragment != null) {
            recordFragment.onBackPressedDispatch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 35328,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (recordFragment != null) {
            // The fragment sees the event first, but the return value still comes from the
            // activity's own handling.
            recordFragment.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35327, new Class[0], void.class).isSupported) {
            return;
        }
        // The activity is finished first, then the editor is torn down.
        super.finish();
        releaseEditor();
    }

    /**
     * Listeners are detached before cancel and release so no callback reaches this screen during
     * teardown. The manager's state is cleared even when there is no editor.
     */
    private void releaseEditor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35326, new Class[0], void.class).isSupported) {
            return;
        }
        EditorManager manager = EditorManager.getInstance();
        TXVideoEditer editer = manager.getEditer();
        if (editer != null) {
            editer.setThumbnailListener(null);
            editer.setVideoProcessListener(null);
            editer.cancel();
            editer.release();
        }
        manager.clearState();
        manager.clear();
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
