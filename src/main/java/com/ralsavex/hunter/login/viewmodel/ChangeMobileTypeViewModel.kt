/*
 * Holds two flags for the change-mobile flow: whether the old phone has been verified and whether
 * the new mobile is being edited.
 */
package com.ralsavex.hunter.login.viewmodel

import androidx.lifecycle.ViewModel

class ChangeMobileTypeViewModel : ViewModel() {
    private var isOldPhoneVerified: Boolean = false
    private var editingNewMobile: Boolean = false

    fun getOldPhoneVerified(): Boolean {
        return isOldPhoneVerified
    }

    fun getMobileEditing(): Boolean {
        return editingNewMobile
    }

    fun stopMobileEditing() {
        editingNewMobile = false
    }

    fun startMobileEditing() {
        editingNewMobile = true
    }

    /**
     * Recording a verification result also ends editing, whatever the result.
     */
    fun completeVerification(verified: Boolean) {
        isOldPhoneVerified = verified
        editingNewMobile = false
    }

    fun setOldPhoneVerified(oldPhoneVerified: Boolean) {
        isOldPhoneVerified = oldPhoneVerified
    }
}
