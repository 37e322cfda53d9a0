/*
 * Mutable holder of optional upload parameters; @Keep stops code shrinking from stripping or
 * renaming the class, and the class is open for subclassing.
 */
package com.ralsavex.module.media.upload.image.entity

import androidx.annotation.Keep

@Keep
open class ImageUploadExtraParam {
    var sign: String? = null
    var businessType: String? = null
    var pathSign: String? = null
    var path: String? = null
    var fileUrl: String? = null
    var multipartFile: ByteArray? = null
    var outputFormat: String? = null
    /**
     * The numeric options default to -1 rather than null.
     */
    var widthSize: Int = -1
    var heightSize: Int = -1
    var scale: Double = -1.0
    /**
     * 图片上传输出质量参数
     */
    var outputQuality: Double = -1.0
    /**
     * 图片上传图片旋转角度参数
     */
    var rotate: Double = -1.0

    /**
     * 水印图片
     */
    var waterMarkMultipartFile: ByteArray? = null
}
