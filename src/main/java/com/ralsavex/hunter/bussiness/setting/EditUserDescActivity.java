/*
 * Hosts EditUserDescFragment as the full screen and routes two activity-level events to it.
 * Results from started activities are passed to the fragment before the default handling, and back
 * presses are offered to it first. The fragment is created in onCreate with the intent extras as
 * arguments, so the field stays null until then, and both routing methods check for that. The
 * remaining overrides add NBS timing, touch and key reporting around the default behaviour.
 */
package com.ralsavex.hunter.bussiness.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.setting.fragment.EditUserDescFragment;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;

@NBSInstrumented
public class EditUserDescActivity extends CheckSupportBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditUserDescFragment editUserDescFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8936, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarded for any request code; super still runs afterwards, so the base class sees
        // every result as well.
        if (editUserDescFragment != null) {
            editUserDescFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Returns early, staying on the page, when a patch handles the call or confirmDiscard
        // returns true; otherwise the default back handling runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8937, new Class[0], Void.TYPE).isSupported || this.editUserDescFragment != null && this.editUserDescFragment.confirmDiscard()) {
            return;
        }
        // Exceptions from the default back handling are printed and swallowed rather than
        // propagated.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The create timing is ended on this early return too, keeping begin and end paired.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8935, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        editUserDescFragment = new EditUserDescFragment();
        editUserDescFragment.setArguments(getIntent().getExtras());
        // replace clears whatever sits in the content root, so after recreation the screen holds
        // only this fresh fragment; commitAllowingStateLoss avoids an exception if state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, editUserDescFragment)
                .commitAllowingStateLoss();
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
