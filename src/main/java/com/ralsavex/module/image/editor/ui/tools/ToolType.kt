package com.ralsavex.module.image.editor.ui.tools

/** The tools the editing tool bar offers. */
enum class ToolType {
    SHAPE,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER
}
