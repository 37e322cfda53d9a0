/*
 * Holds image compression settings, normally made through the nested builder. The builder keeps
 * defaults and ignores or clamps bad input. build then copies the builder values into a new
 * CompressOptions, which also gets its own fresh CompressSession.
 */
package app.image.compress.config

import android.graphics.Bitmap.CompressFormat
import androidx.annotation.RestrictTo

/**
 * 图片压缩属性
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CompressOptions {

    /**
     * 压缩名称
     */
    var name: String? = null

    var outputDir: String? = null

    var quality = 0

    var scale = 0

    /**
     * 限制图片压缩的最大宽或者高
     */
    var maxSide = 0f

    var format: CompressFormat? = null

    var mode = 0

    var session = CompressSession()

    /**
     * 最大图像像素
     */
    var maxPixels = 29999f

    /**
     * 对齐数字
     */
    var alignment = 32

    class CompressOptionsBuilder {

        /**
         * 压缩名称
         */
        private var name: String? = null

        private var outputDir: String? = null

        /**
         * 限制图片压缩的最大宽或者高
         */
        private var maxSide = 1280f

        private var format = CompressFormat.JPEG

        private var quality = 90

        /**
         * 最大图像像素
         */
        private var maxPixels = 29999f

        /**
         * 对齐数字
         */
        private var alignment = 32

        /**
         * A null or empty builder name becomes "default".
         */
        fun build() = CompressOptions().apply {
            name = if (this@CompressOptionsBuilder.name.isNullOrEmpty()) "default" else this@CompressOptionsBuilder.name
            outputDir = this@CompressOptionsBuilder.outputDir
            maxSide = this@CompressOptionsBuilder.maxSide
            format = this@CompressOptionsBuilder.format
            maxPixels = this@CompressOptionsBuilder.maxPixels
            alignment = this@CompressOptionsBuilder.alignment
        }

        /**
         * Null keeps the current format, which is JPEG unless set earlier.
         */
        fun format(format: CompressFormat?) = apply { if (format != null) this.format = format }

        fun outputDir(outputDir: String?) = apply { this.outputDir = outputDir }

        /**
         * Null, zero or negative input is ignored, so the value stays 29999 or whatever was set
         * before.
         */
        fun maxPixels(maxPixels: Float?) = apply { if (maxPixels != null && maxPixels > 0) this.maxPixels = maxPixels }

        /**
         * Unlike the other setters, null resets the value to 1280 instead of keeping it. Larger
         * values are capped, so 5000 becomes 4000.
         */
        fun maxSide(maxSide: Float?) = apply { this.maxSide = maxSide?.coerceAtMost(4000f) ?: 1280f }

        /**
         * Zero or negative input is ignored, so alignment(0) keeps 32.
         */
        fun alignment(alignment: Int?) = apply { if (alignment != null && alignment > 0) this.alignment = alignment }

        fun name(name: String?) = apply { this.name = name }
    }
}
