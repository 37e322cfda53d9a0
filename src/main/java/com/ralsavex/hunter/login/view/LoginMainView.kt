/*
 * Hosts the login form inside a LinearLayout: it inflates its layout binding into itself, wires
 * clicks and text edits to a LoginListener, and drives a CountdownHelper on the send-captcha text.
 * A host calls setup to attach the listener, then passes each LoginUiState to render, which
 * forwards login-type and password-visibility changes to LoginModeRenderer only when they differ
 * from the last values seen. stopCountDown cancels the timer and drops the listener, so later
 * events reach nobody. Each method first asks PatchProxy whether a redirect handles the call, and
 * returns early if it does.
 */
package com.ralsavex.hunter.login.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.databinding.LoginMainViewLayoutBinding
import com.ralsavex.hunter.login.session.CountdownHelper
import com.ralsavex.hunter.login.viewmodel.LoginType
import com.ralsavex.hunter.login.viewmodel.LoginUiState

class LoginMainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), CountdownHelper.CountdownListener {

    /**
     * Inflated with attachToParent true, so the layout's views are children of this view before
     * the init block runs.
     */
    private val binding = LoginMainViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var loginModeController: LoginModeRenderer
    private lateinit var countDownHelper: CountdownHelper
    /**
     * Null until the first render, so the first state always applies its login type.
     */
    private var lastLoginType: LoginType? = null
    /**
     * Last password visibility pushed to the renderer; it is reset to null on a type change so
     * that the next ACCOUNT state pushes its visibility again.
     */
    private var lastAccount: Boolean? = null
    private var listener: LoginListener? = null

    init {
        initListeners()
    }

    private fun selectEnd(text: EditText, s: String?) {
        // The cursor goes after the last character, e.g. "138" gives setSelection(3); null or
        // blank text leaves the selection as it is.
        if (PatchProxy.proxy(arrayOf(text, s), this, changeQuickRedirect, false, 13560, arrayOf(EditText::class.java, String::class.java), Void.TYPE).isSupported) return
        if (!s.isNullOrBlank()) {
            //移到最后一位
            text.setSelection(s.length)
        }
    }

