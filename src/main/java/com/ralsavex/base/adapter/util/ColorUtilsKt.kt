/*
 * Scales a color's existing alpha channel by alpha/255 and keeps the RGB bits.
 */
package com.ralsavex.base.adapter.util

fun Int.applyAlpha(alpha: Int): Int {
    // Only 0..254 scales, while 255 or any out-of-range value returns the color unchanged; for
    // example, alpha byte 0xFF with alpha=128 gives 255*128/255 = 128, which is 0x80.
    return if (alpha in 0 until 255) {
        (this and 0xFFFFFF) or ((((this shr 24) and 0xFF) * alpha / 255) shl 24)
    } else {
        this
    }
}
