/*
 * Holds a balance string with hint texts and builds a signed display string from the nullable
 * negative flag.
 */
package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

@Keep
data class HunterDepositBalanceVo(
    /**
     * 保证金余额
     */
    val balance: String?,
    /**
     * 提示语
     */
    val hint: String?,
    /**
     * 提示
     */
    val tips: String?,
    /**
     * 余额是否为负数
     */
    val balanceNegative: Boolean? = null,
) {
    /**
     * Null counts as false, so only an explicit true marks the balance negative.
     */
    val isNegative: Boolean
        get() = balanceNegative == true

    /**
     * 显示用的余额，负数时附带负号
     */
    fun displayBalance(): String {
        val tempBalance = balance ?: ""
        // A minus sign is added only when negative and non-empty: "12.50" gives "-12.50", and a
        // null balance gives "".
        return if (isNegative && tempBalance.isNotEmpty()) {
            "-${tempBalance}"
        } else {
            tempBalance
        }
    }
}
