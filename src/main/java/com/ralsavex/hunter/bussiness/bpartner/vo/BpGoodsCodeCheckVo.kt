/*
 * Holds the result of checking a goods code: whether a quality inspection may start, an error
 * message, the goods code and an imei. Equality, hashing and text form are written out by hand.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo

/**
 * GoodsCode 检测结果
 */
class BpGoodsCodeCheckVo(
    val canCheck: Boolean?,//是否可以发起质检
    val msg: String?,//错误提示
    val goodsCode: String?,//商品编码
    val imei: String?
) {
    /**
     * Two instances are equal only when all four properties match, and a null equals only another
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BpGoodsCodeCheckVo) return false

        if (canCheck != other.canCheck) return false
        if (msg != other.msg) return false
        if (goodsCode != other.goodsCode) return false
        if (imei != other.imei) return false

        return true
    }

    override fun hashCode(): Int {
        // A null property adds 0. Each step multiplies by 31 before adding the next, so property
        // order changes the hash.
        var result = canCheck?.hashCode() ?: 0
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (goodsCode?.hashCode() ?: 0)
        result = 31 * result + (imei?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BpGoodsCodeCheckVo(canCheck=$canCheck, msg=$msg, goodsCode=$goodsCode, imei=$imei)"
    }
}
