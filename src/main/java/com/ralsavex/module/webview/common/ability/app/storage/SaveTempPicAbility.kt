/*
 * Turns a base64 image data URL from a web or RN page into a file in the running cache directory
 * and returns that file's absolute path. saveTempPic checks the header, reads the image subtype
 * and base64 flag, maps the subtype through convertToFormat, then decodes and size-checks the
 * bytes. It re-encodes the decoded bitmap into a file named by the hash of those bytes. Each
 * failed check ends the call with its own code and message, and code 0 with "filePath" marks
 * success.
 */
package com.ralsavex.module.webview.common.ability.app.storage

import android.graphics.Bitmap
import android.util.Base64
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.util.FileUtils2
import com.ralsavex.module.webview.common.util.HashUtils
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import webcontainer.cache.RunningCacheDir
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 提供一个对base64协议图片字符串的临时文件化的提供
 */
@AbilityGroupForWeb
@AbilityGroupForRN
class SaveTempPicAbility : JsAbility() {

    /**
     * 根据图片后缀类型获取Bitmap图片压缩格式
     */
    private fun convertToFormat(imageType: String): Bitmap.CompressFormat? {
        // Matching ignores case, so "PNG" and "png" both give PNG; any subtype other than png,
        // jpg, jpeg or webp gives null, which the caller reports as unsupported.
        if ("png".equals(imageType, ignoreCase = true)) {
            return Bitmap.CompressFormat.PNG
        } else if ("jpg".equals(imageType, ignoreCase = true)
          || "jpeg".equals(imageType, ignoreCase = true)) {
            return Bitmap.CompressFormat.JPEG
        } else if ("webp".equals(imageType, ignoreCase = true)) {
            return Bitmap.CompressFormat.WEBP
        }
        return null
    }

    /**
     * 提供一个对base64协议图片字符串的临时文件化的提供
     */
    @Throws(IOException::class)
    @AbilityMethodForJs(param = SaveTempPicParam::class)
    fun saveTempPic(req: JsMethodCompleter<SaveTempPicParam>) {
        // Declared outside the try so the finally block can close it; it stays null if the failure
        // comes before the stream opens.
        var fos: FileOutputStream? = null
        val data = req.data.data
        if (!data.startsWith("data:")) {
            // data没有以data:开头，不是标准dataUrls格式
            req.completeWithDebugMsg(3, "data没有以data:开头，不是标准dataUrls格式")
            return
        }
        // The text after "data:" must hold exactly one comma: "data:image/png;base64,AAAA" gives
        // ["image/png;base64", "AAAA"].
        val pair = data.substringAfter("data:").split(",")
        if (pair.size != 2) {
            // data无法被逗号分隔为两份，不是标准dataUrls格式
            req.completeWithDebugMsg(3, "data无法被逗号分隔为两份，不是标准dataUrls格式")
            return
        }
        val par0 = pair[0]
        var type: String? = null
        var isBase64 = false
        // Header parts may come in any order: "image/png;base64" sets type to "png" and isBase64
        // to true, and a later "image/" part overwrites an earlier one.
        par0.split(";").forEach {
            if (it.startsWith("image/")) {
                type = it.substringAfter("image/")
            } else if ("base64".equals(it, ignoreCase = true)) {
                isBase64 = true
            }
        }
        if (!isBase64) {
            // data中缺少base64声明
            req.completeWithDebugMsg(3, "data中缺少base64声明")
            return
        }
        if(type == null) {
            // data中缺少image类型声明
            req.completeWithDebugMsg(3, "data中缺少image类型声明")
            return
        }
        // type is a var changed inside the forEach lambda, so Kotlin cannot smart-cast it after
        // the null check.
        val format = convertToFormat(type!!)
        if(null == format) {
            // data中image类型不支持
            req.completeWithDebugMsg(3, "data中image类型不支持")
            return
        }
        val contentByte = Base64.decode(pair[1], Base64.NO_WRAP)
        // 819200 is 800 × 1024, measured on the decoded bytes rather than on the longer base64
        // text.
        if (contentByte.size > 819200) {
            // 超过800kb
            req.completeWithDebugMsg(1, "超过800kb")
            return
        }
        val bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(contentByte, 0, contentByte.size)
        val hash = HashUtils.hashBytes(contentByte)
        // The subtype keeps the case and spelling sent, so the same bytes sent as "jpg" and as
        // "jpeg" go to different files.
        val tempFilePath = RunningCacheDir.runningCacheDir
          .toString() + "/img/" + hash + "." + type
        val tempFile = File(tempFilePath)
        // A file with the same hash and subtype is returned as is, without writing again.
        if (tempFile.exists()) {
            // 已经存在
            req.completeWithVarargs(0, null, "filePath", tempFile.absolutePath)
            return
        }
        try {
            FileUtils2.prepareFile(tempFile)
            val newFos = FileOutputStream(tempFile)
            fos = newFos
            if (!bitmap.compress(format!!, 100, newFos)) {
                throw IOException("compress returned false")
            }
            newFos.flush()
            req.completeWithVarargs(0, null, "filePath", tempFile.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes a partly written file so a later call's exists check does not return it as a
            // finished result.
            tempFile.delete()
            req.completeWithDebugMsg(2, "客户端内部错误：" + e.message)
        } finally {
            fos?.close()
        }
    }

    class SaveTempPicParam(
        @field:AbilityRequiredFiled val data: String
    ) : DefaultInvokeParam()
}
