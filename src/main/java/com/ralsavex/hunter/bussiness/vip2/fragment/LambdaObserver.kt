/*
 * Wraps a (Any?) -> Unit lambda as a LiveData Observer whose equality and hash come from the
 * wrapped function.
 */
package com.ralsavex.hunter.bussiness.vip2.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** 把 lambda 包装成 LiveData Observer，相等性按被包装的函数判断。 */
class LambdaObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value) }
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionAdapter with the same delegate, so two
        // wrappers of one lambda compare equal.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate }
    override fun hashCode(): Int { return functionDelegate.hashCode()
    }
}
