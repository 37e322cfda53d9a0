package com.gardevo.inspectiontools.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * USB Host 模式检测工具
 *
 * 检测设备是否支持 USB Host 模式（OTG 协议支持）。
 * 两个条件都满足才返回 true：
 *   1. USB Host 模式软件层可用（UsbManager 服务存在）
 *   2. 设备支持 USB Host 硬件特性（系统级 feature 声明）
 */
object UsbHostChecker {

    /**
     * 检测设备是否支持 USB Host 模式
     *
     * @param context 上下文，用于获取 UsbManager 和 PackageManager
     * @return true: 支持 | false: 不支持
     */
    fun isUsbHostSupported(context: Context): Boolean {
        // getSystemService returns null when the USB service is absent, so both the service and
        // the declared feature are required.
        val usbService  = context.getSystemService(Context.USB_SERVICE)
        return usbService != null && context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_USB_HOST)
    }
}
