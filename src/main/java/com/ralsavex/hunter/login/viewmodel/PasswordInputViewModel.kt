/*
 * Tracks a phone field and a password field, derives whether submission is allowed, and publishes
 * the result as PasswordInputUiState. validatePhone, validateLength and setPassword each update
 * their own flags, may raise or clear canSubmit, and then publish. configure sets the rules and
 * resets every flag except the pending value.
 */
package com.ralsavex.hunter.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util2.UtilsRegistry

class PasswordInputViewModel : ViewModel() {

    private var minLength: Int = 0
    private var allowSpecial: Boolean = false
    private var phoneLengthValid: Boolean = false
    private var passwordLengthValid: Boolean = false
    private var password: String = ""
    private var canSubmit: Boolean = false
    private var hasInput: Boolean = false
    private var clearEnabled: Boolean = false
    /**
     * Only validatePhone honours this; the password methods keep updating while locked.
     */
    private var locked: Boolean = false
    private var pendingPassword: String? = null

    /** Id of the last sent verification code: the pending state that submitting checks. */
    var captchaId: String?
        get() = pendingPassword
        set(value) {
            // This is the same field used by setPendingPassword and clearPendingPassword, so
            // either path overwrites the other's value.
            pendingPassword = value
        }

    private val mutableUiState = MutableLiveData(PasswordInputUiState())
    val uiState: LiveData<PasswordInputUiState> = mutableUiState

    fun configure(minLength: Int, allowSpecial: Boolean) {
        this.minLength = minLength
        this.allowSpecial = allowSpecial
        phoneLengthValid = false
        passwordLengthValid = false
        locked = false
        password = ""
        canSubmit = false
        hasInput = false
        clearEnabled = false
        mutableUiState.value = PasswordInputUiState()
    }

    fun setLocked(value: Boolean) {
        locked = value
    }

    fun validatePhone(phone: String) {
        if (locked) {
            return
        }
        // The phone becomes submittable only if the password length has already passed
        // validateLength.
        if (phone.length < 11) {
            canSubmit = false
            phoneLengthValid = false
        } else {
            phoneLengthValid = true
            if (passwordLengthValid) {
                canSubmit = true
            }
        }
        clearEnabled = phone.isNotEmpty()
        publishState()
    }

    fun validateLength(password: String) {
        // With minLength 6, "abcdef" passes, but canSubmit turns true only if the password stored
        // by setPassword is non-empty.
        if (password.length < minLength) {
            passwordLengthValid = false
            canSubmit = false
        } else {
            passwordLengthValid = true
            if (!UtilsRegistry.stringUtils.isEmpty(this.password, true)) {
                canSubmit = true
            }
        }
        publishState()
    }

    fun setPassword(password: String) {
        this.password = password
        if (password.isEmpty()) {
            hasInput = false
            canSubmit = false
        } else {
            hasInput = true
            // When allowSpecial is false, the phone check is skipped; for example, a valid length
            // plus non-empty text enables submitting without a phone.
            if (passwordLengthValid && (!allowSpecial || phoneLengthValid)) {
                canSubmit = true
            }
        }
        publishState()
    }

    fun setPendingPassword(password: String?) {
        pendingPassword = password
    }

    fun hasPendingPassword(): Boolean = !pendingPassword.isNullOrEmpty()

    fun clearPendingPassword() {
        pendingPassword = null
    }

    private fun publishState() {
        // Arguments are positional, so they must follow the constructor's parameter order.
        val currentState = PasswordInputUiState(canSubmit, hasInput, clearEnabled)
        if (mutableUiState.value != currentState) {
            mutableUiState.value = currentState
        }
    }
}
