/*
 * Lists editing tools in a RecyclerView, each shown with a title and an icon, and tells a listener
 * which ToolType was tapped. The tool list and the listener are both passed in at construction.
 * bindTool copies an EditingTool's title and icon resource into the row's views, and the click
 * handler set in each ViewHolder maps the tapped row back to its tool type.
 */
package com.ralsavex.module.image.editor.ui.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.R

/**
 * 编辑工具列表
 */
@NBSInstrumented
internal class EditingToolsAdapter(
    private var listener: OnToolClickListener,
    private var tools: List<EditingTool>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createToolViewHolder(parent, viewType)
    }

    fun createToolViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the parent's context so the row takes on the host's theme; attachToRoot
        // false leaves it to RecyclerView to add the view.
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.module_image_editor_layout_row_editing_tools, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTool(holder as ViewHolder, position)
    }

    fun bindTool(holder: ViewHolder, position: Int) {
        val item = tools[position]
        holder.titleView.text = item.title
        holder.iconView.setImageResource(item.icon)
    }

    override fun getItemCount(): Int {
        return tools.size
    }

    interface OnToolClickListener {
        /** Triggered when a tool item is clicked  */
        fun onToolSelected(toolType: ToolType)
    }

    @NBSInstrumented
    internal inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val iconView: ImageView = itemView.findViewById(R.id.imgToolIcon)!!
        val titleView: TextView = itemView.findViewById(R.id.txtTool)!!

        init {
            itemView.setOnClickListener { view ->
                //  AutoTrace埋点
                AutoTrackClick.autoTrackOnClick(view)
                // layoutPosition indexes tools when the row is clicked, so a recycled holder
                // reports the tool it currently shows.
                listener.onToolSelected(tools[layoutPosition].toolType)
            }
        }
    }

    /**
     * icon is a drawable resource id, passed to setImageResource.
     */
    internal class EditingTool(
        var title: String,
        var icon: Int,
        var toolType: ToolType
    )

}
