/*
 * Wraps one shared Gson instance to serialize objects and to parse JSON into a Type the caller
 * gives. A null input maps to an empty string or to null. The two parse methods differ only in
 * whether a parse failure is logged and turned into null, or propagated to the caller.
 */
package com.ralsavex.module.webview.container.util

import androidx.annotation.RestrictTo
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dortefen.log.Logger
import java.lang.reflect.Type

/**
 * <p>Description: Json 工具类</p>
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object JsonUtils {

    /**
     * This is the Robust redirect slot. When it is set and claims a call, the method returns the
     * redirected result instead of running its body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val gson: Gson = Gson()

    /**
     * 生成 Json 字符串
     *
     * @param object 传递任意对象
     * @return json 字符串
     */
    fun toJson(`object`: Any?): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(`object`),
            this,
            changeQuickRedirect,
            false,
            31475,
            arrayOf(Any::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // A null object yields an empty string, not the text "null".
        return if (`object` == null) "" else gson.toJson(`object`)
    }

    /**
     * 生成泛型实例，解析失败时返回 null
     *
     * @param json json 字符串
     * @param type 要生成的类型
     * @return 生成后的对象
     */
    fun <T> fromJson(json: String?, type: Type): T? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(json, type),
            this,
            changeQuickRedirect,
            false,
            31476,
            arrayOf(
                String::class.java, Type::class.java
            ),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result as T?
        }
        return try {
            // Any Throwable from Gson, including malformed JSON or a type mismatch, is logged as a
            // warning and yields null. Callers therefore cannot tell bad input apart from a null
            // json argument.
            if (json != null) gson.fromJson(json, type) else null
        } catch (t: Throwable) {
            Logger.w("JsonUtils -> fromJson error", t)
            null
        }
    }

    @Throws(Throwable::class)
    fun <T> fromJsonOrThrow(json: String?, type: Type): T? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(json, type),
            this,
            changeQuickRedirect,
            false,
            31477,
            arrayOf(String::class.java, Type::class.java),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result as T?
        }
        // Unlike fromJson, Gson's exceptions reach the caller here; only a null json
        // short-circuits to null.
        return if (json == null) {
            null
        } else gson.fromJson(json, type)
    }
}
