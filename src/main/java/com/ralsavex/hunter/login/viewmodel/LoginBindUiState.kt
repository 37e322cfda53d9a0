/*
 * Holds whether the bind action is enabled, initially disabled.
 */
package com.ralsavex.hunter.login.viewmodel

data class LoginBindUiState(
    val bindEnabled: Boolean = false
)
