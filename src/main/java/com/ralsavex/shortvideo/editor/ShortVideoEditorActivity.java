/*
 * Hosts the short-video editor as a full-screen activity that keeps the screen on and shows a
 * single ShortVideoEditorFragment in the common container. onCreate reuses the fragment found by
 * tag or creates one, and back presses and touch events are then forwarded to it, so the fragment
 * decides what back does. The @Permission annotation lists camera, audio and storage permissions
 * for the shortVideo scene. Robust PatchProxy checks at the top of three methods let a hot-fix
 * patch replace their bodies, and NBS instrumentation calls bracket the lifecycle methods.
 */
package com.ralsavex.shortvideo.editor;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.R;

@NBSInstrumented
@Permission(sceneId = "shortVideo", sceneName = "短视频", items = {
        @PermissionItem(description = Manifest.permission.CAMERA),
        @PermissionItem(description = Manifest.permission.RECORD_AUDIO),
        @PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE),
        @PermissionItem(description = Manifest.permission.READ_EXTERNAL_STORAGE)
})
public class ShortVideoEditorActivity extends BaseActivity {
    // Set in onCreate; it stays null only if a patch replaces onCreate, which is why onBackPressed
    // and onTouchEvent check it before use.
    private ShortVideoEditorFragment editorFragment;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean canSlideBackToMe() {
        return false;
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,34049,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // When the fragment exists it alone handles back and super.onBackPressed is skipped, so
        // the activity closes only if the fragment makes it.
        if (editorFragment != null) {
            editorFragment.onBackPressedDispatch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34048, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // The end call must still run on the patched path so the begin call above stays
            // paired.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_common);
        // Looking up by tag first reuses a fragment restored after recreation instead of adding a
        // second one; replace with the same tag leaves one fragment in R.id.common.
        editorFragment = (ShortVideoEditorFragment) getSupportFragmentManager().findFragmentByTag("VideoEditorFragment");
        if (editorFragment == null) {
            editorFragment = new ShortVideoEditorFragment();
        }
        // commitAllowingStateLoss lets the commit run even after state was saved, at the cost of
        // this transaction not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.common, editorFragment, "VideoEditorFragment").commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34050, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (editorFragment != null) {
            // The fragment sees the event first, but its result is ignored; the return value comes
            // from super.onTouchEvent.
            editorFragment.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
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
