/*
 * Hosts the search result screen by placing a new SearchResultFragment into the window's content
 * view on a fresh launch. Each overridden lifecycle, touch and key callback reports to the NBS
 * instrumentation classes around the superclass call. Create, restart, resume and start use paired
 * begin and end calls that bracket super, while stop reports once before super.
 */
package goods.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import app.fragment.addFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route
import goods.fragment.SearchResultFragment

/**
 * The route annotation registers this activity for action "jump" and page type "searchGoodsResult"
 * in the "core" trade line, so it can be opened through the router rather than by class.
 */
@Route(action = "jump", pageType = "searchGoodsResult", tradeLine = "core")
@NBSInstrumented
class SearchResultActivity : CheckSupportBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Begin and end calls bracket both super.onCreate and the fragment setup, so the measured
        // create span covers both.
        NBSAppInstrumentation.activityCreateBeginIns(this@SearchResultActivity)
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second SearchResultFragment over
        // android.R.id.content.
        if (savedInstanceState == null) {
            addFragment(SearchResultFragment.newInstance(), android.R.id.content)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Gestures are reported before super runs, so they are recorded even if the activity or a
        // view consumes the event.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this@SearchResultActivity)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this@SearchResultActivity)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this@SearchResultActivity)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Unlike the other lifecycle hooks, stop reports once before super with no end call.
        NBSAppInstrumentation.activityStop(this@SearchResultActivity)
        super.onStop()
    }
}
