package com.ralsavex.module.core.boot

/**
 * Thread a boot task runs on.
 */
enum class BootDispatcher {
    MAIN,
    IO,
    COMPUTATION
}
