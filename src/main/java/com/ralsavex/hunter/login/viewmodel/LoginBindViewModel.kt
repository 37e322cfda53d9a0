/*
 * Gates a bind button on two checks, an account of 11 or more characters and a password or code
 * that meets a length rule, and publishes the combined result as LiveData. configure sets the rule
 * and resets both checks and the edit lock. The remaining fields are plain storage for the caller.
 */
package com.ralsavex.hunter.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsavex.hunter.login.vo.LoginViewData

class LoginBindViewModel : ViewModel() {
  private val loginState = MutableLiveData(LoginBindUiState())
  private var lockMobileEdit = false
  private var validMobile = false
  private var validCode = false
  private var minLength = 0
  private var exactLength = false
  private var loginViewData : LoginViewData? = null
  private var account : String?= null
  private var password:String? = null
  /**
   * Posts a new state only when the combined flag changes, which avoids repeat notifications.
   */
  private fun update() {
    val isEnabled = validMobile && validCode
    val value = loginState.getValue()
    if (value == null || value.bindEnabled != isEnabled) {
      loginState.value = LoginBindUiState(isEnabled)
    }
  }

  fun getLoginState(): LiveData<LoginBindUiState> {
    return loginState
  }

  fun onPasswordChanged(content: String) {
    // With minLength 6, exact mode accepts only 6 characters, while otherwise 6 or more pass. A
    // minLength of 0 accepts even empty text.
    validCode = if (exactLength) content.length > 0 && content.length == minLength else content.length >= minLength
    update()
  }

  fun setLockMobileEdit(lockMobileEdit: Boolean) {
    this.lockMobileEdit = lockMobileEdit
  }

  fun onAccountChanged(content: String) {
    // While locked, account edits are ignored and validMobile keeps its last value.
    if (lockMobileEdit) return
    validMobile = content.length >= 11
    update()
  }

  fun setPassword(password: String?) {
    this.password = password
  }

  fun configure(minLength: Int, exactLength: Boolean = false) {
    this.minLength = minLength
    this.exactLength = exactLength
    validMobile = false
    validCode = false
    lockMobileEdit = false
    loginState.setValue(LoginBindUiState())
  }

  fun getAccount(): String? {
    return account
  }

  fun getPassword(): String? {
    return password
  }

  fun setAccount(account: String?) {
    this.account = account
  }

  fun getLoginViewData(): LoginViewData? {
    return loginViewData
  }

  fun setLoginViewData(loginViewData: LoginViewData?) {
    this.loginViewData = loginViewData
  }
}
