package com.ralsavex.module.webview.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/**
 * SIM card facts for the phone-info ability.
 */
object SimUtils {

    /**
     * The subscriber id, or "" when the phone-state permission is missing, the system refuses
     * (Android 10+ keeps it from ordinary apps) or there is no SIM.
     */
    @Suppress("DEPRECATION")
    fun getImsi(context: Context): String {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ""
        }
        return try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            manager?.subscriberId ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
