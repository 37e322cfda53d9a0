package com.ralsavex.module.privacy.permission.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * On/off switch of the privacy pages. A touch first asks the listener whether to block the change;
 * every change is then reported together with whether a click caused it.
 */
class PrivacySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    interface SwitchStateListener {
        fun onCheckedChanged(isChecked: Boolean, isPerformClick: Boolean)

        /** Returns true to block the change a touch is about to make. */
        fun onSwitchStateChangeBeforeByTouch(): Boolean
    }

    private var listener: SwitchStateListener? = null
    private var performingClick = false

    fun setOnCheckedChangeListener2(listener: SwitchStateListener?) {
        this.listener = listener
        setOnCheckedChangeListener { _, checked -> this.listener?.onCheckedChanged(checked, performingClick) }
    }

    fun isSwitchOn(): Boolean = isChecked

    override fun performClick(): Boolean {
        if (listener?.onSwitchStateChangeBeforeByTouch() == true) {
            return false
        }
        performingClick = true
        try {
            return super.performClick()
        } finally {
            performingClick = false
        }
    }
}
