/*
 * Lists model names in a RecyclerView and passes each row tap to ModelItemClickListener as the row
 * index. Assigning items triggers a full redraw. bindItem only sets the text and the click
 * handler, so rows get no selection styling from selectedPosition.
 */
package publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R

import publish.vo.PublishModelItemVo

/**
 * Model 列表适配器
 */
@NBSInstrumented
class PublishModelAdapter : RecyclerView.Adapter<PublishModelAdapter.ViewHolder>() {
    /**
     * Kept nullable. getItemCount reports zero until a list is assigned, and each assignment
     * rebinds all rows.
     */
    var items: List<PublishModelItemVo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: ModelItemClickListener? = null

    /**
     * 选择的 item position，默认为-1，不处于任何选中状态
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_publish_model, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    private fun bindItem(holder: ViewHolder, position: Int) {
        val vo = items?.get(position)
        // The name is shown as given, with no normalisation step; a null item or name leaves the
        // text empty.
        holder.nameView.text = vo?.name
        // A new listener is set on each bind, so a recycled holder reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            AutoTrackClick.autoTrackOnClick(view)
            listener?.onClick(position)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_model_name)
    }

    interface ModelItemClickListener {
        fun onClick(position: Int)
    }
}
