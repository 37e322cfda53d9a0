/*
 * Holds watermark, description and mini-program QR code image URLs behind private setters; @Keep
 * stops code shrinking from removing them.
 */
package com.ralsavex.base.imagepreviewer.common

import androidx.annotation.Keep

@Keep
class WatermarkVo {
    /**
     * 水印图片地址
     */
    var watermarkPic: String? = null
        private set

    var descPic: String? = null
        private set

    /**
     * 小程序二维码图片链接
     */
    var miniQrCodePicUrl: String? = null
        private set
}
