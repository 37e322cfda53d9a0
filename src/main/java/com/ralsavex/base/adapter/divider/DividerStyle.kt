package com.ralsavex.base.adapter.divider

/**
 * 设置分割线偏移的位置,和绘制颜色
 */
interface DividerStyle {

    /**
     * 分割线上部(或者左起)位置的大小
     */
    fun getStartSize(): Int

    /**
     * 分割线下部(或者右部)位置的大小
     */
    fun getEndSize(): Int

    /**
     * 上部(或左部)的颜色
     */
    fun getStartColor(): Int

    /**
     * 下部(或右部)的颜色
     */
    fun getEndColor(): Int
}
