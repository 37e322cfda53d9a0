/*
 * Shows shape tools as icon-and-label rows and keeps at most one of them selected. Each row's
 * click handler updates the shared selection, rebinds every row so only the selected label is
 * drawn red, and then reports the change to the listener.
 */
package com.ralsavex.module.image.editor.ui.tools.shape

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.R

internal class ShapeToolsAdapter(
    private val listener: OnToolSelectedListener,
    private val tools: List<ShapeTool>
) : RecyclerView.Adapter<ShapeToolsAdapter.ViewHolder>() {

    /**
     * Null means no tool is selected; ShapeTool has no equals override, so comparisons against it
     * are by identity.
     */
    private var selectedTool: ShapeTool? = null

    override fun getItemCount(): Int {
        return tools.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val shapeTool = tools[position]
        holder.label.text = shapeTool.label
        holder.label.setTextColor(
            if (shapeTool == selectedTool) Color.RED else Color.WHITE
        )
        holder.icon.setImageResource(shapeTool.iconRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.module_image_editor_layout_row_editing_tools, parent, false
            )
        )
    }

    internal inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val icon: ImageView = itemView.findViewById(R.id.imgToolIcon)!!
        val label: TextView = itemView.findViewById(R.id.txtTool)!!

        init {
            // Clicking the selected tool deselects it, any other tool becomes the selection
            itemView.setOnClickListener { view: View ->
                AutoTrackClick.autoTrackOnClick(view)
                val shapeTool = tools[layoutPosition]
                if (shapeTool == selectedTool) {
                    selectedTool = null
                } else {
                    selectedTool = shapeTool
                }
                // Rebinds all rows so the previously selected label returns to white.
                notifyDataSetChanged()
                // Switching from tool A to tool B reports only (B, true), with no separate
                // callback for A; tapping A twice reports (A, true) and then (A, false).
                listener.onToolSelected(
                    shapeTool, selectedTool != null
                )
            }
        }
    }

    internal class ShapeTool(val label: String, val iconRes: Int)

    internal fun interface OnToolSelectedListener {
        fun onToolSelected(tool: ShapeTool, selected: Boolean)
    }
}
