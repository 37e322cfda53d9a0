/*
 * Builds styled text for TextViews. highlightBracesWithStyle turns each {…} section into coloured,
 * optionally bold text and drops the braces. setPrivacyTexts joins PrivacyText pieces, colouring
 * those with a colour string and making those with a jumpUrl clickable through
 * OnLinkClickListener. applyVerticalGradient puts a top-to-bottom gradient shader on a TextView's
 * paint, and formatDecimal prints a number without trailing zeros.
 */
package com.ralsavex.hunter.common.util

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.view.View
import android.widget.TextView
import com.ralsavex.hunter.bussiness.maintab.buy.model.PrivacyText
import java.math.BigDecimal
import kotlin.LazyThreadSafetyMode

/**
 * TextView 相关工具类
 */
object TextViewKtUtil {

    /**
     * Needs at least one non-'}' character between the braces, so "{}" stays plain text and each
     * match ends at the first '}'; LazyThreadSafetyMode.NONE builds the regex without locking.
     */
    private val BRACE_CONTENT_REGEX: Regex by lazy(LazyThreadSafetyMode.NONE) {
        Regex("\\{([^}]+)\\}")
    }

    /**
     * 将字符串中 `{xxxx}` 格式的内容转成彩色文字
     *
     * @param sequence 原始字符串，如 "{123} {456} {789}1"
     * @param color    高亮颜色（已解析的 ARGB 值）
     * @return 处理后的 CharSequence，可直接设置给 TextView
     */
    @JvmStatic
    fun highlightBraces(sequence: CharSequence?, color: Int): CharSequence {
        return highlightBracesWithStyle(sequence, color, false)
    }

    /**
     * 将字符串中 `{xxxx}` 格式的内容转成彩色粗体文字
     *
     * @param sequence 原始字符串，如 "{123} {456} {789}1"
     * @param color    高亮颜色（已解析的 ARGB 值）
     * @param bold     是否加粗
     * @return 处理后的 CharSequence，可直接设置给 TextView
     */
    @JvmStatic
    fun highlightBracesWithStyle(sequence: CharSequence?, color: Int, bold: Boolean): CharSequence {
        // Null becomes an empty string; an empty sequence is returned as it is.
        if (sequence.isNullOrEmpty()) return sequence ?: ""
        return try {
            val str = sequence.toString()
            val matches = BRACE_CONTENT_REGEX.findAll(str)
            // With no match the input comes back as a plain String, without any spans it carried.
            if (!matches.iterator().hasNext()) return str

            val builder = SpannableStringBuilder()
            var lastEnd = 0

            // Example: for "a{12}b" the match covers 1..4, so "a" is copied, "12" is appended at
            // builder positions 1..3 and coloured, lastEnd becomes 5, and "b" is added after the
            // loop, giving "a12b".
            for (match in matches) {
                val start = match.range.first
                val end = match.range.last + 1
                // 首组：括号内内容
                val content = match.groups[1]?.value ?: continue

                // 括号外的普通文本
                if (start > lastEnd) {
                    builder.append(str.substring(lastEnd, start))
                }

                // 括号内的彩色内容
                val spanStart = builder.length
                builder.append(content)
                val spanEnd = builder.length
                builder.setSpan(
                    ForegroundColorSpan(color),
                    spanStart,
                    spanEnd,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (bold) {
                    builder.setSpan(BoldSpan(), spanStart, spanEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                lastEnd = end
            }

            // 剩余的普通文本
            if (lastEnd < str.length) {
                builder.append(str.substring(lastEnd))
            }

            builder
        } catch (e: Throwable) {
            sequence.toString().replace("{", "").replace("}", "")
        }
    }

    fun TextView.applyVerticalGradient(startColor: Int, endColor: Int) {
        val paint = this.paint
        val fm = paint.fontMetrics
        // The gradient spans the font's full extent, bottom minus top; a zero or negative height
        // leaves the paint unchanged.
        val height = fm.bottom - fm.top
        if (height <= 0f) return

        val shader = LinearGradient(
            0f,
            0f,
            0f,
            height,
            startColor,
            endColor,
            Shader.TileMode.CLAMP,
        )
        paint.shader = shader
    }

    fun setPrivacyTexts(
        textView: TextView,
        texts: List<PrivacyText>,
        listener: OnLinkClickListener
    ) {
        val builder = SpannableStringBuilder()

        for (item in texts) {
            val start = builder.length
            builder.append(item.text)
            val end = builder.length

            // 颜色
            if (!TextUtils.isEmpty(item.color)) {
                try {
                    val color = Color.parseColor(item.color)
                    builder.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (_: Exception) {
                }
            }

            // 点击
            if (!TextUtils.isEmpty(item.jumpUrl)) {
                builder.setSpan(
                    PrivacyClickSpan(listener, item),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; a highlight colour
        // of 0 removes the tap highlight.
        textView.text = builder
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = 0
    }

    private class PrivacyClickSpan(
        private val listener: OnLinkClickListener,
        private val text: PrivacyText
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            // A null jumpUrl becomes an empty string, though this span is only attached when
            // jumpUrl is non-empty.
            listener.onLinkClick(text.jumpUrl ?: "")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false // 取消下划线
        }
    }

    interface OnLinkClickListener {
        fun onLinkClick(url: String)
    }

    /**
     * Sets fake bold for both measuring and drawing, so layout and rendering use the same paint
     * setting.
     */
    class BoldSpan : MetricAffectingSpan() {
        override fun updateDrawState(tp: TextPaint) {
            tp.isFakeBoldText = true
        }

        override fun updateMeasureState(textPaint: TextPaint) {
            textPaint.isFakeBoldText = true
        }
    }

    /**
     * BigDecimal.valueOf uses the Double's shortest decimal form, and toPlainString avoids
     * exponent notation after stripping, so 100.0 gives "100" and 0.10 gives "0.1".
     */
    fun formatDecimal(input: Double): String {
        val bd = BigDecimal.valueOf(input)
            .stripTrailingZeros() // 消除多余 0（1.00 → 1, 1.50 → 1.5）
        return bd.toPlainString()
    }

}
