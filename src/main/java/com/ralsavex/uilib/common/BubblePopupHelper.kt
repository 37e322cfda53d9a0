package com.ralsavex.uilib.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.PopupWindow

/**
 * Shows a popup window as a rounded bubble in one colour next to its anchor.
 */
class BubblePopupHelper(private val context: Context?) {

    private var bubbleColor: Int = Color.WHITE

    fun setBubbleColor(color: Int) {
        bubbleColor = color
    }

    /**
     * Gives [popupWindow] the bubble background; call before showing it at [anchor].
     * [onDismiss], when given, is told when the bubble closes.
     */
    fun attachTo(anchor: View, popupWindow: PopupWindow, onDismiss: PopupWindow.OnDismissListener?) {
        val radius = 4 * (context ?: anchor.context).resources.displayMetrics.density
        popupWindow.setBackgroundDrawable(GradientDrawable().apply {
            setColor(bubbleColor)
            cornerRadius = radius
        })
        if (onDismiss != null) {
            popupWindow.setOnDismissListener(onDismiss)
        }
    }
}
