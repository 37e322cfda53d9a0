/*
 * Presents GoodsAutoReplaySettingFragment as the whole screen behind the login-checking base
 * activity. The fragment is built in realOnCreate from the intent extras, and init switches off
 * the base content-view flag. onCreate itself does nothing but call super between NBS timing
 * calls. Back presses go through the fragment's hasUnsavedChanges check before the default
 * handling, and the remaining overrides add NBS touch, key and lifecycle reporting.
 */
package com.ralsavex.hunter.bussiness.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.setting.fragment.GoodsAutoReplaySettingFragment;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@Route(action = "jump", pageType = "quickReply", tradeLine = "core")
@NBSInstrumented
public class GoodsAutoPeplaySettingActivity extends CheckLoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until realOnCreate runs; onBackPressed checks for that.
     */
    private GoodsAutoReplaySettingFragment goodsAutoReplaySettingFragment;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // No layout is set for this page; the fragment that realOnCreate places in
        // android.R.id.content is its only UI.
        setmIsNeedSetContentView(false);
    }

    @Override
    public void onBackPressed() {
        // A true result from hasUnsavedChanges stops the back press here, leaving the user on the
        // page; false, or a null fragment, falls through to the default handling.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8940, new Class[0], Void.TYPE).isSupported || this.goodsAutoReplaySettingFragment != null && this.goodsAutoReplaySettingFragment.hasUnsavedChanges()) {
            return;
        }
        // Exceptions from the default back handling are printed and not rethrown.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.realOnCreate();
        goodsAutoReplaySettingFragment = new GoodsAutoReplaySettingFragment();
        goodsAutoReplaySettingFragment.setArguments(getIntent().getExtras());
        // replace removes any fragment already in the content root; commitAllowingStateLoss lets
        // the commit run even after state has been saved, though the transaction may then be lost
        // on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, goodsAutoReplaySettingFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
