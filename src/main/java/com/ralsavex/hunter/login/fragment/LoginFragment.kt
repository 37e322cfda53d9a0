/*
 * Hosts the login and registration screen. It reads its launch arguments into a LoginViewModel,
 * forwards user input from LoginMainView to that view model, and acts on the LoginAction events it
 * emits by opening protocol dialogs, requesting SMS or slide captchas, or starting password, SMS
 * or WeChat login flows. Slide-captcha and WeChat results arrive over EventBus, which is
 * registered in onCreate and unregistered in onDestroy. The view binding exists only between
 * onCreateView and onDestroyView, so every asynchronous path checks it before touching views.
 */
package com.ralsavex.hunter.login.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.hunter.login.databinding.LoginlibFragmentLoginBinding
import com.ralsavex.hunter.login.dialog.PrivacyDialogHelper
import com.ralsavex.hunter.login.event.LoginCallbackParams
import com.ralsavex.hunter.login.event.LoginErrorMarker
import com.ralsavex.hunter.login.event.LoginInfoParams
import com.ralsavex.hunter.login.flow.LoginCaptchaFlow
import com.ralsavex.hunter.login.flow.LoginSmsLoginFlow
import com.ralsavex.hunter.login.flow.PasswordLoginFlow
import com.ralsavex.hunter.login.wechat.WeChatLoginHelper
import com.ralsavex.hunter.login.nav.route.PhoneChangeRouter
import com.ralsavex.hunter.login.nav.route.WebPageRouter
import com.ralsavex.hunter.login.view.LoginMainView
import com.ralsavex.hunter.login.viewmodel.LoginAction
import com.ralsavex.hunter.login.viewmodel.LoginViewModel
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme
import com.ralsavex.module.coreutils.interf.PreferenceEditor

