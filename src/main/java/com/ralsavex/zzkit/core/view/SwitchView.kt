package com.ralsavex.zzkit.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * On/off switch of the debug kit list. A touch first asks the listener whether to block the
 * change; every change of the checked state is then reported.
 */
class SwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    interface OnSwitchStateListener {
        fun onSwitchStateChange(bOn: Boolean)

        /** Returns true to block the change a touch is about to make. */
        fun onSwitchStateChangeBeforeByTouch(): Boolean
    }

    private var stateListener: OnSwitchStateListener? = null

    fun setOnCheckedChangeListener(listener: OnSwitchStateListener?) {
        stateListener = listener
        setOnCheckedChangeListener { _, checked -> stateListener?.onSwitchStateChange(checked) }
    }

    override fun performClick(): Boolean {
        if (stateListener?.onSwitchStateChangeBeforeByTouch() == true) {
            return false
        }
        return super.performClick()
    }
}
