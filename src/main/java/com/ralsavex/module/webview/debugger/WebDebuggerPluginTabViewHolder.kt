/*
 * Builds each tab cell in code from a bare TextView with a fixed 40dp height, 20dp side padding
 * and centred 14dp grey text. Its click listener records the click for tracking, then passes the
 * holder's adapter position to the adapter, which forwards it to the tab listener.
 */
package com.ralsavex.module.webview.debugger

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.autotrack.sdk.AutoTrackClick

class WebDebuggerPluginTabViewHolder(
    adapter: WebDebuggerPluginTabAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val label: TextView

    init {
        // Converts dp to pixels. At density 2.0, the padding is 40px and the height is 80px.
        val density = itemView.resources.displayMetrics.density
        val sidePadding = (20 * density).toInt()
        val height = (40 * density).toInt()
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            height
        )
        // The cast relies on onCreateViewHolder passing a TextView, which the adapter does.
        label = (itemView as TextView).apply {
            gravity = Gravity.CENTER
            setPadding(sidePadding, 0, sidePadding, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(Color.rgb(0x7d, 0x7d, 0x7d))
            typeface = Typeface.DEFAULT
            setOnClickListener { view ->
                AutoTrackClick.autoTrackOnClick(view)
                // The position is read when the click happens, so it matches whatever item this
                // holder is bound to at that time.
                adapter.onTabClicked(adapterPosition)
            }
        }
    }
}
