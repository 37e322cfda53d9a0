/*
 * Password-input flags, all false by default: submit disabled, clear icons hidden.
 */
package com.ralsavex.hunter.login.viewmodel

data class PasswordInputUiState(
    val isSubmitEnabled: Boolean = false,
    val isClearPasswordVisible: Boolean = false,
    val isClearMobileVisible: Boolean = false
)
