package com.ralsavex.module.privacy.policy

/**
 * The user's answer to the privacy policy: not asked yet, accepted or refused. [state] is the
 * value that AuthStateHandler stores for it.
 */
enum class AuthState(val state: Int) {
    UNDETERMINED(0),
    GRANTED(1),
    REFUSED(2)
}
