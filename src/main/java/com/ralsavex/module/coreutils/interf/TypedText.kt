/*
 * Holds a text paired with an integer type; both fields are read-only.
 */
package com.ralsavex.module.coreutils.interf

class TypedText(val type: Int, val text: String) {
    companion object
}
