/*
 * Hosts the registration screen by inflating the register layout and, only when the fragment
 * manager holds no fragments yet, placing a new UserRegisterFragment in the root view container.
 * onCreate first lets PatchProxy take over the method. Each lifecycle and input callback wraps its
 * superclass call in NBS instrumentation begin and end calls.
 */
package com.ralsavex.hunter.login.activity;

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
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.login.fragment.UserRegisterFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@NBSInstrumented
@Route(action = "jump", pageType = "hunterRegister", tradeLine = "core")
public class RegisterActivity extends CheckSupportBaseActivity implements View.OnClickListener {
    /**
     * Handed to the PatchProxy.proxy call in onCreate along with this activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only when onCreate creates a fresh fragment; after a restore that brings fragments
     * back, it stays null.
     */
    private UserRegisterFragment userRegisterFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // When the proxy reports the call as supported, the layout and fragment setup are skipped,
        // but the create-end instrumentation call still runs so the begin and end calls stay
        // paired.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13196,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginlib_activity_register);

        // After a configuration change the manager already holds the restored fragment, so adding
        // another here would stack a second copy; the null test also covers a manager that returns
        // no list.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() == 0) {
            userRegisterFragment = new UserRegisterFragment();
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // was already saved, at the cost of losing it if that saved state is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.root_view, userRegisterFragment).commitAllowingStateLoss();
        }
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
