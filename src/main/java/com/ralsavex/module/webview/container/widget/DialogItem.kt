/*
 * Value type for a dialog entry: two items are equal when both text and subText match, and null
 * equals only null.
 */
package com.ralsavex.module.webview.container.widget

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DialogItem(
    val text: String?,
    val subText: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogItem) return false

        if (text != other.text) return false
        if (subText != other.subText) return false

        return true
    }

    /**
     * Combines the two fields as text*31+subText, with null counting as 0; for example, text "a"
     * (hash 97) with a null subText gives 97*31 = 3007.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (subText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InternalDialogItemVo(text=$text, subText=$subText)"
    }
}
