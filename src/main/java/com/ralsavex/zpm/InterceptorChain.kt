/*
 * Keeps PageBox steps in insertion order; lastStep returns the last one, or null when empty.
 */
package com.ralsavex.zpm

import java.util.LinkedList

class InterceptorChain(val originalChain: List<SectionSortInfo>?) {
    val steps = LinkedList<PageBox>()

    fun lastStep(): PageBox? = steps.lastOrNull()
}
