/*
 * Keeps the privacy-policy dialog auto-show flag under one preferences key; reads return false
 * until it is set, and clearing removes the key so reads fall back to false.
 */
package com.ralsavex.hunter.login.listener2

import app.util2.UtilsRegistry

object PrivacyPolicyDialogConfig {
    @JvmStatic
    fun isAutoShowPrivacyPolicy(): Boolean {
        return UtilsRegistry.preferences.getBoolean("AUTO_SHOW_PRIVACY_POLICY_DIALOG", false)
    }

    @JvmStatic
    fun setAutoShowPrivacyPolicy(isAuto: Boolean) {
        UtilsRegistry.preferences.putBoolean("AUTO_SHOW_PRIVACY_POLICY_DIALOG", isAuto)
    }

    @JvmStatic
    fun clearAutoShowPrivacyPolicy() {
        UtilsRegistry.preferences.remove("AUTO_SHOW_PRIVACY_POLICY_DIALOG")
    }
}
