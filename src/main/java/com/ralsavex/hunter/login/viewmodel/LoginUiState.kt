package com.ralsavex.hunter.login.viewmodel

/**
 * Defaults: phone login, login disabled, clear icons and password text hidden.
 */
data class LoginUiState(
    val loginType: LoginType = LoginType.PHONE,
    val isLoginEnabled: Boolean = false,
    val isClearAccountVisible: Boolean = false,
    val isClearPasswordVisible: Boolean = false,
    val isPasswordVisible: Boolean = false
)
