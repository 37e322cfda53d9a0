/*
 * Runs a screen that resets the password of the user whose mobile number is held in UserCache, by
 * confirming a code sent to that number. onCreateView inflates the binding, creates and configures
 * PasswordInputViewModel, wires the listeners and the countdown, and then shows the bound number.
 * onViewCreated mirrors the view model's uiState onto the submit button and the clear icon. Each
 * edit to the code and password fields is pushed into the view model, while CaptchaFlow pulls the
 * final values back through getVerificationCode and getPassword. After a successful reset the host
 * activity finishes after a delay and LoginSmsMarker is posted on the event bus.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.databinding.LoginlibFragmentSetPasswordBinding
import com.ralsavex.hunter.login.event.LoginSmsMarker
import com.ralsavex.hunter.login.flow.CaptchaFlow
import com.ralsavex.hunter.login.session.CountdownHelper
import com.ralsavex.hunter.login.session.InputValidator
import com.ralsavex.hunter.login.session.UserCache
import com.ralsavex.hunter.login.view.MaskPasswordTransformationMethod
import com.ralsavex.hunter.login.viewmodel.PasswordInputUiState
import com.ralsavex.hunter.login.viewmodel.PasswordInputViewModel
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.zzrouter.annotation.RouteParam
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * 重置密码页面。
 */
