/*
 * Reorders JsAbility objects in place by where each object's exact runtime class sits in a class
 * list.
 */
package com.ralsavex.module.webview.container.helper

import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility

/**
 * 实现类顺序排序
 */
object InterfaceSorter {

    fun sortByInterfaceOrder(
        interfaceList: MutableList<JsAbility>,
        orderList: List<Class<*>>?,
    ) {
        if (orderList.isNullOrEmpty()) return
        if (interfaceList.isNullOrEmpty()) return
        if (interfaceList.size > 1)
            interfaceList.sortWith(IndexComparator(orderList))
    }

    class IndexComparator(
        private val orderList: List<Class<*>>,
    ) : Comparator<JsAbility> {
        override fun compare(o1: JsAbility, o2: JsAbility): Int {
            val index1 = orderList.indexOf(element = o1.javaClass)
            val index2 = orderList.indexOf(element = o2.javaClass)
            // Sorts by descending index: with orderList [A, B], B comes before A, and unlisted
            // classes (index -1) go last in their original order.
            return index2 - index1
        }
    }
}
