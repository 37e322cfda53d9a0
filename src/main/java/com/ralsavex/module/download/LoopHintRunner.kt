/*
 * Switches hintText between two guidance messages every five seconds, with no end, until the
 * calling coroutine is cancelled during delay.
 */
package com.ralsavex.module.download

import kotlinx.coroutines.delay

internal class LoopHintRunner(private val fragment: ArFragment) {

    suspend fun runLoop() {
        var count = 0
        while (true) {
            fragment.viewBinding.hintText.text = if (count++ % 2 == 0) {
                "请对准示例商品包装盒上的图案\n惊喜马上出现"
            } else {
                "识别不出图案？\n试试调整距离，手机角度垂直，光线明亮"
            }
            delay(5000L)
        }
    }

}
