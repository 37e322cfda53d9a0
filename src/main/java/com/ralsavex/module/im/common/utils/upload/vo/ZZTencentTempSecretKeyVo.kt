package com.ralsavex.module.im.common.utils.upload.vo

import androidx.annotation.Keep

/**
 * 获取腾讯云cos的秘钥返回
 */
@Keep
data class ZZTencentTempSecretKeyVo(
    val errMsg: String,
    val errorMsg: String,
    val respCode: Int,
    val respData: RespData?
)
