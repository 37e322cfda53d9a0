/*
 * Pairs a projection array with a pose array, comparing, hashing and printing them by content. Two
 * states built from distinct arrays holding equal numbers are therefore equal. The arrays are
 * stored as given.
 */
package com.ralsavex.module.ar.earyar

internal class ModelState(val projection: FloatArray, val pose: FloatArray) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != ModelState::class.java) {
            false
        } else {
            val modelSate = other as ModelState
            if (!projection.contentEquals(modelSate.projection)) {
                false
            } else {
                pose.contentEquals(modelSate.pose)
            }
        }
    }

    override fun hashCode(): Int {
        var result = projection.contentHashCode()
        result = 31 * result + pose.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ModelSate(projection=${projection.contentToString()}, pose=${pose.contentToString()})"
    }
}
