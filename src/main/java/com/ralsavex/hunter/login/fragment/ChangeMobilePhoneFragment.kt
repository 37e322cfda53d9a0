/*
 * Lets the user replace their mobile number: it shows the current number from UserCache, collects
 * a new number and an SMS code, asks ValidationCodeFlow to send codes and submits through
 * LoginFlow.loginWithCode. Text watchers push both fields into LoginBindViewModel, whose observed
 * state enables or disables the bind button. A CountdownHelper drives the send button; both the
 * SMS callback and the slide-captcha event start it, and its finish callback unlocks the number
 * field again. The fragment registers on the event bus in onCreateView and unregisters in
 * onDestroyView, where it also nulls the binding so that late callbacks return early.
 */
package com.ralsavex.hunter.login.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.hunter.login.ColorResources
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.databinding.FragmentChangeMobilePhoneBinding
import com.ralsavex.hunter.login.dialog.ExitConfirmDialog
import com.ralsavex.hunter.login.event.LoginCallbackParams
import com.ralsavex.hunter.login.flow.LoginFlow
import com.ralsavex.hunter.login.flow.ValidationCodeFlow
import com.ralsavex.hunter.login.session.CountdownHelper
import com.ralsavex.hunter.login.session.InputValidator
import com.ralsavex.hunter.login.session.UserCache
import com.ralsavex.hunter.login.view.LoginInputHelper
import com.ralsavex.hunter.login.viewmodel.LoginBindViewModel
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil
import com.ralsavex.zzrouter.annotation.RouteParam
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RouteParam
class ChangeMobilePhoneFragment : CheckSupportBaseFragment(), CountdownHelper.CountdownListener {
    /**
     * Non-null only between onCreateView and onDestroyView, so every handler reads it through a
     * null guard.
     */
    private var binding: FragmentChangeMobilePhoneBinding? = null

    private lateinit var viewModel: LoginBindViewModel
    /**
     * Assigned in onCreateView; the destroy callbacks check isInitialized before cancelling it.
     */
    private lateinit var countDownHelper: CountdownHelper

    /**
     * Filled by the router under the key MKVTOKEN and passed unchanged, possibly null, to
     * loginWithCode.
     */
    @RouteParam(name = "MKVTOKEN")
    private var mkvToken: String? = null

    /**
     * Back does not close the page directly; the activity finishes only from the exit dialog's
     * confirm callback.
     */
    override fun onBackPressedDispatch(): Boolean {
        showExitConfirm()
        return false
    }

    /**
     * One instance is shared by the plain and the captcha-backed send paths, so both start the
     * countdown once sending may proceed.
     */
    private val sendCodeCallback = SendCodeCallback()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The code length comes from an integer resource and is used both to configure the view
        // model and by the keyboard helper.
        val validationCodeLength =
            UtilsRegistry.resourceUtils.getContext().resources.getInteger(R.integer.validate_code_length)
        viewModel = ViewModelProvider(this).get(LoginBindViewModel::class.java)
        viewModel.configure(validationCodeLength, true)
        val root = FragmentChangeMobilePhoneBinding.inflate(
            inflater,
            container,
            false
        ).also { binding = it }

        UserCache.getInstance().getUser().let { userVo ->
            // 显示当前手机号
            root.tipText.text = userVo.mobile
        }

        root.bindButton.setOnClickListener { view ->
            onSubmitClick(view)
        }

        root.sendCaptcha.setOnClickListener { view ->
            onSendCodeClick(view)
        }

        root.backImg.setOnClickListener { view ->
            onCloseClick(view)
        }

        root.captureFailTip.setOnClickListener { view ->
            onHelpClick(view)
        }

