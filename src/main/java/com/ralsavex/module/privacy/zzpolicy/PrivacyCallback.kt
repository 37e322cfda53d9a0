package com.ralsavex.module.privacy.zzpolicy

/**
 * Callback for the result of the privacy policy dialog.
 *
 */
interface PrivacyCallback {
    /**
     * Called when the user grants the privacy policy.
     */
    fun onGranted()

    /**
     * Called when the user refuses the privacy policy.
     */
    fun onRefused()
}
