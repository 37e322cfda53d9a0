/*
 * Convert EasyAR's Matrix44F into android.opengl.Matrix float arrays and apply transforms to them.
 * Each helper returns a new 16-element array and leaves its receiver unchanged.
 */
package com.ralsavex.module.ar.earyar

import cn.easyar.Matrix44F

/**
 * Output index 4 takes data[1], so rows and columns swap.
 */
internal fun Matrix44F.transpose(): FloatArray {
    return this.data.let {
        floatArrayOf(
            it[0], it[4], it[8], it[12],
            it[1], it[5], it[9], it[13],
            it[2], it[6], it[10], it[14],
            it[3], it[7], it[11], it[15]
        )
    }
}


/**
 * translateM writes into a separate destination, so the receiver must hold at least 16 floats.
 */
internal fun FloatArray.translate(x: Float, y: Float, z: Float) = FloatArray(16).also { dst ->
    android.opengl.Matrix.translateM(dst, 0, this, 0, x, y, z)
}

internal fun FloatArray.scale(x: Float, y: Float, z: Float) = FloatArray(16).also { dst ->
    android.opengl.Matrix.scaleM(dst, 0, this, 0, x, y, z)
}
