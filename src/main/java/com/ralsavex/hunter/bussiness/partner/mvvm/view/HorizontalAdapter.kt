/*
 * Shows MediaInfo entries as RecyclerView rows and reports taps to a listener. setMediaList stores
 * the list and redraws every row, and getItemCount treats a null list as empty. onCreateViewHolder
 * inflates each row, then onBindViewHolder hands it to bindItem, which fills the cover, the title
 * and either a source count or a play icon. A tap passes the row's src list and a position-based
 * string to the listener, if one is set.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.wmda.autobury.WmdaAgent
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.MediaInfo
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView
import com.ralsavex.util.facade.UtilGetter

@NBSInstrumented
class HorizontalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * Null until setMediaList is called; every read is null-checked, so a null list shows no rows.
     */
    private var mediaList: List<MediaInfo>? = null
    private var listener: OnSourceSelectListener? = null

    inner class HorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val descView: TextView = view.findViewById(R.id.aw7)
        val countView: TextView = view.findViewById(R.id.axs)
        val coverView: ZZSimpleDraweeView = view.findViewById(R.id.xu)
        val playIcon: ImageView = view.findViewById(R.id.a0a)
    }

    fun bindItem(viewHolder: HorViewHolder, position: Int) {
        mediaList?.let { list ->
            viewHolder.coverView.setImageURI(list[position].posterImg)
            viewHolder.descView.text = list[position].title
            // Type "1" rows hide the play icon and show how many entries src holds, formatted
            // through string resource m_; any other type shows the play icon instead.
            if (list[position].type == "1") {
                viewHolder.playIcon.visibility = View.GONE
                viewHolder.countView.visibility = View.VISIBLE
                // The count text is written only when src is non-null.
                list[position].src?.let { _src ->
                    viewHolder.countView.text = UtilGetter.getStringUtil().getString(R.string.m_, _src.size)
                }
            } else {
                viewHolder.playIcon.visibility = View.VISIBLE
                viewHolder.countView.visibility = View.GONE
            }
        }
        viewHolder.itemView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            WmdaAgent.onViewClick(view)
            listener?.let {
                // Uses the position captured at bind time, with "0" appended, so position 3 sends
                // "30". Sources come through as null when the list or src is null.
                it.onSourceSelected(mediaList?.get(position)?.src, position.toString() + 0.toString())
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        // The cast holds because onCreateViewHolder only creates HorViewHolder.
        bindItem(holder as HorViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorViewHolder {
        return HorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nu, parent, false))
    }

    override fun getItemCount(): Int {
        return mediaList?.size ?: 0
    }

    fun setMediaList(data: List<MediaInfo>?) {
        mediaList = data
        // Redraws every row rather than comparing the old and new lists.
        notifyDataSetChanged()
    }

    fun setListener(listener: OnSourceSelectListener) {
        this.listener = listener
    }

    interface OnSourceSelectListener {
        fun onSourceSelected(sources: List<String>?, callBackParams: String?)
    }
}
