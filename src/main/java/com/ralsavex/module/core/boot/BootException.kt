/*
 * Unchecked wrapper for startup failures, which Logger.reportError throws in debug mode.
 */
package com.ralsavex.module.core.boot

class BootException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(throwable: Throwable) : super(throwable)
    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