        // Each edit hands the whole text to the view model, with a null Editable turned into an
        // empty string, so the bind state stays current.
        root.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.onAccountChanged(s?.toString().orEmpty())
            }
        })

        root.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.onPasswordChanged(s?.toString().orEmpty())
            }
        })

        // Seeds the view model with the fields' present text, since the watchers only fire on
        // later changes.
        viewModel.onAccountChanged(root.etMobile.text.toString())
        viewModel.onPasswordChanged(root.etCaptcha.text.toString())

        countDownHelper = CountdownHelper(
            root.sendCaptcha,
            "",
            "重新发送",
            60,
            1
        ).apply {
            setAlternate(false)
            // Registers this fragment so onCountdownFinished runs when the countdown ends.
            setListener(this@ChangeMobilePhoneFragment)
        }

        (root.titleBar.layoutParams as? FrameLayout.LayoutParams)?.also {
            // Pushes the title bar below the status bar; layout params of any other type are left
            // unchanged.
            it.topMargin = StatusBarUtil.getStatusBarHeight()
            root.titleBar.layoutParams = it
        }

        // Without a host activity the view is returned with no keyboard listener and no event bus
        // registration.
        val activity = activity ?: return root.root
        val decorView = activity.window.decorView
        LoginInputHelper.listenKeyboardVisibility(
            decorView,
            LoginInputHelper.ActivityProvider { getHostActivity(this) },
            root.etCaptcha,
            root.tvCapErrTips,
            validationCodeLength,
            root.etMobile,
            root.phoneErrorTips
        )
        EventBusHelper.register(this)
        return root.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::countDownHelper.isInitialized) {
            countDownHelper.cancel()
        }
    }

    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        if (::countDownHelper.isInitialized) {
            countDownHelper.cancel()
        }
        binding = null
        super.onDestroyView()
    }

    /**
     * Runs on the main thread after a slide captcha succeeds; it greys the send button, locks the
     * number field and starts the countdown before sending the code with the captcha's session id
     * and token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onSlideCaptchaSuccess(callbackParams: LoginCallbackParams?) {
        callbackParams ?: return
        binding ?: return

        countDownHelper.setTextColor(UtilsRegistry.resourceUtils.getColor(ColorResources.RGB_999999))
        viewModel.setLockMobileEdit(true)
        countDownHelper.start()

        // The number read here is the one stored by requestCaptcha through setPassword.
        val phoneNumber = viewModel.getPassword() ?: return
        ValidationCodeFlow.sendSmsCodeWithOptions(
            this,
            phoneNumber,
            { getRegisterMobile(phoneNumber) },
            callbackParams.sessionId,
            callbackParams.successToken,
            sendCodeCallback
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, matching the
        // binding's lifetime.
        viewModel.getLoginState().observe(viewLifecycleOwner) { uiState ->
            binding?.bindButton?.isEnabled = uiState.bindEnabled
        }
    }

    /**
     * Reverses the send-time state: unlocks the number field, restores the active colour and
     * re-enables the send button.
     */
    override fun onCountdownFinished() {
        val currentBinding = binding ?: return
        viewModel.setLockMobileEdit(false)
        countDownHelper.setTextColor(UtilsRegistry.resourceUtils.getColor(ColorResources.RGB_495DEF))
        currentBinding.sendCaptcha.isEnabled = true
    }

    override fun fitsSystemWindows(): Boolean = false

    private fun showExitConfirm() {
        val currentBinding = binding ?: return
        // With no mActivity nothing is shown and back does nothing.
        mActivity ?: return
        val captcha = currentBinding.etCaptcha.text.toString()
        ExitConfirmDialog.showExitConfirm(
            parentFragmentManager,
            currentBinding.etMobile.text.toString(),
            captcha
        ) {
            finishActivity()
        }
    }

    private fun onSubmitClick(view: View) {
        submitCode()
    }

    /**
     * An empty code only shows a toast; otherwise the host is marked busy and the number, code and
     * route token go to loginWithCode.
     */
    private fun submitCode() {
        val currentBinding = binding ?: return
        val code = currentBinding.etCaptcha.text.toString()
        if (UtilsRegistry.stringUtils.isEmpty(code, false)) {
            ToastBuilder.make(
                UtilsRegistry.resourceUtils.getContext().getString(R.string.please_input_verification_code),
                CroutonStyle.ALERT
            ).show()
            return
        }
        (activity as? CheckSupportBaseActivity)?.setOnBusy(true) ?: return
        LoginFlow.loginWithCode(
            this,
            currentBinding.etMobile.text.toString(),
            code,
            mkvToken
        )
    }

    /**
     * Inner so it can call the fragment's startCountDown.
     */
    private inner class SendCodeCallback : ValidationCodeFlow.ValidationCodeAction {
        override fun onProceed() {
            startCountDown()
        }
    }

    private fun startCountDown() {
        viewModel.setLockMobileEdit(true)
        countDownHelper.start()
        countDownHelper.start()
    }

    private fun onSendCodeClick(view: View) {
        requestCaptcha()
    }

    /**
     * Stores the typed number in the view model, moves focus off the number field and rejects an
     * empty or invalid number with a toast before clearing the code field and sending.
     */
    private fun requestCaptcha() {
        val currentBinding = binding ?: return
        val mobile = currentBinding.etMobile.text.toString()
        viewModel.setPassword(mobile)
        currentBinding.sendCaptcha.requestFocus()
        currentBinding.etMobile.clearFocus()
        if (UtilsRegistry.stringUtils.isEmpty(mobile, false) || !InputValidator.isValidUsername(mobile)) {
            ToastBuilder.make(
                "请输入正确的手机号",
                CroutonStyle.ALERT
            ).show()
            return
        }

        // Both the busy flag and the send need a CheckSupportBaseActivity host; with any other
        // host nothing is sent.
        val checkBusinessBaseActivity = activity as? CheckSupportBaseActivity ?: return
        checkBusinessBaseActivity.setOnBusy(true)
        currentBinding.etCaptcha.setText("")
        checkBusinessBaseActivity.setOnBusy(false)

        ValidationCodeFlow.sendSmsCode(this, mobile, sendCodeCallback)
    }

    private fun onCloseClick(view: View?) {
        finishActivity()
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private fun onHelpClick(view: View) {
        InputValidator.showInvalidCodeError(parentFragmentManager)
    }

    companion object {
        /**
         * Gives the keyboard helper the current host, which is null once the fragment is detached.
         */
        private fun getHostActivity(fragment: ChangeMobilePhoneFragment): Activity? = fragment.activity

        /**
         * Returns its argument unchanged; it supplies the number lazily to sendSmsCodeWithOptions.
         */
        private fun getRegisterMobile(registerMobile: String): String = registerMobile
    }
}
