package com.ralsavex.hunter.login.viewmodel

/**
 * Defaults: phone login, login disabled, clear icons and password text hidden, not loading.
 */
data class LoginUiState(
    val loginType: LoginType = LoginType.PHONE,
    val isLoginEnabled: Boolean = false,
    val isAccountClearVisible: Boolean = false,
    val isPasswordClearVisible: Boolean = false,
    val isPasswordVisible: Boolean = false,
    val isLoading: Boolean = false
)
