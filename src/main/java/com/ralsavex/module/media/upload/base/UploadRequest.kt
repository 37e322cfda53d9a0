package com.ralsavex.module.media.upload.base

import android.content.Context
import java.io.File

/**
 * 上传资源请求信息实体
 *
 * @property context 上下文
 * @property uploadScene 上传场景业务名称
 * @property uploadFile 上传的文件
 */
open class UploadRequest(
    val context: Context,
    val uploadScene: String,
    val uploadFile: File
)
