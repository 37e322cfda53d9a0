/*
 * Runs the forgot-password screen: it collects a mobile number, a verification code and a new
 * password, and asks CaptchaFlow to send the code and then submit the reset. Text watchers pass
 * each field into PasswordInputViewModel, and its uiState turns the submit button and the clear
 * icons on or off. Sending a code locks the view model and starts CountdownHelper on the send
 * text; onCountdownFinished unlocks it. CaptchaFlow reads the inputs back through the
 * InputProvider getters, which return empty strings once the view is destroyed.
 */
package com.ralsavex.hunter.login.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.databinding.LoginlibFragmentForgetPasswordBinding
import com.ralsavex.hunter.login.flow.CaptchaFlow
import com.ralsavex.hunter.login.session.CountdownHelper
import com.ralsavex.hunter.login.session.InputValidator
import com.ralsavex.hunter.login.view.MaskPasswordTransformationMethod
import com.ralsavex.hunter.login.viewmodel.PasswordInputViewModel
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.zzrouter.annotation.RouteParam
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry

/**
 * 描述:通过验证码进行密码忘记找回密码收集输入并发起重置
 */
@RouteParam
class ForgetPassWordFragment : CheckSupportBaseFragment(), CountdownHelper.CountdownListener,
    CaptchaFlow.InputProvider {

    /**
     * Set in onCreateView and nulled in onDestroyView, so each callback that may run later reads
     * it with a null check.
     */
    private var binding: LoginlibFragmentForgetPasswordBinding? = null
    /**
     * Created in onCreateView before bindListeners, because the text watchers and onViewCreated
     * both use it.
     */
    private lateinit var viewModel: PasswordInputViewModel
    private lateinit var countDownHelper: CountdownHelper
    private val handler = Handler()

    /**
     * Route parameter used only to prefill the mobile field; when it is null the field is left
     * empty.
     */
    @RouteParam(name = "phoneNumber")
    private var loginPhoneNum: String? = null


    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // configure's arguments are passed as they stand; their meaning lives in the view model.
        viewModel = ViewModelProvider(this)[PasswordInputViewModel::class.java]
        viewModel.configure(1, true)
        val currentBinding =
            LoginlibFragmentForgetPasswordBinding.inflate(inflater, container, false)
        binding = currentBinding
        bindListeners(currentBinding)
        // Runs after bindListeners, so the prefilled number goes through the mobile watcher and
        // validatePhone right away.
        fillPhoneNumber(currentBinding)
        return currentBinding.root
    }



    override fun onDestroyView() {
        // countDownHelper is assigned inside bindListeners, so this check covers the case where
        // that never ran.
        if (this::countDownHelper.isInitialized) {
            countDownHelper.cancel()
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and
        // binding?.apply skips any state that arrives after that.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding?.apply {
                okButton.isEnabled = state.isSubmitEnabled
                clearPasswordIcon.visibility =
                    if (state.isClearPasswordVisible) View.VISIBLE else View.GONE
                clearPhoneIcon.visibility =
                    if (state.isClearMobileVisible) View.VISIBLE else View.GONE
            }
        }
    }

    private fun fillPhoneNumber(binding: LoginlibFragmentForgetPasswordBinding) {
        binding.etMobile.setText(loginPhoneNum)
        moveCursorToEnd(binding.etMobile, loginPhoneNum)
    }

    private fun bindListeners(binding: LoginlibFragmentForgetPasswordBinding) {
        binding.okButton.setOnClickListener { onSubmit() }
        binding.sendCaptchaText.setOnClickListener { sendVerificationCode() }
        // Each icon calls the opposite action: tapping the hide icon reveals the password and
        // swaps in the show icon.
        binding.hidePasswordIcon.setOnClickListener { showPassword() }
        binding.showPasswordIcon.setOnClickListener { hidePassword() }
        binding.clearPasswordIcon.setOnClickListener { clearPassword() }
        binding.backImage.setOnClickListener { activity?.finish() }
        binding.clearPhoneIcon.setOnClickListener { clearPhone() }
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.validatePhone(s?.toString().orEmpty())
            }
        })
        binding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.validateLength(s?.toString().orEmpty())
            }
        })
        // Caps the code at 6 characters and the password at 18 characters; pasted text longer than
        // that is cut.
        binding.etCaptcha.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPassword(s?.toString().orEmpty())
            }
        })
        binding.etPassword.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
        binding.etPassword.transformationMethod = MaskPasswordTransformationMethod()
        // The same label is passed for both text arguments; 60 and 1 go to CountdownHelper
        // unchanged.
        countDownHelper = CountdownHelper(
            binding.sendCaptchaText,
            "重新获取",
            "重新获取", 60, 1
        )
        countDownHelper.setListener(this)
    }

    private fun onSubmit() {
        binding?.let {
            // A reset needs a pending password in the view model; without one the user is asked to
            // request a code first.
            if (viewModel.hasPendingPassword()) {
                val token = it.etCaptcha.text.toString()

                // An empty code field stops the submit with a toast, so CaptchaFlow is only called
                // when a code has been typed.
                if(UtilsRegistry.stringUtils.isEmpty(token,false)){
                    ToastBuilder.make(
                        UtilsRegistry.appUtils.getContext().getString(R.string.please_input_verification_code),
                        CroutonStyle.ALERT
                    ).show()
                    return
                }
                resetPassword()
            } else {
                ToastBuilder.make("请获取验证码", CroutonStyle.ALERT).show()
            }
        }
    }

    private fun sendVerificationCode() {
        binding?.let {
            val mobile = it.etMobile.text.toString()
            // Moves focus off the mobile field before the number is checked.
            it.sendCaptchaText.requestFocus()
            it.etMobile.clearFocus()
            // An empty number or one that fails isMobileNumber returns here, so the countdown and
            // the send request never start.
            if (UtilsRegistry.stringUtils.isEmpty(mobile,false) || !InputValidator.isMobileNumber(
                    mobile
                )
            ) {
                ToastBuilder.make("请输入正确的手机号", CroutonStyle.ALERT).show()
                return
            }
            val activity = UtilsRegistry.appUtils.getTopActivity()
            // The busy flag is set only when the top activity is a CheckSupportBaseActivity.
            if (activity is CheckSupportBaseActivity) {
                activity.setOnBusy(true)
            }
            // Clears the old code and the pending password, so the next submit must follow this
            // new send.
            it.etCaptcha.setText("")
            viewModel.clearPendingPassword()
            viewModel.setLocked(true)
            countDownHelper.setTextColor(Color.parseColor("#999999"))
            countDownHelper.start()

            // Only a successful send stores captchaId in the view model; no failure callback is
            // given here.
            CaptchaFlow.sendVerifyCode(
                mobile,
                object : CaptchaFlow.CaptchaIdCallback {
                    override fun onSuccess(captchaId: String?) {
                        viewModel.captchaId = captchaId
                    }
                }
            )

        }
    }

    private fun handlePasswordResetSuccess() {
        // Finishes whichever activity is on top once the 1000 ms delay ends, not this fragment's
        // host by reference.
        handler.postDelayed({
            val activity = UtilsRegistry.appUtils.getTopActivity()
            activity?.finish()
        }, 1000)
    }

    private fun clearPhone() {
        binding?.etMobile?.setText(null)

    }

    private fun clearPassword() {
        binding?.etPassword?.setText(null)
    }

    private fun showPassword() {
        binding?.let {
            it.hidePasswordIcon.visibility = View.GONE
            it.showPasswordIcon.visibility = View.VISIBLE
            // With a null transformation method the password shows as plain text; the cursor is
            // then moved back to the end.
            it.etPassword.transformationMethod = null
            moveCursorToEnd(it.etPassword, it.etPassword.text.toString())
        }
    }

    private fun hidePassword() {
        binding?.let {
            it.hidePasswordIcon.visibility = View.VISIBLE
            it.showPasswordIcon.visibility = View.GONE
            it.etPassword.transformationMethod = MaskPasswordTransformationMethod()
            moveCursorToEnd(it.etPassword, it.etPassword.text.toString())
        }
    }

    override fun onCountdownFinished() {
        // The countdown can end after the view is gone; returning early then leaves the view model
        // locked.
        val currentBinding = binding ?: return
        viewModel.setLocked(false)
        currentBinding.sendCaptchaText.isEnabled = true
        currentBinding.sendCaptchaText.setTextColor(Color.parseColor("#ff5100"))
    }

    private fun resetPassword() {
        // Passes this fragment as the InputProvider, so CaptchaFlow reads the password, code and
        // mobile from the live fields through the getters below.
        CaptchaFlow.submitEncrypted(this, object : CaptchaFlow.PasswordResetListener {
            override fun onSuccess() {
                handlePasswordResetSuccess()
            }
        })
    }

    /**
     * Puts the cursor after the last character, for example at 11 for an 11-character number; null
     * returns at once, and the check below skips the call for an empty string.
     */
    private fun moveCursorToEnd(text: EditText, s: String?) {
        s ?: return
        if (!UtilsRegistry.stringUtils.isNullOrEmpty(s,true)) {
            text.setSelection(s.length)
        }
    }

    /**
     * Returns an empty string once binding is null, so CaptchaFlow never gets null input.
     */
    override fun getPassword(): String = binding?.etPassword?.text?.toString().orEmpty()

    override fun getVerificationCode(): String = binding?.etCaptcha?.text?.toString().orEmpty()

    override fun getMobile(): String = binding?.etMobile?.text?.toString().orEmpty()
}
