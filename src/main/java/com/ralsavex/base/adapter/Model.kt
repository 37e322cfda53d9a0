/*
 * Base model whose equality depends only on runtime class and id.
 */
package com.ralsavex.base.adapter

open class Model(val id: Any? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never equal each other, even with the same id; two same-class models with
        // null ids are equal.
        if (javaClass != other?.javaClass) return false

        other as Model

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
