/*
 * Shows an iPhone check tab: it inflates the layout, styles part of the result text, and wires two
 * taps. A tap on the title opens the help-center page through the router, and a tap on the result
 * text opens a line-tips dialog. Most overrides and both click handlers first ask PatchProxy
 * whether a replacement is registered in changeQuickRedirect; when isSupported is true, that
 * replacement stands in and the normal body is skipped. Instrumentation begin/end calls bracket
 * the lifecycle and click methods. binding is assigned in onCreateView and read in onViewCreated,
 * so that call order is required.
 */
package com.ralsavex.hunter.bussiness.check.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.router.core.RouteHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.FragmentIphoneCheckBinding
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

/**
 *
 * @desc 瞬间验真，iphone手机介入tab
 */
@NBSInstrumented
class IPhoneCheckFragment : CheckSupportBaseFragment() {

    /**
     * Assigned only on the normal path of onCreateView, so onViewCreated depends on that path
     * having run.
     */
    private lateinit var binding: FragmentIphoneCheckBinding

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // If a replacement is registered, its View is returned and inflation is skipped; the end
        // call is still made on that path so the begin call above stays paired.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 4547, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (result.isSupported) {
            val resultView = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return resultView
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_iphone_check, container, false)
        binding = FragmentIphoneCheckBinding.bind(view)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 4548, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        val stringContent = binding.resultText.text
        val spannableString = SpannableString(stringContent)
        // Both spans cover indexes 2 to 4 (end 5 is exclusive), so the text must be at least 5
        // characters long or setSpan throws IndexOutOfBoundsException. EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge from joining the span.
        spannableString.setSpan(UnderlineSpan(), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.resultText.text = spannableString
        // The handlers take the fragment as an explicit argument and act through it, for example
        // fragment.activity for navigation.
        binding.titleText.setOnClickListener {
            onHelpCenterClicked(this, it)
        }
        /**
         * 报名线路
         */
        binding.resultText.setOnClickListener {
            onLineTipsClicked(this, it)
        }
    }

    override fun onFragmentVisibleChanged(isVisibleToUser: Boolean) {
        // The Boolean is passed as a byte, 1 for visible and 0 for hidden, while
        // java.lang.Boolean.TYPE is given as its declared type.
        if (PatchProxy.proxy(arrayOf<Any>((if (isVisibleToUser) 1 else 0).toByte()), this, changeQuickRedirect, false, 4549, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onFragmentVisibleChanged(isVisibleToUser)
        // Only becoming visible is traced; hiding the tab sends no event.
        if (isVisibleToUser) {
            LegoTracer.traceParams("iphone_check", "iphone_page_show")
        }
    }

    /**
     *  联系客服
     */
    private fun onHelpCenterClicked(fragment: IPhoneCheckFragment, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // The proxy is queried in static form, with a null receiver and true as the flag. The exit
        // call before return keeps it paired with the enter call above.
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, changeQuickRedirect, true, 4551, arrayOf<Class<*>>(IPhoneCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        LegoTracer.traceParams("iphone_check", "click_help_center")
        // The route is module "core", page "user_help" and action "jump", started from the
        // fragment's host activity.
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("user_help")
                .setAction("jump")
                .navigate(fragment.activity)
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onLineTipsClicked(fragment: IPhoneCheckFragment, view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, changeQuickRedirect, true, 4552, arrayOf<Class<*>>(IPhoneCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        LegoTracer.traceParams("iphone_check", "line_tips")
        // The dialog is shown on the parent fragment manager under the tag "iphoneCheckLineTips".
        // It is configured as not cancelable, not closed by back, and without animation.
        DialogBuilder.create()
                .setTag("iphoneCheckLineTips")
                .setSettings(DialogLayoutConfig()
                        .setCancelable(false)
                        .setCloseOnBack(false)
                        .setTranslucentStatusBar(true)
                        .setContainerClickable(false)
                        .setAnimated(false)
                        .setGravity(0))
                .setCallbacks(CheckDialogCallback())
                .show(fragment.parentFragmentManager)
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Forwards every dialog event unchanged to the base class unless a replacement is registered.
     * It keeps its own changeQuickRedirect, separate from the fragment's.
     */
    class CheckDialogCallback : DialogCallbacks<Any>() {
        override fun onEvent(dialogCallBackEntity: DialogEvent) {
            if (PatchProxy.proxy(arrayOf<Any>(dialogCallBackEntity), this, changeQuickRedirect, false, 4553, arrayOf<Class<*>>(DialogEvent::class.java), Void.TYPE).isSupported) {
                return
            }
            super.onEvent(dialogCallBackEntity)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        // On the replacement path, super.onResume is skipped, but the session end call is still
        // made.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4550, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this)
            return
        }
        super.onResume()
        LoginInfoManager.getInstance().isLogged
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        // Unlike the other lifecycle overrides, onStart has no PatchProxy check and only wraps
        // super.onStart in the session bracket.
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
