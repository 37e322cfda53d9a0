/*
 * Carries whether a prompt is needed, its strategy code, and two required links.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
data class MultiDialogVo(
    //是否需要提示
    val needTip: Boolean,
    //策略code码
    val type: String,
    //跳转链接
    val url: String,
    //查看更多按钮链接
    val moreUrl: String
)
