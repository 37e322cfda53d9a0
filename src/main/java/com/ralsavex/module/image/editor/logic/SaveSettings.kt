package com.ralsavex.module.image.editor.logic

/** How an edited picture is written: with a transparent background or not, compressed (JPEG) or not (PNG). */
class SaveSettings private constructor(val isTransparent: Boolean, val isCompress: Boolean) {

    class Builder {
        private var transparent = false
        private var compress = true

        fun setTransparent(transparent: Boolean) = apply { this.transparent = transparent }

        fun setCompress(compress: Boolean) = apply { this.compress = compress }

        fun build() = SaveSettings(transparent, compress)
    }
}
