/*
 * Holds share text, image and video URLs and a logging parameter; each field defaults to null.
 */
package com.ralsavex.hunter.support.share.vo

data class SaveImageTextVo(
    val shareCopy: String? = null, // 分享文案
    val saveImgUrls: List<String>? = null, // 保存多张图
    val saveVideoUrls: List<String>? = null, // 保存视频
    val logParam: String? = null // 数据统计参数
)
