package com.ralsavex.module.core.boot

/**
 * Which processes a boot task runs in.
 */
enum class BootProcess {
    /** Every process. */
    ALL,
    /** Only the main process. */
    MAIN,
    /** Only the other processes. */
    SECONDARY
}
