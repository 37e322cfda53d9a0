package com.ralsavex.module.image.editor.logic

/** Kinds of content the editor adds over the picture. */
enum class ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
