package com.ralsavex.uilib.zzplaceholder

/**
 * Where [ZZPlaceholderLayout] puts its placeholder content vertically.
 */
enum class PlaceMode {
    /** Chosen from the content and layout heights. */
    AUTO,

    /** Centred vertically. */
    CENTER,

    /** At the top of the layout. */
    TOP,

    /** Below the guideline at 20% of the layout height. */
    TOP_MARGIN_20
}
