/*
 * Supplies a position as a nullable array annotated to hold two nullable doubles.
 */
package com.ralsavex.module.webview.container.delegate

import androidx.annotation.Size

interface LocationDelegate {
    /**
     * 获取地址经纬度信息
     *
     * @return 经纬度信息
     */
    @Size(value = 2)
    fun getLocation(): Array<Double?>?
}
