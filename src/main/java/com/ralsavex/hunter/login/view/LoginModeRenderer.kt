/*
 * Switches the shared login form between phone-code and account-password modes by rewriting one
 * EditText, etCaptcha, and toggling the views around it. A mode switch clears the field and
 * replaces its hint, length filter, input type and transformation. Password visibility then only
 * swaps the transformation and the two eye icons. Each change ends by trying to move the cursor to
 * the end of the current text.
 */
package com.ralsavex.hunter.login.view

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.ralsavex.hunter.login.databinding.LoginMainViewLayoutBinding
import com.ralsavex.hunter.login.viewmodel.LoginType
import common.lib.util.text.check.StringChecker

class LoginModeRenderer(
    private val binding: LoginMainViewLayoutBinding
) {

    fun setLoginType(loginType: LoginType) {
        when (loginType) {
            LoginType.ACCOUNT -> showAccountLoginMode()
            LoginType.PHONE -> showPhoneLoginMode()
        }
    }

    fun setPasswordVisible(isVisible: Boolean) {
        if (isVisible) {
            showPlainField()
        } else {
            showMaskedField()
        }
    }

    private fun showAccountLoginMode() {
        binding.sendCaptchaText.visibility = View.GONE
        binding.accountToolLayout.visibility = View.VISIBLE
        binding.switchLoginTypeText.setText("短信验证码登录")
        binding.etCaptcha.setText("")
        binding.etCaptcha.hint = "密码"
        // The array replaces any filters set before, so this switch drops the 6-character limit of
        // the phone mode and allows up to 18.
        binding.etCaptcha.filters = arrayOf(InputFilter.LengthFilter(18))
        binding.etCaptcha.inputType = InputType.TYPE_CLASS_TEXT
        binding.etCaptcha.transformationMethod = MaskPasswordTransformationMethod()
        placeCursorAtEnd(binding.etCaptcha, binding.etCaptcha.text.toString())
    }

    private fun showPhoneLoginMode() {
        binding.sendCaptchaText.visibility = View.VISIBLE
        binding.accountToolLayout.visibility = View.INVISIBLE
        binding.switchLoginTypeText.setText("账号密码登录")
        binding.etCaptcha.setText("")
        binding.etCaptcha.hint = "验证码"
        binding.etCaptcha.filters = arrayOf(InputFilter.LengthFilter(6))
        binding.etCaptcha.inputType = InputType.TYPE_CLASS_NUMBER
        // A null transformation shows the typed digits as they are.
        binding.etCaptcha.transformationMethod = null
        placeCursorAtEnd(binding.etCaptcha, binding.etCaptcha.text.toString())
    }

    private fun showMaskedField() {
        binding.hidePasswordIcon.visibility = View.VISIBLE
        binding.showPasswordIcon.visibility = View.GONE
        binding.etCaptcha.transformationMethod = MaskPasswordTransformationMethod()
        placeCursorAtEnd(binding.etCaptcha, binding.etCaptcha.text.toString())
    }

    private fun showPlainField() {
        binding.hidePasswordIcon.visibility = View.GONE
        binding.showPasswordIcon.visibility = View.VISIBLE
        binding.etCaptcha.transformationMethod = null
        placeCursorAtEnd(binding.etCaptcha, binding.etCaptcha.text.toString())
    }

    /**
     * Sets the cursor after the last character, for example at 8 for eight characters, only when
     * StringChecker reports the text as not blank. After a mode switch the text was just cleared,
     * so the selection is left alone.
     */
    private fun placeCursorAtEnd(view: EditText, value: String) {
        if (!StringChecker.instance.isBlank(value, true)) {
            view.setSelection(value.length)
        }
    }
}
