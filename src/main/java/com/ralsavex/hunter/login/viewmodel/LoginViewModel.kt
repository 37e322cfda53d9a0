/*
 * Keeps login screen state, publishing UI flags through uiState and one-shot LoginAction requests
 * through events instead of performing any login work itself. The text setters store the account
 * and password and recompute the login-button and clear-icon flags. They are coupled through
 * phoneComplete and hasContent, so whichever field completes second is the one that enables login.
 * The submit-style methods read the stored account and password and emit an action for the
 * observer to carry out.
 */
package com.ralsavex.hunter.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsavex.hunter.login.session.InputValidator
import com.ralsavex.hunter.login.vo.LoginViewData
import com.ralsavex.hunter.support.mvvm.event.SingleLiveEvent
import app.util2.UtilsRegistry

class LoginViewModel : ViewModel() {
    val loginData = LoginViewData()
    var countryCode: Int = 0
        private set
    var loginTypeIndex: Int = -1
        private set
    var canSend: Boolean = true
        private set
    /**
     * Set by setAccount once the account reaches 11 characters, and read by setPassword.
     */
    private var phoneComplete: Boolean = false
    /**
     * Set by setPassword when the password is non-empty, and read by setAccount.
     */
    private var hasContent: Boolean = false
    private var updatesPaused: Boolean = false
    var termsAccepted: Boolean = false
        private set

    private var account: String = ""
    private var password: String = ""

    private val mutableUiState = MutableLiveData(LoginUiState())
    val uiState: LiveData<LoginUiState> = mutableUiState

    private val eventLive = SingleLiveEvent<LoginAction>()
    val events: LiveData<LoginAction> = eventLive

    /**
     * Clears only input and UI state; countryCode, loginTypeIndex, canSend and termsAccepted keep
     * their values.
     */
    fun reset() {
        phoneComplete = false
        hasContent = false
        updatesPaused = false
        account = ""
        password = ""
        mutableUiState.value = LoginUiState()
    }

    fun setAccount(content: String) {
        account = content
        // While paused the account is still stored, but phoneComplete and the UI are not updated,
        // so both can lag until the next unpaused call.
        if (updatesPaused) {
            return
        }
        val currentState = mutableUiState.value ?: LoginUiState()
        // For example, a password of "a" followed by an 11-character account enables login here;
        // if the account has 10 characters, login stays disabled regardless of the password.
        val newState = if (content.length < 11) {
            phoneComplete = false
            currentState.copy(isAccountClearVisible = content.isNotEmpty(), isLoginEnabled = false)
        } else {
            phoneComplete = true
            currentState.copy(
                isAccountClearVisible = content.isNotEmpty(),
                isLoginEnabled = if (hasContent) true else currentState.isLoginEnabled
            )
        }
        updateUiState(newState)
    }

    fun setPassword(content: String) {
        password = content
        val currentState = mutableUiState.value ?: LoginUiState()
        // In PHONE mode the password clear icon keeps its previous visibility.
        val isClearVisible = when (currentState.loginType) {
            LoginType.ACCOUNT -> content.isNotEmpty()
            LoginType.PHONE -> currentState.isPasswordClearVisible
        }
        val isEnabled: Boolean
        // Once non-empty, the password enables login only if the account is already complete;
        // otherwise the current flag is kept unchanged.
        if (content.length < 1) {
            hasContent = false
            isEnabled = false
        } else {
            hasContent = true
            isEnabled = if (phoneComplete) true else currentState.isLoginEnabled
        }
        updateUiState(currentState.copy(isLoginEnabled = isEnabled, isPasswordClearVisible = isClearVisible))
    }

    fun toggleLoginType() {
        val currentState = mutableUiState.value ?: LoginUiState()
        val nextType = when (currentState.loginType) {
            LoginType.PHONE -> LoginType.ACCOUNT
            LoginType.ACCOUNT -> LoginType.PHONE
        }
        // Assigned directly rather than through updateUiState; switching type also clears the
        // loading flag.
        mutableUiState.value = currentState.copy(
            loginType = nextType,
            isLoading = false
        )
    }

    fun setLoading(isLoading: Boolean) {
        val currentState = mutableUiState.value ?: LoginUiState()
        updateUiState(currentState.copy(isLoading = isLoading))
    }

    fun openForgetPassword() {
        eventLive.value = LoginAction.OpenForgetPassword(account)
    }

    fun login(usePassword: Boolean) {
        // Passing false never submits credentials and only asks for the protocol dialog.
        if (!usePassword) {
            eventLive.value = LoginAction.ShowProtocolDialog
        } else {
            // With no state yet, the login type falls back to PHONE, which submits an SMS login.
            val loginType = mutableUiState.value?.loginType ?: LoginType.PHONE
            eventLive.value = when (loginType) {
                LoginType.PHONE -> LoginAction.SubmitSmsLogin(account, password, loginTypeIndex)
                LoginType.ACCOUNT -> LoginAction.SubmitPasswordLogin(account, password, loginTypeIndex)
            }
        }
    }

    fun submitPhoneCheck(requiresVerification: Boolean) {
        // An empty or invalid account shows the invalid-number tip instead of continuing.
        if (UtilsRegistry.stringUtils.isNullOrEmpty(account, false) || !InputValidator.isMobileNumber(account)) {
            eventLive.value = LoginAction.ShowInvalidMobileTip
            return
        }
        if (!requiresVerification) {
            eventLive.value = LoginAction.ShowCaptchaProtocolDialog
        } else {
            eventLive.value = LoginAction.RequestInitialCaptcha(account)
        }
    }

    fun submit(sessionId: String?, signature: String?) {
        // Missing input is ignored silently, with no event emitted.
        if (account.isEmpty() || sessionId.isNullOrEmpty() || signature.isNullOrEmpty()) {
            return
        }
        eventLive.value = LoginAction.RequestCaptchaAfterSlide(account, sessionId, signature)
    }

    fun configure(countryCode: Int, loginTypeIndex: Int, canSend: Boolean) {
        this.countryCode = countryCode
        this.loginTypeIndex = loginTypeIndex
        this.canSend = canSend
    }

    fun setUpdatesPaused(paused: Boolean) {
        this.updatesPaused = paused
    }

    fun setTermsAccepted(accepted: Boolean) {
        this.termsAccepted = accepted
    }

    private fun updateUiState(newState: LoginUiState) {
        // Data-class equality skips identical states, so observers are not notified again for
        // values they already hold.
        if (mutableUiState.value != newState) {
            mutableUiState.value = newState
        }
    }
}
