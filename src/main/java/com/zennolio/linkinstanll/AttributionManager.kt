/*
 * Reads the clipboard for a signed payload tagged with a scheme and passes the decoded parameters
 * to a listener. A caller first calls init on the shared instance, then handleScheme. Clipboard
 * text that holds the scheme reaches parseAttribution, which runs onClear and clears the clipboard
 * before the signature is checked. So the payload is used up even if its signature does not match.
 * The text between the scheme and "#SIGN=" is Base64-decoded and passed to onResult; if decoding
 * fails, the error is printed and onResult is not called.
 */
package com.zennolio.linkinstanll

import android.content.Context
import android.util.Base64
import app.util.clipboard.helper.ClipboardHelper
import java.security.MessageDigest
import kotlin.LazyThreadSafetyMode

class AttributionManager private constructor() {

    private lateinit var context: Context
    private var attributionListener: AttributionListener? = null

    private var scheme: String = ""
    private val maxAttempts = 10L
    private val retryDelay = 3L
    private var enabled = true

    // 缓存相关

    // 缓存过期时间（1天）
    private val cacheExpireTime = 86400000L


    /**
     * 设置上下文（仅一次有效）
     */
    fun init(context: Context, attributionListener: AttributionListener): AttributionManager {
        // Only the first context is kept, as the application context, while the listener is
        // replaced on every call.
        if (!::context.isInitialized) {
            this.context = context.applicationContext
        }
        this.attributionListener = attributionListener
        return this
    }

    private fun generateMD5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        // 手动指定字符集
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so the result is 32 characters long.
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * 主检测入口
     */
    fun handleScheme(scheme: String) {
        checkClipboard(scheme)
    }

    private fun checkClipboard(scheme: String) {
        val content = ClipboardHelper.instance.getText(context)
        if (content.isNullOrEmpty()){parseAttribution(null, scheme)}else{
            if (content.contains(scheme))parseAttribution(content, scheme)
        }
    }


    private fun parseAttribution(content: String?,scheme: String) {
        if (!content.isNullOrEmpty()){
            attributionListener?.onClear()
            clearClipboard()
            // If the text has no "#SIGN=" marker, substringAfter returns the whole text, which is
            // then compared with the digest.
            val hashPart = content.substringAfter("#SIGN=")
            val hashPartLocal = generateMD5("caihuoxia")
            if (hashPart == hashPartLocal){
                val base64Part = content.substringAfter(scheme).substringBefore("#SIGN=")
                try {
                    val paramsString = String(Base64.decode(base64Part, Base64.DEFAULT))
                    attributionListener?.onResult(paramsString)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }else{
// hashPart 和本地的 hashPartLocal 不一致
            }
        }else{
            checkContext()
        }
    }

    fun clearClipboard() {
        try {
            ClipboardHelper.instance.clear(context)
        }catch (e:java.lang.Exception){
        }
    }

    private fun checkContext() {
        if (!::context.isInitialized) {
        }
    }

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AttributionManager() }
    }
}
