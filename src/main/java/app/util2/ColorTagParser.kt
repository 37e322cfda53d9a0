/*
 * Turns text whose highlighted keywords sit inside curly braces into colored text. parseSegments
 * first validates the braces with isWellFormed. It then splits the text into TypedText pieces,
 * typed 1 for braced keywords and 0 for plain text. buildColoredText appends each piece to a
 * SpannableStringBuilder and colors it with highlightColor or color by type. Text with bad braces,
 * or with none, becomes a single plain piece.
 */
package app.util2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.coreutils.interf.TypedText

/**
 * Desc: 高亮显示，高亮部分的关键字被大括号包含。
 */
object ColorTagParser {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun buildColoredText(text: String?, @ColorInt color: Int, @ColorInt highlightColor: Int): CharSequence? {
        val localPatchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(text, Integer.valueOf(color), Integer.valueOf(highlightColor)), this, changeQuickRedirect, false, 21311, arrayOf<Class<*>>(String::class.java, Integer.TYPE, Integer.TYPE), CharSequence::class.java)
        if (localPatchResult.isSupported) {
            return localPatchResult.result as CharSequence?
        }
        // Null text gives null. Otherwise the pieces cover the text without its braces, so each
        // span below covers exactly the piece just appended.
        val segments: List<TypedText> = parseSegments(text) ?: return null
        val result = SpannableStringBuilder()
        for (segment in segments) {
            result.append(segment.text)
            if (segment.type == 1) {
                // The span runs from the length before the append to the length after. For
                // example, after "ab" then "cd", the second span is 2 to 4.
                result.setSpan(ForegroundColorSpan(highlightColor), result.length - segment.text.length, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                result.setSpan(ForegroundColorSpan(color), result.length - segment.text.length, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return result
    }

    fun parseSegments(text: String?): List<TypedText>? {
        val localPatchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 21312, arrayOf<Class<*>>(String::class.java), List::class.java)
        if (localPatchResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return localPatchResult.result as List<TypedText>?
        }
        if (text == null) {
            return null
        }
        if (!isWellFormed(text)) {
            // The text is kept whole here, braces included, and is colored entirely with the plain
            // color.
            return listOf(TypedText(0, text)) // 返回单个TypedText实例
        }
        val result = ArrayList<TypedText>()
        var remaining: String = text
        // Trace of "a{b}c": the loop adds (0,"a") and (1,"b"), leaving "c", and then (0,"c") is
        // added after the loop. Empty plain pieces are kept too, so "{b}" gives (0,""), (1,"b"),
        // (0,"").
        while (remaining.contains("{") && remaining.contains("}")) {
            val start = remaining.indexOf("{")
            val end = remaining.indexOf("}")
            val plainText = remaining.substring(0, start)   // 获取要添加到ArrayList中的文本
            result.add(TypedText(0, plainText))    // 创建TypedText实例
            val coloredText = remaining.substring(start + 1, end)   // 获取要添加到ArrayList中的文本
            result.add(TypedText(1, coloredText))
            remaining = remaining.substring(end + 1)
        }
        result.add(TypedText(0, remaining))
        return result
    }

    /**
     * @return 格式是否合法
     */
    fun isWellFormed(text: String?): Boolean {
        val localPatchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 21313, arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE)
        if (localPatchResult.isSupported) return localPatchResult.result as Boolean
        if (text.isNullOrBlank()) {
            return false
        }
        // contains means a '{' is open and not yet closed, which rejects nested '{' and stray '}'.
        // isOpen means at least one '{' was seen.
        var contains = false
        var isOpen = false
        for (i in text.indices) {
            if (text.get(i) == '{') {
                if (contains) {
                    return false
                }
                contains = true
                isOpen = true
            } else if (text.get(i) == '}') {
                if (!contains) {
                    return false
                }
                contains = false
            }
        }
        // This returns false when there are no braces at all, as in "abc", or when the last '{' is
        // never closed, as in "a{b".
        return if (!isOpen) false else !contains
    }
}
