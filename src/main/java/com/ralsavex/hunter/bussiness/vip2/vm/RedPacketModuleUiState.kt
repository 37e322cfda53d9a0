package com.ralsavex.hunter.bussiness.vip2.vm

import androidx.annotation.Keep
import com.ralsavex.hunter.bussiness.vip2.vo.RedPacketActivityStatusVo

/**
 * 红包领取模块 UI 状态
 */
@Keep
data class RedPacketModuleUiState(
    val status: RedPacketActivityStatusVo? = null,
    val loading: Boolean = false,
    val loadFailed: Boolean = false
)
