/*
 * Receivers of AuthState changes implement onStateChanged to be notified.
 */
package com.ralsavex.module.privacy.policy

interface AuthStateListener {
    fun onStateChanged(state: AuthState)
}