@RouteParam
@NBSInstrumented
class SetPassWordFragment : CheckSupportBaseFragment(), CountdownHelper.CountdownListener,
        CaptchaFlow.InputProvider {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every handler re-reads it and stops when
     * it is null, so late callbacks never touch views that are gone.
     */
    private var binding: LoginlibFragmentSetPasswordBinding? = null
    /**
     * Created only in bindListeners. onDestroyView checks isInitialized because onCreateView can
     * return through PatchProxy without ever calling bindListeners.
     */
    private lateinit var countDownHelper: CountdownHelper
    /**
     * Assigned in onCreateView before bindListeners runs. The text watchers and the uiState
     * observer dereference it, and reading a lateinit before assignment throws.
     */
    private lateinit var viewModel: PasswordInputViewModel
    /**
     * Filled by showBoundMobile from UserCache. sendVerificationCode validates this stored value,
     * not anything the user types.
     */
    private var mobile: String? = null
    /**
     * Used only to delay the finish in handlePasswordResetSuccess.
     */
    private val handler = Handler()

    private fun showBoundMobile(binding: LoginlibFragmentSetPasswordBinding) {
        if (PatchProxy.proxy(
                arrayOf(binding),
                this,
                changeQuickRedirect,
                false,
                13271,
                arrayOf(LoginlibFragmentSetPasswordBinding::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // The number is read once, when the view is created, so a later change in UserCache is not
        // shown until the view is rebuilt.
        mobile = UserCache.getInstance().getUser().mobile
        // If mobile is null, the Kotlin string template renders the text "null" in this label.
        binding.currentMobileText.text = "验证当前绑定手机号:$mobile"
    }

    private fun bindListeners(binding: LoginlibFragmentSetPasswordBinding) {
        if (PatchProxy.proxy(
                arrayOf(binding),
                this,
                changeQuickRedirect,
                false,
                13272,
                arrayOf(LoginlibFragmentSetPasswordBinding::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Every click listener below has the same shape. It opens an NBS click event, returns
        // early and closes the event if PatchProxy handles the call, records the click with
        // AutoTrackClick, runs the action, and closes the event. Each path therefore calls
        // onClickEventExit exactly once.
        binding.okButton.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 13286, arrayOf<Class<*>>(SetPassWordFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            submit()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.sendCaptchaText.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 13287, arrayOf<Class<*>>(SetPassWordFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            sendVerificationCode()
            NBSActionInstrumentation.onClickEventExit()
        }
        // hidePasswordIcon is the icon visible while the text is masked, so tapping it calls
        // showPassword. showPasswordIcon does the reverse through hidePassword.
        binding.hidePasswordIcon.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 13288, arrayOf<Class<*>>(SetPassWordFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            showPassword()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.showPasswordIcon.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 13289, arrayOf<Class<*>>(SetPassWordFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            hidePassword()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.clearPasswordIcon.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 13290, arrayOf<Class<*>>(SetPassWordFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            clearPasswordInput()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.backImg.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 13291, arrayOf<Class<*>>(SetPassWordFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            activity?.finish()
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 13298, arrayOf<Class<*>>(Editable::class.java), Void.TYPE).isSupported) return
                // Every edit sends the whole current code text to validateLength, and a null
                // Editable becomes an empty string.
                viewModel.validateLength(s?.toString().orEmpty())
            }
        })
        // Caps the code at six characters. Typing a seventh character is dropped, and pasting
        // "12345678" into an empty field keeps "123456".
        binding.etCaptcha.filters = arrayOf(InputFilter.LengthFilter(6))
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 13299, arrayOf<Class<*>>(Editable::class.java), Void.TYPE).isSupported) return
                // setPassword receives the full field text after each edit, with null mapped to an
                // empty string.
                viewModel.setPassword(s?.toString().orEmpty())
            }
        })
        // Caps the password at 18 characters. Pasting a 20-character string into an empty field
        // keeps only its first 18.
        binding.etPassword.filters = arrayOf(InputFilter.LengthFilter(18))
        // The field starts masked, which matches the icon state that hidePassword sets.
        // showPassword and hidePassword always swap this method and the icon pair together.
        binding.etPassword.transformationMethod = MaskPasswordTransformationMethod()
        // The countdown drives sendCaptchaText. This fragment is registered as its listener on the
        // next line, so onCountdownFinished runs when the countdown ends.
        countDownHelper = CountdownHelper(
            binding.sendCaptchaText,
            "重新获取",
            "重新获取",
            60,
            1
        )
        countDownHelper.setListener(this)
    }

    private fun submit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13275, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val binding = binding ?: return
        // This first check depends on view model state, not on the code field. Without a pending
        // password the user is told to request a code, and nothing is sent.
        if (!viewModel.hasPendingPassword()) {
            ToastBuilder.make("请获取验证码", CroutonStyle.ALERT).show()
            return
        }
        val code =
                binding.etCaptcha.text.toString()
        // An empty code stops here with a toast. The code is not passed on directly; CaptchaFlow
        // reads it again via getVerificationCode.
        if (UtilsRegistry.stringUtil.isEmpty(code, false)) {
            ToastBuilder.make(
                UtilsRegistry.appUtil.getContext().getString(R.string.please_input_verification_code),
                CroutonStyle.ALERT
            ).show()
            return
        }
        // Runs only after the binding exists, the view model reports a pending password, and the
        // code field is non-empty.
        requestPasswordReset()
    }

    private fun sendVerificationCode() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13276, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val binding = binding ?: return
        val phone: String? =
                mobile
        // Focus moves to the link before validation, so it moves even when the number is then
        // rejected.
        binding.sendCaptchaText.requestFocus()
        // A null or empty stored number, or any value that InputValidator.isMobileNumber refuses,
        // ends here with a toast. The countdown does not start and no request is sent.
        if (UtilsRegistry.stringUtil.isEmpty(
                phone,
                false
            ) || !InputValidator.isMobileNumber(phone)
        ) {
            ToastBuilder.make("请输入正确的手机号", CroutonStyle.ALERT).show()
            return
        }
        val currentActivity =
                UtilsRegistry.appUtil.getTopActivity()
        // Only a top activity of type CheckSupportBaseActivity is marked busy. Any other activity
        // type is left unchanged.
        if (currentActivity is CheckSupportBaseActivity) {
            currentActivity.setOnBusy(true)
        }
        // The old code text and the view model's pending password are cleared before a new code is
        // requested, so submit's checks start from scratch for this request.
        binding.etCaptcha.setText("")
        viewModel.clearPendingPassword()
        countDownHelper.setTextColor(Color.parseColor("#999999"))
        // The countdown starts before CaptchaFlow answers, so the link is counting down from the
        // moment of the tap.
        countDownHelper.start()
        CaptchaFlow.sendVoiceCode(object : CaptchaFlow.CaptchaIdCallback {
            override fun onSuccess(captchaId: String?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(captchaId),
                        this,
                        changeQuickRedirect,
                        false,
                        13294,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) return
                // Only success is handled. The id is kept in the view model.
                viewModel.captchaId = captchaId
            }
        })
    }

    private fun showPassword() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13277, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val binding = binding ?: return
        binding.hidePasswordIcon.visibility = View.GONE
        binding.showPasswordIcon.visibility = View.VISIBLE
        binding.etPassword.transformationMethod =
                null
        // After removing the transformation, the cursor is placed after the last character of the
        // now plain text.
        moveCursorToEnd(binding.etPassword, binding.etPassword.text.toString())
    }

    private fun hidePassword() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13278, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val binding = binding ?: return
        binding.hidePasswordIcon.visibility = View.VISIBLE
        binding.showPasswordIcon.visibility = View.GONE
        // A new MaskPasswordTransformationMethod restores masking, and the icons are swapped back
        // so hidePasswordIcon shows again.
        binding.etPassword.transformationMethod =
                MaskPasswordTransformationMethod()
        moveCursorToEnd(binding.etPassword, binding.etPassword.text.toString())
    }

    private fun clearPasswordInput() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13279, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Setting null empties the field. The password watcher then fires and passes an empty
        // string to setPassword.
        binding?.etPassword?.setText(null)
    }

    /**
     * CaptchaFlow receives this fragment as its InputProvider, so the code and password it sends
     * are read back through getVerificationCode and getPassword at that moment. Only success is
     * handled here.
     */
    private fun requestPasswordReset() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13281, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        CaptchaFlow.resetPassword(
            this,
            object : CaptchaFlow.PasswordResetListener {
                override fun onSuccess() {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(),
                            this,
                            changeQuickRedirect,
                            false,
                            13305,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        ).isSupported
                    ) return
                    handlePasswordResetSuccess()
                }
            }
        )
    }

    private fun handlePasswordResetSuccess() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13282, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Waits 500 ms on handler before acting. If the fragment has lost its activity by then,
        // finish is skipped, but LoginSmsMarker is still posted.
        handler.postDelayed({
            if (PatchProxy.proxy(
                    arrayOf<Any>(this),
                    null,
                    changeQuickRedirect,
                    true,
                    13292,
                    arrayOf<Class<*>>(SetPassWordFragment::class.java),
                    Void.TYPE
                ).isSupported
            ) return@postDelayed
            activity?.finish()
            EventBusHelper.post(LoginSmsMarker())
        }, 500)
    }

    private fun moveCursorToEnd(text: EditText, content: String?) {
        if (PatchProxy.proxy(
                arrayOf(text, content),
                this,
                changeQuickRedirect,
                false,
                13280,
                arrayOf(EditText::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Returns on null content. Otherwise the cursor goes after the last character when the
        // string utility reports the content as non-empty: for "abc12" the selection is set to 5.
        // The content comes from the field's own text, so the index stays in range.
        if (content == null) return
        if (!UtilsRegistry.stringUtil.isNullOrEmpty(
                content,
                true
            )
        ) {
            text.setSelection(content.length)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf(inflater, container, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                13270,
                arrayOf<Class<*>>(
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Bundle::class.java
                ),
                View::class.java
            )
        // When PatchProxy supports the call, its result is cast to View and returned. The binding,
        // view model, listeners and countdown are then never set up.
        if (proxyResult.isSupported) {
            val result = proxyResult.result as View
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return result
        }
        val dataBinding =
                LoginlibFragmentSetPasswordBinding.inflate(
                    inflater,
                    container,
                    false
                )
        // ViewModelProvider(this) scopes the view model to the fragment, not to its view, so it
        // survives a view rebuild. configure runs again with the same arguments on every
        // onCreateView.
        viewModel = ViewModelProvider(this).get(PasswordInputViewModel::class.java)
        viewModel.configure(
                1,
                false
        )
        // The field is assigned before bindListeners and showBoundMobile run, because the click
        // handlers they install later read it rather than the local value.
        binding = dataBinding
        bindListeners(dataBinding)
        showBoundMobile(dataBinding)
        val rootView = dataBinding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return rootView
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13285, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Cancelling stops the countdown from updating sendCaptchaText once the view is gone. The
        // binding is then cleared before the base class tears down.
        if (::countDownHelper.isInitialized) {
            countDownHelper.cancel()
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                13273,
                arrayOf<Class<*>>(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) return
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. The binding
        // null check covers any state that still arrives while the binding is null.
        viewModel.uiState.observe(viewLifecycleOwner, Observer { state ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(state),
                    this,
                    changeQuickRedirect,
                    false,
                    13300,
                    arrayOf<Class<*>>(PasswordInputUiState::class.java),
                    Void.TYPE
                ).isSupported
            ) return@Observer
            val binding = binding ?: return@Observer
            // The submit button follows isSubmitEnabled, and the clear icon is shown or hidden
            // from isClearPasswordVisible, on every emitted state.
            binding.okButton.isEnabled = state.isSubmitEnabled
            binding.clearPasswordIcon.visibility =
                    if (state.isClearPasswordVisible) View.VISIBLE else View.GONE
        })
    }

    override fun onCountdownFinished() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13274, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val binding = binding ?: return
        // Re-enables the link and switches its text colour back when the countdown ends. If the
        // view is already destroyed, nothing happens.
        binding.sendCaptchaText.isEnabled = true
        binding.sendCaptchaText.setTextColor(Color.parseColor("#ff5100"))
    }

    override fun getVerificationCode(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                13284,
                arrayOf<Class<*>>(),
                String::class.java
            )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Reads the code field at the moment CaptchaFlow asks. It returns an empty string when the
        // binding is null.
        return binding?.etCaptcha?.text?.toString().orEmpty()
    }

    /**
     * Always returns null, so CaptchaFlow gets no number from this provider. The displayed number
     * lives only in the mobile field.
     */
    override fun getMobile(): String? = null

    override fun getPassword(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                13283,
                arrayOf<Class<*>>(),
                String::class.java
            )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Reads the password field at call time, not the value held in the view model. It returns
        // an empty string when the binding is null.
        return binding?.etPassword?.text?.toString().orEmpty()
    }

    override fun fitsSystemWindows(): Boolean {
        // Tells the base fragment not to fit system windows for this screen.
        return false
    }

    override fun onStart() {
        // onStart and onResume do nothing beyond wrapping the super call in NBS session begin and
        // end markers.
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
