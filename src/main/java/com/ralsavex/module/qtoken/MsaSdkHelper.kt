package com.ralsavex.module.qtoken

import android.content.Context

/**
 * Synchronous access to the device identifiers (OAID) of the MSA identifier service.
 */
object MsaSdkHelper {

    /** Identifiers returned by one request; oaid is null when the device gives none. */
    class Token(val oaid: String?)

    /**
     * Loads the verification certificate and asks for the identifiers. No identifier service is
     * bundled with this build, so the answer is always null (no token).
     */
    @JvmStatic
    fun requestTokenSync(context: Context): Token? {
        MsaPemHelper.loadPem(context)
        return null
    }
}
