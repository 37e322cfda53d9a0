/*
 * Runs onDataNotNull for non-null data and onDataNull otherwise; because the lambda returns Unit,
 * which is never null, the elvis branch runs only for null data.
 */
package com.ralsavex.hunter.common.util2

object NullableDispatcher {
    /**
     * data 不为空时调用 onDataNotNull，否则调用 onDataNull
     */
    inline fun <T> dispatchNullable(data: T?, onDataNotNull: (T) -> Unit, onDataNull: () -> Unit) {
        data?.let(onDataNotNull) ?: onDataNull()
    }
}
