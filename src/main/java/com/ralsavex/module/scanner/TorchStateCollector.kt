/*
 * Maps each emitted torch state to the open or closed flash icon, and sets that icon on the
 * ImageView the collector was built with.
 */
package com.ralsavex.module.scanner

import android.widget.ImageView

import kotlinx.coroutines.flow.FlowCollector

internal class TorchStateCollector(private val torchImg: ImageView) : FlowCollector<TorchState> {

    override suspend fun emit(value: TorchState) {
        val resId = when (value) {
            TorchState.ON -> R.drawable.scanner_icon_flash_light_open
            TorchState.OFF -> R.drawable.scanner_icon_flash_light_close
        }
        torchImg.setImageResource(resId)
    }
}
