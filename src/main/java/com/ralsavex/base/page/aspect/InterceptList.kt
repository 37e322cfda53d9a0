/*
 * Holds an ordered list of interceptors, filled one item at a time through a fluent builder that
 * keeps insertion order.
 */
package com.ralsavex.base.page.aspect

import java.util.ArrayList

class InterceptList<T>(val intercepts: List<T>) {

    companion object {
        @JvmStatic
        fun <T> newBuilder(): InterceptListBuilder<T> = InterceptListBuilder()
    }

    class InterceptListBuilder<R> internal constructor() {

        private val items: MutableList<R> = ArrayList()

        fun add(o: R): InterceptListBuilder<R> {
            items.add(o)
            return this@InterceptListBuilder
        }

        fun build(): InterceptList<R> {
            // Hands over the builder's own list without copying, so any later add through the same
            // builder also shows up in the built list.
            return InterceptList(items)
        }

    }
}
