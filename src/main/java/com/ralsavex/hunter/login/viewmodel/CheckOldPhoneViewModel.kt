/*
 * Tracks whether an entered old-phone code has the expected length, and blocks repeat sends
 * between lockSend and unlockSend or resetWithLength.
 */
package com.ralsavex.hunter.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CheckOldPhoneViewModel : ViewModel() {
    private val validState = MutableLiveData(CheckOldPhoneUiState())
    private var expectedLength = 0
    private var sending = false
    val sendEnabled: Boolean
        get() = !sending

    fun getValidState(): LiveData<CheckOldPhoneUiState> {
        return validState
    }

    fun lockSend() {
        sending = true
    }

    fun checkContent(content: String) {
        // With expectedLength 6, "12345" gives false and "123456" gives true. At the initial
        // length of 0 nothing qualifies, since empty text is rejected.
        val value = content.isNotEmpty() && content.length == expectedLength
        val currentState: CheckOldPhoneUiState? = validState.getValue()
        // Posts only on a change, so observers are not notified again for the same result.
        if (currentState == null || currentState.checkEnabled != value) {
            validState.setValue(CheckOldPhoneUiState(value))
        }
    }

    fun resetWithLength(length: Int) {
        this.expectedLength = length
        sending = false
        validState.setValue(CheckOldPhoneUiState())
    }

    fun unlockSend() {
        sending = false
    }
}
