/*
 * Counts arrive calls and runs onAllReady on the call that brings the count to threshold.
 */
package com.ralsavex.base.imagepreviewer.luxury.xray

internal class ReadyCounter(
    private val threshold: Int,
    private val onAllReady: () -> Unit,
) {
    private var count = 0
    private var finished = false

    fun arrive() {
        if (finished) return
        if (++count == threshold) {
            onAllReady()
        }
    }
}
