/*
 * Represents a sub-account binding check as either NotBound or Bound, where Bound carries whether
 * the binding is also active and compares equal only by that flag.
 */
package com.ralsavex.hunter.bussiness.vip2.vm

import androidx.annotation.Keep

/**
 * 子账号绑定检查结果
 * */
@Keep
sealed class SubAccountBoundCheckResult {
    class Bound(val boundAndActive: Boolean) : SubAccountBoundCheckResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bound) return false

            return boundAndActive == other.boundAndActive
        }

        override fun hashCode(): Int {
            // Hash agrees with equals: true maps to 1 and false to 0.
            return if (boundAndActive) 1 else 0
        }

        override fun toString(): String {
            return "Success(isBoundAndActive=$boundAndActive)"
        }
    }
    object NotBound : SubAccountBoundCheckResult()
}
