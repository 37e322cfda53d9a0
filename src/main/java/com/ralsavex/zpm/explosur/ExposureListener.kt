/*
 * Callback that receives the adapter positions newly counted as exposed.
 */
package com.ralsavex.zpm.explosur

fun interface ExposureListener {
    fun onExposed(positions: List<Int>)
}
