package com.ralsavex.module.media.store.base.widget.recyclerview

import androidx.annotation.RestrictTo

/**
 * 带元素位置的 Consumer 变体。
 *
 * @param index 元素的位置。
 * @param item 元素对象。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun interface IndexedItemConsumer<T, R> {

    /**
     * item is nullable while value is not; implementations must handle a null item.
     */
    fun accept(index: Int, item: T?, value: R)

}