    private fun notifySubmit() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13555, arrayOf(), Void.TYPE).isSupported) return
        listener?.onSubmit()
    }

    private fun notifyGetCaptcha() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13556, arrayOf(), Void.TYPE).isSupported)
            return
        binding.sendCaptchaText.requestFocus()
        binding.etMobile.clearFocus()
        listener?.onGetCaptcha()
    }

    private fun initListeners() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13554, arrayOf(), Void.TYPE).isSupported) return
        binding.loginButton.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            notifySubmit()
        }

        binding.sendCaptchaText.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            notifyGetCaptcha()
        }
        // Created before any public method can run, so startCountDown uses it without a check;
        // this view registers itself to receive onCountdownFinished.
        countDownHelper = CountdownHelper(binding.sendCaptchaText, "重新获取", "重新获取", 60, 1)
        this.countDownHelper.setListener(this)

        binding.clearAccountIcon.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            // Clearing the text fires the mobile watcher, so the listener hears an empty mobile.
            binding.etMobile.text = null
        }

        binding.switchLoginTypeText.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            listener?.onSwitchLoginTypeClick()
        }

        binding.hidePasswordIcon.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            // The hide icon sends true and the show icon sends false; the view itself changes only
            // when a later render carries the new isPasswordVisible.
            listener?.onSwitchMode(true)
        }

        binding.showPasswordIcon.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            listener?.onSwitchMode(false)
        }

        binding.clearPasswordIcon.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            // The password clear icon empties etCaptcha, which fires the captcha watcher with an
            // empty string.
            binding.etCaptcha.text = null
        }

        binding.forgetPasswordText.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            listener?.onForgetPasswordClick()
        }
        loginModeController = LoginModeRenderer(binding)

        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including setText from setup or clearCaptcha, reports the whole text
                // rather than the change.
                s?.let {
                    listener?.onMobileChanged(it.toString())
                }
            }
        })

        binding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    listener?.onCaptchaChanged(it.toString())
                }
            }
        })
    }

    fun startCountDown() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13559, arrayOf(), Void.TYPE).isSupported)
            return
        // Loading stays on until onCountdownFinished turns it off; the grey color marks the send
        // text as waiting.
        listener?.setLoading(true)
        countDownHelper.setTextColor(Color.parseColor("#999999"))
        countDownHelper.start()
        countDownHelper.start()
    }

    fun clearCaptcha() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13558, arrayOf(), Void.TYPE).isSupported)
            return
        // Goes through the captcha watcher, so the listener receives an empty captcha.
        binding.etCaptcha.setText("")
    }

    fun setup(mobile: String?, showSwitch: Boolean, listener: LoginListener) {
        if (PatchProxy.proxy(
                arrayOf(mobile, (if (showSwitch) 1 else 0).toByte(), listener),
                this,
                changeQuickRedirect,
                false,
                13552,
                arrayOf(String::class.java, Boolean::class.javaPrimitiveType, LoginListener::class.java),
                Void.TYPE
            ).isSupported
        )
            return
        // On the first setup the listener is still null here, so the watcher reports nothing; the
        // two explicit calls below then send the starting values once.
        binding.etMobile.setText(mobile)
        selectEnd(binding.etMobile, binding.etMobile.text.toString())
        // The switch text is only ever shown, never hidden, so false keeps the layout's own
        // visibility.
        if (showSwitch) {
            binding.switchLoginTypeText.visibility = VISIBLE
        }
        this.listener = listener
        listener.onMobileChanged(binding.etMobile.text.toString())
        listener.onCaptchaChanged(binding.etCaptcha.text.toString())
    }

    override fun onCountdownFinished() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13557, arrayOf(), Void.TYPE).isSupported)
            return
        // Undoes startCountDown: loading off, the send text enabled again and back in orange.
        listener?.setLoading(false)
        binding.sendCaptchaText.isEnabled = true
        binding.sendCaptchaText.setTextColor(Color.parseColor("#ff5100"))
    }

    fun stopCountDown() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13563, arrayOf(), Void.TYPE).isSupported)
            return
        // initListeners can return before creating the helper when a redirect handles it, so the
        // check avoids touching an uninitialized property.
        if (::countDownHelper.isInitialized) {
            countDownHelper.cancel()
        }
        // With the listener gone, later clicks, edits and countdown callbacks do nothing.
        listener = null
    }

    fun clickSubmit() { // 触发登录点击事件
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13561, arrayOf(), Void.TYPE).isSupported)
            return
        // Runs the same click listener as a tap, tracking call included.
        binding.loginButton.performClick()
    }

    fun clickResend() { // 触发更新验证码点击事件
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13562, arrayOf(), Void.TYPE).isSupported)
            return
        binding.sendCaptchaText.performClick()
    }

    fun render(state: LoginUiState) {
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 13553, arrayOf(LoginUiState::class.java), Void.TYPE).isSupported)
            return

        // E.g. going from ACCOUNT with a visible password to another type and back: the type
        // change resets lastAccount, so the return to ACCOUNT calls setPasswordVisible again even
        // though the flag is unchanged.
        val type = lastLoginType
        if (type != state.loginType) {
            lastLoginType = state.loginType
            lastAccount = null
            loginModeController.setLoginType(state.loginType)
        }
        if (state.loginType == LoginType.ACCOUNT && lastAccount != state.isPasswordVisible) {
            lastAccount = state.isPasswordVisible
            loginModeController.setPasswordVisible(state.isPasswordVisible)
        }
        // These three are applied on every render, with no cache.
        binding.loginButton.isEnabled = state.isLoginEnabled
        binding.clearAccountIcon.isVisible = state.isAccountClearVisible
        binding.clearPasswordIcon.isVisible = state.isPasswordClearVisible
    }

    /**
     * onSwitchMode gets true from the hide icon and false from the show icon; setLoading is true
     * while the countdown runs.
     */
    interface LoginListener {
        fun onMobileChanged(mobile: String)
        fun onCaptchaChanged(captcha: String)
        fun onSwitchLoginTypeClick()
        fun onSwitchMode(hide: Boolean)
        fun onGetCaptcha()
        fun onForgetPasswordClick()
        fun onSubmit()
        fun setLoading(loading: Boolean)
    }

    companion object {
        // Robust hot-fix redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** Slide captcha page, opened when the server asks for a human check. */
        const val SLIDE_CAPTCHA_URL = "https://m.captcha.example/pages/captcha/index.html"
    }
}
