/*
 * Shows a login consent dialog with two check rows: one for the service agreement and privacy
 * policy text, and one for the personal information sharing list. It reports the user's choice to
 * the dialog callbacks. bindView wires every click listener, builds the linked protocol text and
 * resets both checks to off, while initViews may replace the agree button label and preset both
 * checks from the dialog config. The two flags are the shared state: the toggles flip them and
 * mirror them into the selection icons, updateConfirmEnabled enables the agree button only when
 * both are set, and buildResult packs them into a CheckedState sent with code 1003 on agree or
 * 1004 on refuse. Each method but getLayoutId first asks PatchProxy and returns early when the
 * proxy reports the call as supported.
 */
package com.ralsavex.hunter.login.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.nav.route.WebPageRouter
import com.ralsavex.hunter.R
import com.ralsavex.hunter.support.databinding.HunterLoginPrivacyDialogLayoutContentBinding
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import kotlin.jvm.functions.Function0

@NBSInstrumented
@DialogDataType(name = "hunterPrivacyDialog")
class LoginPrivacyDialog : BaseDialog<Any>() {
    /**
     * Immutable snapshot of both checks, taken by buildResult and carried as the data of each
     * result event, so the receiver sees the state at the moment of the tap rather than later
     * changes.
     */
    class CheckedState(
        val privacyChecked: Boolean,
        val sharingListChecked: Boolean
    )

    @NBSInstrumented
    class CallbackSpan(private val callback: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Enter and exit instrumentation calls are paired on both the patched early return and
            // the normal path, so each click is closed exactly once.
            NBSActionInstrumentation.onClickEventEnter(widget)
            if (PatchProxy.proxy(arrayOf<Any>(widget), this, changeQuickRedirect, false, 12904, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }

            callback.invoke()
            NBSActionInstrumentation.onClickEventExit()
        }

        override fun updateDrawState(ds: TextPaint) {
            if (PatchProxy.proxy(arrayOf<Any>(ds), this, changeQuickRedirect, false, 12905, arrayOf<Class<*>>(
                    TextPaint::class.java
                ), Void.TYPE).isSupported
            ) {
                return
            }

            // Replaces the default link look: the span text is drawn in a fixed color and without
            // the underline ClickableSpan adds by default.
            ds.color = Color.parseColor("#FF4C1A")
            ds.isUnderlineText = false
        }
    }

    /**
     * Assigned in bindView; any method that touches views throws if it runs before that
     * assignment.
     */
    private lateinit var binding: HunterLoginPrivacyDialogLayoutContentBinding
    /**
     * Both flags start false; the toggles, initViews and bindView write them, while
     * updateConfirmEnabled and buildResult read them.
     */
    private var privacyChecked = false
    private var sharingListChecked = false

    private fun enableLinkClick(view: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 12891, arrayOf<Class<*>>(
                TextView::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }

        // Without a LinkMovementMethod the ClickableSpans would be drawn but never receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.isClickable = true
    }

