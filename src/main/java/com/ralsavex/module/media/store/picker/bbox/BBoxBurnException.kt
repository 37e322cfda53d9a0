/*
 * Exception carrying a message and an optional cause, adding nothing else.
 */
package com.ralsavex.module.media.store.picker.bbox

class BBoxBurnException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
