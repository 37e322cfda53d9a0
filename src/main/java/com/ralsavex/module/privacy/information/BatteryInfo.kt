/*
 * Immutable holder for one battery reading: level, scale, voltage, status code and charging flag,
 * each set once by the only constructor; it contains no logic.
 */
package com.ralsavex.module.privacy.information

import com.meituan.robust.ChangeQuickRedirect

/**
 * 电池信息类，封装了电池的各种状态
 */
class BatteryInfo {

    companion object {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
    }

    val level: Int
    val scale: Int
    val voltage: Int
    val status: Int
    val charging: Boolean


    constructor(level:Int,scale:Int,voltage:Int,status:Int,isCharging:Boolean){
        this.level = level
        this.scale = scale
        this.voltage = voltage
        this.status = status
        this.charging = isCharging
    }


}