    private fun buildResult(code: Int): DialogEvent {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(code), this, changeQuickRedirect, false, 12895, arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!
            ), DialogEvent::class.java)
        if (result.isSupported) {
            return result.result as DialogEvent
        }

        // The CheckedState is built at call time, so accepting with both checks on yields code
        // 1003 with (true, true), and refusing after ticking only privacy yields 1004 with (true,
        // false).
        return DialogEvent.ofData(
            code,
            CheckedState(
                privacyChecked = privacyChecked,
                sharingListChecked = sharingListChecked
            )
        )
    }

    private fun acceptAndLogin() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12897, arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }

        // Same condition as updateConfirmEnabled: even if the agree button is clicked while a
        // check is off, nothing is logged, dismissed or sent.
        if (!privacyChecked || !sharingListChecked) {
            return
        }

        // Logged before the callbacks check, so with no callbacks the event is still recorded
        // while the dialog neither closes nor reports.
        LegoLog.logEvent(
            UtilsRegistry.app.getAppContext(),
            "pageLoginProtocolAlert",
            "protocolAcceptAndLogin"
        )
        // `it` holds the callbacks reference taken before dismissDialog runs, so the result is
        // still delivered to it even if detaching clears the field.
        callbacks?.let {
            dismissDialog()
            it.onEvent(buildResult(1003))
        }
    }

    private fun refuseProtocol() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12896, arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }

        LegoLog.logEvent(
            UtilsRegistry.app.getAppContext(),
            "pageLoginProtocolAlert",
            "protocolRefuse"
        )
        // Unlike accepting, the result is delivered before dismissing and refusal is allowed in
        // any check state; the snapshot still carries the current flags.
        callbacks?.onEvent(buildResult(1004))
        dismissDialog()
    }

    private fun setClickableSpan(
        string: SpannableString,
        linkText: String,
        onClick: () -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(string, linkText, onClick), this, changeQuickRedirect, false, 12890, arrayOf<Class<*>>(
                SpannableString::class.java, String::class.java, Function0::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }

        // Only the first occurrence is linked, and a missing phrase leaves the text unspanned. In
        // the privacy text the first bracketed title starts at index 9 and is 8 characters long,
        // so its span covers 9 until 17; the second starts at 18 and covers 18 until 24.
        val start = string.toString().indexOf(linkText)
        if (start < 0) {
            return
        }

        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span.
        string.setSpan(
            CallbackSpan(onClick),
            start,
            start + linkText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setupProtocolText() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12889, arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }

        // Both spans are set on the same SpannableString before it is assigned to the TextView;
        // each phrase opens its own page through WebPageRouter with the current activity.
        val privacyText = SpannableString("登录前请阅读并同意《用户服务协议》和《隐私政策》")
        setClickableSpan(privacyText, "《用户服务协议》") {
            WebPageRouter.openMarketPage(UtilsRegistry.app.getActivity())
        }
        setClickableSpan(privacyText, "《隐私政策》") {
            WebPageRouter.openLoginPage(UtilsRegistry.app.getActivity())
        }
        binding.tvPrivacyDialogContent.text = privacyText
        // A transparent highlight hides the background LinkMovementMethod paints over a span while
        // it is pressed.
        binding.tvPrivacyDialogContent.highlightColor = Color.TRANSPARENT
        enableLinkClick(binding.tvPrivacyDialogContent)

        val sharingListText = SpannableString("登录前请阅读并同意《个人信息共享清单》")
        setClickableSpan(sharingListText, "《个人信息共享清单》") {
            // Only the sharing list link logs an event before opening its page.
            LegoLog.logEvent(
                UtilsRegistry.app.getAppContext(),
                "pageLoginAndRegister",
                "sharingListClick"
            )
            WebPageRouter.openTransferPage(UtilsRegistry.app.getActivity())
        }
        binding.tvSharingListDialog.text = sharingListText
        binding.tvSharingListDialog.highlightColor = Color.TRANSPARENT
        enableLinkClick(binding.tvSharingListDialog)
    }

    private fun togglePrivacyChecked() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12893, arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }

        // Flag, icon selection and button state are updated together, so they stay in step after
        // every tap.
        privacyChecked = !privacyChecked
        binding.ibPrivacySelectDialog.isSelected = privacyChecked
        updateConfirmEnabled()
    }

    private fun toggleSharingListChecked() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12894, arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }

        sharingListChecked = !sharingListChecked
        binding.ibSharingListSelectDialog.isSelected = sharingListChecked
        // Logged only on the change to checked, not when the check is cleared.
        if (sharingListChecked) {
            LegoLog.logEvent(
                UtilsRegistry.app.getAppContext(),
                "pageLoginAndRegister",
                "sharingListSelected"
            )
        }
        updateConfirmEnabled()
    }

    private fun updateConfirmEnabled() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12892, arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }

        // Enabled only when both checks are on, which matches the guard in acceptAndLogin.
        binding.tvAgree.isEnabled = privacyChecked && sharingListChecked
    }

    override fun getLayoutId(): Int {
        return R.layout.hunter_login_privacy_dialog_layout_content
    }

    override fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12888, arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }

        // With no config the method returns early, leaving the label and flags untouched.
        val config = config ?: return
        val topText = config.getStringExtra("keyTopText")
        // A null or empty value keeps the agree label from the layout.
        if (!topText.isNullOrEmpty()) {
            binding.tvAgree.text = topText
        }
        // Preset values go through the same path as a toggle: flag, icon selection, then button
        // state.
        privacyChecked = config.getBooleanExtra("keyPrivacyChecked")
        sharingListChecked = config.getBooleanExtra("keySharingListChecked")
        binding.ibPrivacySelectDialog.isSelected = privacyChecked
        binding.ibSharingListSelectDialog.isSelected = sharingListChecked
        updateConfirmEnabled()
    }

    override fun bindView(
        baseDialog: BaseDialog<Any>,
        view: View
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(baseDialog, view), this, changeQuickRedirect, false, 12887, arrayOf<Class<*>>(
                BaseDialog::class.java, View::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }

        binding = HunterLoginPrivacyDialogLayoutContentBinding.bind(view)
        // The row and its icon button both toggle the same flag; a tap on the button is handled by
        // the button's own listener, so the flag flips once.
        binding.llPrivacySelectDialog.setOnClickListener { clickedView ->
            NBSActionInstrumentation.onClickEventEnter(clickedView)
            // This proxy call passes the dialog and the clicked view as arguments with a null
            // target; a supported result skips the handler body.
            if (PatchProxy.proxy(arrayOf<Any>(this, clickedView), null, changeQuickRedirect, true, 12898, arrayOf<Class<*>>(
                    LoginPrivacyDialog::class.java, View::class.java
                ), Void.TYPE).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(clickedView)
            togglePrivacyChecked()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.llSharingListSelectDialog.setOnClickListener { clickedView ->
            NBSActionInstrumentation.onClickEventEnter(clickedView)
            if (PatchProxy.proxy(arrayOf<Any>(this, clickedView), null, changeQuickRedirect, true, 12899, arrayOf<Class<*>>(
                    LoginPrivacyDialog::class.java, View::class.java
                ), Void.TYPE).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(clickedView)
            toggleSharingListChecked()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.ibPrivacySelectDialog.setOnClickListener { clickedView ->
            NBSActionInstrumentation.onClickEventEnter(clickedView)
            if (PatchProxy.proxy(arrayOf<Any>(this, clickedView), null, changeQuickRedirect, true, 12900, arrayOf<Class<*>>(
                    LoginPrivacyDialog::class.java, View::class.java
                ), Void.TYPE).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(clickedView)
            togglePrivacyChecked()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.ibSharingListSelectDialog.setOnClickListener { clickedView ->
            NBSActionInstrumentation.onClickEventEnter(clickedView)
            if (PatchProxy.proxy(arrayOf<Any>(this, clickedView), null, changeQuickRedirect, true, 12901, arrayOf<Class<*>>(
                    LoginPrivacyDialog::class.java, View::class.java
                ), Void.TYPE).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(clickedView)
            toggleSharingListChecked()
            NBSActionInstrumentation.onClickEventExit()
        }
        // Accept and refuse go through the same instrumentation and tracking steps as the toggles
        // before reaching acceptAndLogin or refuseProtocol.
        binding.tvAgree.setOnClickListener { clickedView ->
            NBSActionInstrumentation.onClickEventEnter(clickedView)
            if (PatchProxy.proxy(arrayOf<Any>(this, clickedView), null, changeQuickRedirect, true, 12902, arrayOf<Class<*>>(
                    LoginPrivacyDialog::class.java, View::class.java
                ), Void.TYPE).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(clickedView)
            acceptAndLogin()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.tvUnagree.setOnClickListener { clickedView ->
            NBSActionInstrumentation.onClickEventEnter(clickedView)
            if (PatchProxy.proxy(arrayOf<Any>(this, clickedView), null, changeQuickRedirect, true, 12903, arrayOf<Class<*>>(
                    LoginPrivacyDialog::class.java, View::class.java
                ), Void.TYPE).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(clickedView)
            refuseProtocol()
            NBSActionInstrumentation.onClickEventExit()
        }
        // Ends by building the protocol text and forcing both checks off, so the agree button
        // starts disabled whatever the flags held before this call.
        setupProtocolText()
        privacyChecked = false
        sharingListChecked = false
        binding.ibPrivacySelectDialog.isSelected = false
        binding.ibSharingListSelectDialog.isSelected = false
        updateConfirmEnabled()
    }

    companion object {
        // Hot-fix redirect hook consulted by the PatchProxy checks
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
