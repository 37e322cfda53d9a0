package com.ralsavex.hunter.common.capture.viewmodel

import androidx.annotation.Keep

/**
 *扫码 页面事件
 */
@Keep
sealed class ScanQRCodeEvent {
    /**
     *整理包失败
     *@param errMsg 失败信息
     */
    @Keep
    data class PackageSortFail(val errMsg: String?) : ScanQRCodeEvent()

    /**
     *整理包成功
     */
    @Keep
    object PackageSortSuccess : ScanQRCodeEvent()

    /**
     *网络异常提示
     */
    @Keep
    object ShowNetworkToast : ScanQRCodeEvent()

    /**
     *二维码校验成功
     *@param qrNumber 二维码 原始数据
     */
    @Keep
    data class QcCodeCheckSuccess(val qrNumber: String) : ScanQRCodeEvent()

    /**
     * 选择照片 失败
     *
     * @param msg 失败信息
     */
    @Keep
    data class SelectFail(val msg: String?) : ScanQRCodeEvent()

    /**
     * 选择照片 成功
     *
     * @param url 照片地址
     */
    @Keep
    data class SelectSuccess(val url: String?) : ScanQRCodeEvent()

    /**
     * Request failure tip that carries an optional message.
     */
    @Keep
    data class ShowRequestFailTip(val errMsg: String?) : ScanQRCodeEvent()

    /**
     * Request error tip with no message, unlike ShowRequestFailTip.
     */
    @Keep
    object ShowRequestErrorTip:ScanQRCodeEvent()
}
