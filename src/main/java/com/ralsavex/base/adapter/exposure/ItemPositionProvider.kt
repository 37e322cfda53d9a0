/*
 * Lets a view holder report an integer key, or null, for its item, which ItemPositionLookup reads.
 */
package com.ralsavex.base.adapter.exposure

interface ItemPositionProvider {
    fun getItemKey(): Int?
}
