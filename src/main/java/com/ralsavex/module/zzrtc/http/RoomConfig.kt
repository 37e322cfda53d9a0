package com.ralsavex.module.zzrtc.http

import androidx.annotation.Keep

/**
 * 房间配置
 */
@Keep
data class RoomConfig(
    val roomId: String = System.currentTimeMillis().toString(),
)
