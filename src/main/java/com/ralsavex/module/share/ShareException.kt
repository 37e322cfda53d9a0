/*
 * Exception passed to ShareCallback.onError, built from a message, a cause, or both.
 */
package com.ralsavex.module.share

/**
 * 自定义异常
 */
open class ShareException : Exception {
    constructor(message: String) : super(message)

    /**
     * A null cause also gives a null message.
     */
    constructor(throwable: Throwable?) : super(throwable?.message, throwable)

    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
