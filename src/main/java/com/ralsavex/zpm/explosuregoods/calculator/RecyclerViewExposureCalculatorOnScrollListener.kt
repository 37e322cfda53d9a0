/*
 * A RecyclerView scroll listener that reacts to each scroll step and to the list coming to rest in
 * the idle state, ignoring other state changes.
 */
package com.ralsavex.zpm.explosuregoods.calculator

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewExposureCalculatorOnScrollListener :
    RecyclerView.OnScrollListener() {


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        throw NullPointerException()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            throw NullPointerException()
        }
    }


}
