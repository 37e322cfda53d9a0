/*
 * Runs the bind-phone step of the login flow. The user enters a mobile number and an SMS code. A
 * code is requested through PhoneRebindFlow.checkPhoneBound followed by
 * LoginBindCaptchaFlow.sendCaptcha, or, after a slide-captcha success event, through
 * sendCaptchaWithToken. Both paths report to captchaListener, which stores the returned id and
 * starts the CountdownHelper on the send button. Submitting goes through verifyOnlyBind, and a
 * true result passes control to LoginBindFlow.requestWxLogin. The view model mirrors both text
 * fields and drives the bind button. EventBus registration and the binding both live from
 * onCreateView to onDestroyView, so handlers that run later return without touching views.
 */
package com.ralsavex.hunter.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.databinding.LoginlibFragmentLoginBindBinding
import com.ralsavex.hunter.login.event.LoginCallbackParams
import com.ralsavex.hunter.login.flow.LoginBindCaptchaFlow
import com.ralsavex.hunter.login.flow.LoginBindCaptchaFlow.BooleanCallback
import com.ralsavex.hunter.login.flow.LoginBindCaptchaFlow.ResultCallback
import com.ralsavex.hunter.login.flow.LoginBindFlow
import com.ralsavex.hunter.login.flow.PhoneRebindFlow
import com.ralsavex.hunter.login.session.CountdownHelper
import com.ralsavex.hunter.login.session.CountdownHelper.CountdownListener
import com.ralsavex.hunter.login.session.InputValidator
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.login.viewmodel.LoginBindViewModel
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo
import com.ralsavex.hunter.login.vo.LoginViewData
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil
import com.dortefen.lego.clientlog.LegoLog
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginOnlyBindPhoneFragment : CheckSupportBaseFragment(), CountdownListener {

    /**
     * CountdownHelper calls this when its countdown ends; it unlocks the mobile field and
     * re-enables the send text, doing nothing if the view is already gone.
     */
    override fun onCountdownFinished() {
        val currentBinding = binding ?: return
        viewModel.setLockMobileEdit(false)
        currentBinding.sendCaptchaText.isEnabled = true
    }

    /**
     * Assigned in onCreateView; any handler that reads it before then throws an
     * uninitialized-property exception.
     */
    private lateinit var viewModel: LoginBindViewModel
    private lateinit var countDownHelper: CountdownHelper
    /**
     * Stays -1 unless setBindType is called, and is forwarded unchanged to requestWxLogin after a
     * successful verify.
     */
    private var bindType: Int = -1

    /**
     * Shared by the plain send and the token send, so every code response, whichever path produced
     * it, goes through handleCaptchaResponse.
     */
    private val captchaListener = object : ResultCallback {
        override fun accept(vo: GetvalidationCodeVo) {
            handleCaptchaResponse(vo)
        }
    }

    /**
     * Receives the verifyOnlyBind outcome, which may be true, false or null.
     */
    private val verifyListener = object : BooleanCallback {
        override fun onResult(result: Boolean?) {
            handleVerifyResult(result)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; each handler reads it first and
     * returns when it is null.
     */
    private var binding: LoginlibFragmentLoginBindBinding? = null

    override fun fitsSystemWindows(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        LegoLog.logEvent(
            UtilsRegistry.appInfo.getContext(),
            "loginNewUserBindPhonePage",
            "loginWechatNewUserBindPhone"
        )
        viewModel = ViewModelProvider(this).get(LoginBindViewModel::class.java)
        // When the "data" argument is missing or arguments is null, null is stored.
        viewModel.setLoginViewData(arguments?.getParcelable<LoginViewData>("data"))
        // The code length comes from an integer resource and is handed to the view model before
        // any input is mirrored.
        val length =
            UtilsRegistry.appInfo.getContext().resources.getInteger(R.integer.validate_code_length)
        viewModel.configure(length)
        val currentBinding = LoginlibFragmentLoginBindBinding.inflate(inflater, container, false)
        binding = currentBinding
        currentBinding.titleText.text = "绑定手机号"
        // Shows "Hi," with the nickname when one is present; an empty nickname, missing wxInfo or
        // missing view data all fall back to plain "Hi".
        viewModel.getLoginViewData()?.wxInfo?.let { wxInfo ->
            if (!TextUtils.isEmpty(wxInfo.getNickname())) {
                currentBinding.greetText.text = String.format("Hi，%s", wxInfo.getNickname())
            } else {
                currentBinding.greetText.text = "Hi"
            }
        } ?: kotlin.run {
            currentBinding.greetText.text = "Hi"
        }
        currentBinding.bindButton.setOnClickListener {
            verifyCaptcha()
        }
        currentBinding.sendCaptchaText.setOnClickListener {
            requestCaptcha()
        }
        currentBinding.backImg.setOnClickListener {
            activity?.finish()
        }

        currentBinding.captureFailText.setOnClickListener {
            openCaptchaDialog()
        }

        // Every edit of the mobile field is pushed to the view model as the account; a null
        // Editable becomes an empty string.
        currentBinding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setAccount(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Every edit of the code field is pushed to the view model as the password.
        currentBinding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPassword(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Seeds the view model with the current contents, because the watchers fire only on later
        // edits.
        viewModel.setAccount(currentBinding.etMobile.text.toString())
        viewModel.setPassword(currentBinding.etCaptcha.text.toString())

        // Drives the send-code text with the two labels, 60 and 1; this fragment is set as
        // listener so the mobile field unlocks when it finishes.
        countDownHelper = CountdownHelper(
            currentBinding.sendCaptchaText,
            "重新获取",
            "重新发送",
            60,
            1
        )
        countDownHelper.setListener(this)

        // Moves the title bar down by the status bar height; params of any type other than
        // FrameLayout.LayoutParams are left unchanged.
        currentBinding.rlTitleBar.layoutParams?.let {
            (it as? FrameLayout.LayoutParams)?.apply {
                topMargin = StatusBarUtil.getStatusBarHeight()
            }?.also { top ->
                currentBinding.rlTitleBar.layoutParams = top
            }
        }

        // Paired with the unregister in onDestroyView, so onSlideCaptchaSuccess is only delivered
        // while a view exists.
        EventBusHelper.register(this)
        return currentBinding.root
    }

    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        if(::countDownHelper.isInitialized){
            countDownHelper.cancel()
        }
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onSlideCaptchaSuccess(params: LoginCallbackParams?) {
        val currentBinding = binding ?: return
        params ?: return
        viewModel.setLockMobileEdit(true)
        countDownHelper.start()
        LoginBindCaptchaFlow.sendCaptchaWithToken(
            this,
            currentBinding.etMobile.text.toString(),
            { getMobileText(this) },
            params.sessionId,
            params.successToken,
            captchaListener
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops the updates once the view is destroyed; the
        // button is enabled exactly when the state's bindEnabled is true.
        viewModel.getLoginState().observe(viewLifecycleOwner) {
            binding?.bindButton?.isEnabled = it.bindEnabled
        }
    }

    /**
     * Rejects a code that is empty or the null literal with a toast. It stops without feedback if
     * the host is not a CheckSupportBaseActivity. Otherwise it marks the host busy and submits.
     */
    private fun verifyCaptcha() {
        val currentBinding = binding ?: return
        LegoLog.logEvent(
            UtilsRegistry.appInfo.getContext(),
            "loginNewUserBindPhonePage",
            "rebindVerifyCaptchaBtnClick"
        )
        val captchaCode = currentBinding.etCaptcha.text.toString()
        if(StringUtils2.isEmptyOrNullLiteral(captchaCode)) {
            ToastBuilder.makeText(
                UtilsRegistry.appInfo.getContext().getString(R.string.please_input_verification_code),
                CroutonStyle.ALERT
            ).show()
            return
        }
        val hostActivity = activity as? CheckSupportBaseActivity ?: return
        hostActivity.setOnBusy(true)
        submitBindPhone(captchaCode)
    }

    /**
     * A response without extendsMap is ignored entirely: no id is stored and no countdown starts.
     * Otherwise the "id" entry becomes captchaID on the view data.
     */
    private fun handleCaptchaResponse(vo: GetvalidationCodeVo) {
        val extendsMap = vo.extendsMap ?: return
        viewModel.getLoginViewData()?.captchaID = extendsMap["id"]
        viewModel.setLockMobileEdit(true)
        countDownHelper.start()
        countDownHelper.start()
    }

    /**
     * On true, it logs and starts the WeChat login with the current mobile and bindType, but only
     * if view data exists. On false, it shows an alert toast and logs the same message. On null,
     * nothing happens. It also returns early when the view or activity is gone.
     */
    private fun handleVerifyResult(result: Boolean?) {
        val currentBinding = binding ?: return
        activity ?: return
        when (result) {
            true -> {
                LegoLog.logEvent(
                    UtilsRegistry.appInfo.getContext(),
                    "loginNewUserBindPhonePage",
                    "rebindVerifyCaptchaSuccess"
                )
                val mobile = currentBinding.etMobile.text.toString()
                val viewData = viewModel.getLoginViewData() ?: return
                LoginBindFlow.requestWxLogin(
                    this,
                    viewData,
                    mobile,
                    bindType
                )
            }
            false -> {
                ToastBuilder.makeText(
                "服务端数据异常",
                    CroutonStyle.ALERT
                ).show()
                LegoLog.logEvent(
                    UtilsRegistry.appInfo.getContext(),
                    "loginNewUserBindPhonePage",
                    "rebindVerifyCaptchaFail",
                    "errMsg", "服务端数据异常"
                )
            }
            else -> {
            }
        }
    }

    /**
     * Opens the invalid-code dialog through the parent fragment manager, but only while the view
     * exists.
     */
    private fun openCaptchaDialog() {
        if (binding == null) {
            return
        }
        InputValidator.showInvalidCodeError(parentFragmentManager)
    }

    /**
     * Moves focus from the mobile field to the send text. It then rejects an empty, null-literal
     * or invalid mobile with a toast. After marking the host busy and clearing the code field, it
     * asks PhoneRebindFlow to check the number. That flow gets a lambda that clears the stored
     * captchaID and a reference to requestInitialCaptcha, which it calls with the mobile.
     */
    private fun requestCaptcha() {
        val currentBinding = binding ?: return
        LegoLog.logEvent(
            UtilsRegistry.appInfo.getContext(),
            "loginNewUserBindPhonePage",
            "rebindGetCaptchaBtnClick"
        )
        val mobile = currentBinding.etMobile.text.toString()
        currentBinding.sendCaptchaText.requestFocus()
        currentBinding.etMobile.clearFocus()
        if(StringUtils2.isEmptyOrNullLiteral(mobile) || !InputValidator.isValidUsername(mobile)) {
            ToastBuilder.makeText(
                "请输入正确的手机号",
                CroutonStyle.INFO
            ).show()
            return
        }
        val hostActivity = activity as? CheckSupportBaseActivity ?: return
        hostActivity.setOnBusy(true)
        currentBinding.etCaptcha.setText("")
        PhoneRebindFlow.checkPhoneBound(
            this,
            mobile,
            { clearCaptchaId(this) },
            ::requestInitialCaptcha
        )
    }

    /**
     * Clears the id kept from an earlier response; it does nothing when there is no view data.
     */
    private fun clearCaptchaId(fragment: LoginOnlyBindPhoneFragment) {
        fragment.viewModel.getLoginViewData()?.captchaID = null
    }

    /**
     * Returns an empty string once the view is destroyed, so a late call from the flow's lambda
     * still gets a value.
     */
    private fun getMobileText(fragment: LoginOnlyBindPhoneFragment): String {
        return fragment.binding?.etMobile?.text?.toString() ?: ""
    }

    /**
     * Sends a plain code request; its response arrives through the same captchaListener as the
     * token path.
     */
    private fun requestInitialCaptcha(mobile: String) {
        LoginBindCaptchaFlow.sendCaptcha(this, mobile, captchaListener)
    }

    /**
     * Passes the view model's account together with a fresh read of the mobile field and the
     * entered code; returns if the view is gone.
     */
    private fun submitBindPhone(captchaCode: String){
        val currentBinding = binding ?: return
        val mobile = currentBinding.etMobile.text.toString()
        LoginBindCaptchaFlow.verifyOnlyBind(this, viewModel.getAccount(), mobile, captchaCode, verifyListener)
    }

    // Sets the bind type passed on to the login flow after verification.
    fun setBindType(type: Int) {
        // Callers should set this before verification finishes, because only the value held at
        // that moment is used.
        bindType = type
    }
}
