package com.ralsavex.module.core.boot

/**
 * Start-up stage at which a boot task runs.
 */
enum class Stage {
    /** Once the user has accepted the privacy policy. */
    PRIVACY_GRANTED
}
