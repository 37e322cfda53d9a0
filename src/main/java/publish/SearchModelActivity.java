/*
 * Hosts one search fragment that fills the activity's content area and passes it the launching
 * intent's extras as its arguments. Each lifecycle, touch and key callback forwards to the
 * superclass, wrapped in begin and end calls to an instrumentation agent so it can record that
 * step.
 */
package publish;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import publish.fragment.SearchModelFragment;

@NBSInstrumented
@Route(action = "jump", pageType = "publishSearchPage", tradeLine = "core")
@RouteParam
public class SearchModelActivity extends CheckSupportBaseActivity {
    /**
     * A new instance is made on every onCreate, including after the activity is recreated.
     */
    private SearchModelFragment mFragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin hook runs before super.onCreate and the end hook runs after the fragment
        // transaction, so the recorded span includes the fragment setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        mFragment = new SearchModelFragment();
        mFragment.setArguments(this.getIntent().getExtras());
        // replace removes any fragment already in the content container, such as one restored from
        // saved state. commitAllowingStateLoss lets the commit go through even after state has
        // been saved, but then this transaction is not part of that saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, mFragment).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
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
