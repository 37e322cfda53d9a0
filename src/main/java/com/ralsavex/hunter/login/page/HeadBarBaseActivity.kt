/*
 * Base activity that shows a head bar (title text, left image, divider) above a content container,
 * using the layout R.layout.activity_common_with_head_bar. realOnCreate runs the parent's setup
 * first, then binds both view bindings from the window's decor view, then the preProcess hook,
 * then initHeadBar. Subclasses change the title, the left-click action or the head bar setup by
 * overriding the open methods. Each of those methods first asks PatchProxy whether a patch handles
 * the call and returns its result if so. The lifecycle and input callbacks are wrapped in NBS
 * instrumentation calls.
 */
package com.ralsavex.hunter.login.page

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.R
import com.ralsavex.hunter.login.databinding.ActivityCommonWithHeadBarBinding
import com.ralsavex.hunter.login.databinding.HeadBarBinding

@NBSInstrumented
open class HeadBarBaseActivity : CheckLoginBaseActivity() {
    /**
     * Stays null until bindViews finds the fragment_container view, and only this class can assign
     * it.
     */
    var contentBinding: ActivityCommonWithHeadBarBinding? = null
        private set
    /**
     * Bound against the whole decor view, so it can be non-null only when contentBinding is also
     * bound.
     */
    var headBarBinding: HeadBarBinding? = null
        private set

    companion object {
        /**
         * Static hook that every PatchProxy call in this class receives, giving a patch the chance
         * to redirect any of these methods.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Empty hook that runs after the views are bound and before initHeadBar, so a subclass can set
     * up the state its title depends on.
     */
    open fun preProcess() {
    }

    open fun getHeadBarTitle(): CharSequence? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13324,
            arrayOfNulls<Class<*>>(0), CharSequence::class.java
        )
        // A patch that handles the call supplies the title. Otherwise the Activity's own title is
        // used.
        if (result.isSupported) {
            return result.result as CharSequence?
        }
        return title
    }

    open fun onHeadBarLeftClick(v: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(v), this, changeQuickRedirect, false, 13323,
                arrayOf<Class<*>?>(View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // By default the left image just closes the page.
        finish()
    }

    open fun setHeadBarBottomLineVisibility(visibility: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(visibility), this, changeQuickRedirect, false, 13322,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Does nothing if bindViews did not bind the head bar.
        headBarBinding?.divider?.visibility = visibility
    }

    /**
     * This layout must contain fragment_container and the head bar views, because bindViews looks
     * them up in the decor view after the parent has set up the page.
     */
    override val layoutResId: Int
        get() = R.layout.activity_common_with_head_bar

    override fun realOnCreate() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13320,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The parent runs first so the layout exists before bindViews searches the decor view for
        // its views.
        super.realOnCreate()
        bindViews()
        preProcess()
        initHeadBar()
    }

    /**
     * 绑定组件
     */
    private fun bindViews() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13325,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Guards against binding a second time if realOnCreate runs again.
        if (contentBinding != null && headBarBinding != null) {
            return
        }
        // Without the container, both bindings stay null, so initHeadBar and
        // setHeadBarBottomLineVisibility quietly do nothing.
        val container = window.decorView.findViewById<View>(R.id.fragment_container) ?: return
        contentBinding = ActivityCommonWithHeadBarBinding.bind(container)
        headBarBinding = HeadBarBinding.bind(window.decorView)
    }

    /**
     * 初始化head-bar
     */
    open fun initHeadBar() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13321,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Head bar setup is skipped entirely when no binding exists.
        val binding = headBarBinding ?: return
        binding.titleText.text = getHeadBarTitle()
        binding.leftImage.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // This call passes null as the receiver and the activity as its first argument.
            // onClickEventExit runs on both paths so it always pairs with onClickEventEnter.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 13326,
                    arrayOf<Class<*>?>(HeadBarBaseActivity::class.java, View::class.java), Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }

            // The click is recorded for tracking before the overridable handler runs.
            AutoTrackClick.autoTrackOnClick(view)
            onHeadBarLeftClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle callback is wrapped between a begin and an end instrumentation call
        // around super. onStop makes only a single call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
