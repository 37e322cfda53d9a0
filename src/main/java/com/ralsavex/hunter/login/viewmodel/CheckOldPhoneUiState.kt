/*
 * Holds whether the old-phone check action is enabled, initially disabled.
 */
package com.ralsavex.hunter.login.viewmodel

data class CheckOldPhoneUiState(
    val checkEnabled: Boolean = false
)