import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import app.lib.uikit.toast.ToastBuilder
import lib.common.ui.toast.ToastStyle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class LoginFragment : CheckSupportBaseFragment() {

    /**
     * Assigned in onCreate, so it must not be read before that point. Every companion helper that
     * reaches it relies on the fragment already having been created.
     */
    private lateinit var viewModel: LoginViewModel
    /**
     * Set to true in onResume and cleared in onStop, not in onPause. A paused fragment that is
     * still visible therefore keeps accepting slide-captcha results.
     */
    private var resumed = false
    /**
     * Nullable because it is cleared in onDestroyView, while EventBus callbacks and captcha
     * callbacks can still arrive after that.
     */
    private var binding: LoginlibFragmentLoginBinding? = null

    /**
     * The static helpers below are thin wrappers that forward to instance methods or to the view
     * model. Click listeners and event dispatch go through them, and none of them adds logic of
     * its own.
     */
    companion object {
        @JvmStatic
        fun create(operatorType: Int, targetPage: Int, needRealLogin: Boolean): LoginFragment {
            val fragment = LoginFragment()
            // These keys must match the ones read in onCreate. Any key missing there falls back to
            // 0, -1 or true.
            val args = Bundle().apply {
                putInt("operatorType", operatorType)
                putInt("targetPage", targetPage)
                putBoolean("needRealLogin", needRealLogin)
            }
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        private fun handleBack(fragment: LoginFragment, view: View) {
            fragment.exitPage()
        }

        @JvmStatic
        private fun handleProtocol(fragment: LoginFragment, view: View) {
            WebPageRouter.openLoginPage(fragment.activity)
        }

        @JvmStatic
        private fun handlePrivacy(fragment: LoginFragment, view: View) {
            WebPageRouter.openMarketPage(fragment.activity)
        }

        @JvmStatic
        private fun handleShareList(fragment: LoginFragment, view: View) {
            fragment.openSharingList()
        }

        @JvmStatic
        private fun handleWechat(fragment: LoginFragment, view: View) {
            fragment.onWechatLogin()
        }

        @JvmStatic
        private fun togglePrivacyCheck(binding: LoginlibFragmentLoginBinding, view: View) {
            PrivacyDialogHelper.toggleProtocolButton(binding.ibReadTipSelect)
        }

        @JvmStatic
        private fun toggleShareListCheck(binding: LoginlibFragmentLoginBinding, view: View) {
            PrivacyDialogHelper.toggleSharingListButton(binding.ibSharingListSelect)
        }

        @JvmStatic
        internal fun dispatchViewEvent(fragment: LoginFragment, event: LoginAction) {
            fragment.handleEvent(event)
        }

        @JvmStatic
        internal fun isProtocolChecked(fragment: LoginFragment, binding: LoginlibFragmentLoginBinding): Boolean {
            return fragment.checkProtocolState(binding)
        }

        @JvmStatic
        private fun setWxProtocolChecked(fragment: LoginFragment, value: Boolean) {
            fragment.viewModel.setTermsAccepted(value)
        }

        @JvmStatic
        private fun setSmsProtocolChecked(fragment: LoginFragment, value: Boolean) {
            fragment.viewModel.setTermsAccepted(value)
        }

        @JvmStatic
        private fun agreeProtocol(binding: LoginlibFragmentLoginBinding) {
            binding.loginMainView.clickSubmit()
        }

        @JvmStatic
        private fun agreeCaptchaProtocol(binding: LoginlibFragmentLoginBinding) {
            binding.loginMainView.clickResend()
        }

        @JvmStatic
        private fun openForgetPassword(fragment: LoginFragment, mobile: String?) {
            // Resolves the activity from UtilsRegistry instead of from the fragment. A null mobile
            // is passed on as an empty string.
            PhoneChangeRouter.openForgetPassword(UtilsRegistry.appContext.getActivity(), mobile.orEmpty())
        }

        @JvmStatic
        private fun bindInitialCaptcha(fragment: LoginFragment, mobile: String?) {
            fragment.requestSmsCaptcha(mobile)
        }

        @JvmStatic
        private fun bindSlideCaptcha(fragment: LoginFragment, params: LoginAction.RequestCaptchaAfterSlide) {
            fragment.startCaptchaVerify(params)
        }

        @JvmStatic
        private fun processSmsSubmit(fragment: LoginFragment, params: LoginAction.SubmitSmsLogin) {
            fragment.handleSmsLogin(params)
        }

        @JvmStatic
        private fun processPasswordSubmit(fragment: LoginFragment, params: LoginAction.SubmitPasswordLogin) {
            fragment.handlePasswordLogin(params)
        }
    }

    private fun openSharingList() {
        LegoLog.logEvent(UtilsRegistry.appContext.getAppContext(), "pageLoginAndRegister", "sharingListClick")
        WebPageRouter.openTransferPage(activity)
    }

    private fun startCaptchaVerify(params: LoginAction.RequestCaptchaAfterSlide) {
        // Does nothing once the view is destroyed, so a late slide result cannot reach a stale
        // view.
        binding?.loginMainView?.let { loginMainView ->
            LoginCaptchaFlow.requestAfterSlide(
                loginMainView.context,
                params.mobile, params.sessionId, params.successToken,
                createCaptchaCallback(loginMainView)
            )
        }
    }

    private fun requestSmsCaptcha(mobile: String?) {
        binding?.loginMainView?.let { loginMainView ->
            val appContext = UtilsRegistry.appContext
            val activity = appContext.getActivity()
            // The busy state is set only when the current activity is a CheckSupportBaseActivity.
            // Other activities skip it silently.
            if (activity is CheckSupportBaseActivity) {
                activity.setOnBusy(true)
            }

            // Clears the previous captcha before the new request, so an old code is not submitted
            // alongside the new session.
            loginMainView.clearCaptcha()
            LoginCaptchaFlow.requestInitial(
                loginMainView.context,
                mobile.orEmpty(),
                createCaptchaCallback(loginMainView)
            )
            // The log records the mobile as given, which may be null.
            LegoLog.logEvent(
                appContext.getAppContext(),
                "loginByMobilePage", "LOGINPHONECAPTCHABUTTONCLICK", "phone", mobile
            )
        }
    }

    private fun showCaptchaProtocolDialog() {
        val binding = binding ?: return
        // The confirm label and the log tag distinguish this from the submit dialog. On agreement
        // it re-triggers the resend click.
        PrivacyDialogHelper.showPrivacyDialog(
            parentFragmentManager,
            binding.ibReadTipSelect,
            binding.ibSharingListSelect,
            "protocolAlertShow_Captcha",
            "同意并获取验证码",
            binding.loginMainView
        ) {
            agreeCaptchaProtocol(binding)
        }
    }

    private fun showProtocolDialog() {
        val binding = binding ?: return
        PrivacyDialogHelper.showPrivacyDialog(
            parentFragmentManager,
            binding.ibReadTipSelect,
            binding.ibSharingListSelect,
            "protocolAlertShow",
            null,
            binding.loginMainView
        ) { agreeProtocol(binding) }
    }

    private fun showWechatProtocolDialog() {
        val binding = binding ?: return
        // Uses the retry variant anchored on the WeChat button. Unlike the other two dialogs, it
        // is given no agree callback here.
        PrivacyDialogHelper.showPrivacyDialogWithRetry(
            parentFragmentManager,
            binding.ibReadTipSelect,
            binding.ibSharingListSelect,
            "protocolAlertShow",
            null,
            binding.ivLoginWechat
        )
    }

    private fun handlePasswordLogin(params: LoginAction.SubmitPasswordLogin) {
        val mobile = params.mobile
        val secret = params.password

        PasswordLoginFlow.loginByPassword(
            mobile, secret, parentFragmentManager,
            params.targetPage
        )
    }

    private fun handleSmsLogin(params: LoginAction.SubmitSmsLogin) {
        // loginData carries captchaID and captchaType, which createCaptchaCallback stored when the
        // code was issued. The SMS submit depends on that earlier request having succeeded.
        LoginSmsLoginFlow.submitSmsLogin(
            viewModel.loginData,
            params.targetPage,
            params.mobile, params.verificationCode
        )
    }

    private fun onWechatLogin() {
        val binding = binding ?: return
        // WeChat login needs both agreement buttons selected. Otherwise only the dialog is shown,
        // and no log or login request happens.
        if (!checkProtocolState(binding)) {
            showWechatProtocolDialog()
            return
        }
        LegoLog.logEvent(UtilsRegistry.appContext.getAppContext(), "pageLoginAndRegister", "loginByWechatClick")
        startWxLogin()
    }

    private fun bindClickListeners(binding: LoginlibFragmentLoginBinding) {
        // Each listener captures this binding instance. The listeners are created anew on every
        // onCreateView.
        binding.backImg.setOnClickListener { handleBack(this, it) }
        binding.agreeText.setOnClickListener { handleProtocol(this, it) }
        binding.privacyPolicyText.setOnClickListener { handlePrivacy(this, it) }
        binding.sharingListText.setOnClickListener { handleShareList(this, it) }
        binding.ivLoginWechat.setOnClickListener { handleWechat(this, it) }
        binding.ibReadTipSelect.setOnClickListener { togglePrivacyCheck(binding, it) }
        binding.ibSharingListSelect.setOnClickListener { toggleShareListCheck(binding, it) }
    }

    private fun exitPage() {
        val policy = PrivacyManager.getPolicy()
        // User info is removed only when the privacy policy is granted. The activity finishes
        // either way.
        if (policy.isGranted()) {
            UserLoginInfo.getInstance().removeUserInfo(false)
        }

        // activity may be null if the fragment is detached, in which case nothing finishes.
        activity?.finish()
    }

    private fun createCaptchaCallback(mainView: LoginMainView): LoginCaptchaFlow.ResultCallback {
        return object : LoginCaptchaFlow.ResultCallback {
            override fun onCodeReady(vo: GetvalidationCodeVo) {
                // A missing extendsMap leaves the captcha fields unchanged and skips the
                // countdown. The user then sees no timer even though the request returned.
                val extras = vo.extendsMap ?: return
                // These values are read later by LoginSmsLoginFlow through viewModel.loginData.
                viewModel.loginData.captchaID = extras["id"]
                viewModel.loginData.captchaType = UtilsRegistry.numberUtils.parseInt(extras["type"])
                mainView.startCountDown()
            }
        }
    }

    private fun createLoginViewListener(binding: LoginlibFragmentLoginBinding): LoginMainView.LoginListener {
        return object : LoginMainView.LoginListener {
            override fun onForgetPasswordClick() {
                viewModel.openForgetPassword()
            }

            override fun onCaptchaChanged(content: String) {
                // The text from this field is stored through setPassword.
                viewModel.setPassword(content)
            }

            override fun onSwitchLoginTypeClick() {
                viewModel.toggleLoginType()
            }

            override fun onSwitchMode(pause: Boolean) {
                // Both mode switching and loading pause updates through the same view-model call.
                viewModel.setUpdatesPaused(pause)
            }

            override fun onGetCaptcha() {
                // The current checkbox state is passed to the view model. It can then answer with
                // ShowCaptchaProtocolDialog instead of a captcha request.
                viewModel.submitPhoneCheck(isProtocolChecked(this@LoginFragment, binding))
            }

            override fun onSubmit() {
                // Works the same way for submit: an unchecked state lets the view model emit
                // ShowProtocolDialog.
                viewModel.login(isProtocolChecked(this@LoginFragment, binding))
            }

            override fun onMobileChanged(content: String) {
                viewModel.setAccount(content)
            }

            override fun setLoading(loading: Boolean) {
                viewModel.setUpdatesPaused(loading)
            }
        }
    }

    private fun handleEvent(action: LoginAction) {
        // Routes each view-model action to a UI step. Actions not listed fall into the empty else
        // branch and are ignored.
        when (action) {
            LoginAction.ShowInvalidMobileTip -> {
                // Shown as an alert-style toast with no other state change.
                ToastBuilder.make("请输入正确的手机号", ToastStyle.ALERT).show()
            }

            LoginAction.ShowProtocolDialog -> {
                showProtocolDialog()
            }

            LoginAction.ShowCaptchaProtocolDialog -> {
                showCaptchaProtocolDialog()
            }

            is LoginAction.OpenForgetPassword -> {
                openForgetPassword(this, action.mobile)
            }

            is LoginAction.RequestInitialCaptcha -> {
                bindInitialCaptcha(this, action.mobile)
            }

            is LoginAction.RequestCaptchaAfterSlide -> {
                bindSlideCaptcha(this, action)
            }

            is LoginAction.SubmitSmsLogin -> {
                processSmsSubmit(this, action)
            }

            is LoginAction.SubmitPasswordLogin -> {
                processPasswordSubmit(this, action)
            }

            else -> {}
        }
    }

    private fun initViews(binding: LoginlibFragmentLoginBinding) {
        bindClickListeners(binding)
        setupLoginMainView(binding)
    }

    private fun setupLoginMainView(binding: LoginlibFragmentLoginBinding) {
        val preferences: PreferenceEditor = UtilsRegistry.preferences
        // Prefills the last stored mobile. The password login type is shown only when the stored
        // flag equals exactly "1", and an empty default disables it.
        binding.loginMainView.setup(
            preferences.getString("preLoginMobile", ""),
            preferences.getString("passWordLoginTypeShow", "") == "1",
            createLoginViewListener(binding)
        )
    }

    /**
     * Drives both the WeChat gate and the protocol flag that the main view's listener sends to the
     * view model.
     */
    private fun checkProtocolState(binding: LoginlibFragmentLoginBinding): Boolean {
        return PrivacyDialogHelper.areButtonsSelected(
            binding.ibReadTipSelect,
            binding.ibSharingListSelect
        )
    }

    fun startWxLogin() {
        // The helper's callback result is written into termsAccepted.
        WeChatLoginHelper.requestWeChatLogin(activity) { value ->
            LoginFragment.setWxProtocolChecked((this@LoginFragment), value)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes the host activity only for request code 1000 with RESULT_OK. Other results are
        // passed to super and otherwise ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // Missing arguments default to operator 0, targetPage -1 and needRealLogin true.
        val operator = arguments?.getInt("operatorType", 0) ?: 0
        val targetPage = arguments?.getInt("targetPage", -1) ?: -1
        val needRealLogin = arguments?.getBoolean("needRealLogin", true) ?: true
        viewModel.configure(operator, targetPage, needRealLogin)
        // Registered in onCreate rather than per view, so events can arrive while the view is
        // null. The handlers below check binding for this reason.
        EventBusHelper.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		
        LegoLog.logEvent(UtilsRegistry.appContext.getAppContext(), "pageLoginAndRegister", "loginAndRegisterPageShow")
        // Called on every view creation. Returning from the back stack therefore starts from a
        // reset view-model state.
        viewModel.reset()
        binding = LoginlibFragmentLoginBinding.inflate(inflater, container, false)
        // Shadows the nullable property with a non-null local for the setup calls.
        val binding = binding!!
        initViews(binding)
        return binding.root.also {
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
		}
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops the countdown while the view still exists. The binding is nulled only after super
        // returns.
        binding?.loginMainView?.stopCountDown()
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
		NBSFragmentSession.fragmentResumeBegin(this);
		
        super.onResume()
        resumed = true

        // A termsAccepted value set by a WeChat or SMS callback marks LoginActivity busy on the
        // next resume.
        if (viewModel.termsAccepted) {
            (activity as? LoginActivity)?.setOnBusy(true)
        }
		
		NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onSlideCaptchaSuccess(callbackParams: LoginCallbackParams?) {
        val params = callbackParams ?: return
        // Slide-captcha results only count while this page is in the foreground.
        if (!resumed) {
            return
        }

        // A result that arrives after the view is destroyed is dropped, even while resumed.
        if (binding == null) {
            return
        }

        // Passes the slide session and token to the view model. The view model is expected to emit
        // RequestCaptchaAfterSlide, which leads to startCaptchaVerify.
        viewModel.submit(params.sessionId, params.successToken)
    }

    override fun onStop() {
        super.onStop()
        // Cleared here rather than in onPause, so results are ignored only once the page is no
        // longer visible.
        resumed = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onSwitchMobileLogin(marker: LoginErrorMarker?) {
        // The marker's content is not read. Any posted marker toggles the login type while the
        // view exists.
        binding ?: return
        viewModel.toggleLoginType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so these observers stop at onDestroyView and are re-added
        // for each new view.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding?.loginMainView?.render(state)
        }
        // Every emitted action goes through dispatchViewEvent into handleEvent.
        viewModel.events.observe(viewLifecycleOwner) { action ->
            dispatchViewEvent(this@LoginFragment, action)
        }
    }

    override fun useDarkStatusBar(): StatusBarTheme = StatusBarTheme.DARK

    override fun onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
        super.onStart()
		NBSFragmentSession.fragmentStartEnd(this);
    }

    override fun fitsSystemWindows(): Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun wxLoginCallBack(loginInfo: LoginInfoParams?) {
        // Passes the view model's current send state, login type index and country code with the
        // auth result. The callback writes termsAccepted as it does in startWxLogin.
        WeChatLoginHelper.handleWeChatAuthResult(
            this, loginInfo, viewModel.loginData,
            viewModel.canSend, viewModel.loginTypeIndex, viewModel.countryCode
        ) { value ->
            LoginFragment.setSmsProtocolChecked((this@LoginFragment), value)
        }
    }
}
