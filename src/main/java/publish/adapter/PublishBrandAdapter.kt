/*
 * Shows a vertical list of brand names in which one row, at selectedPosition, is styled as chosen,
 * and reports row taps to a listener. Assigning items redraws every row. bindItem then styles each
 * row by where it sits relative to selectedPosition and wires its click. The adapter never changes
 * selectedPosition itself, so whoever handles a click must update it and trigger a rebind for the
 * highlight to move.
 */
package publish.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.enquiry.text.TextNormalizer

import app.util2.UtilsRegistry

import publish.vo.PublishBrandItemVo

@NBSInstrumented
class PublishBrandAdapter : RecyclerView.Adapter<PublishBrandAdapter.ViewHolder>() {

    /**
     * getItemCount treats null as an empty list, so no rows appear until a list is assigned.
     */
    var items: List<PublishBrandItemVo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Index of the highlighted row, starting at the first row; changing it alone redraws nothing.
     */
    var selectedPosition = 0
    var listener: BrandItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_publish_brand, parent, false))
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
        holder.nameView.text = TextNormalizer.normalize(vo?.name)

        // Holders are recycled, so both branches set every property they touch. Otherwise a row
        // last bound as selected would keep its bold text, white background and indicator.
        val layoutParams = holder.nameView.layoutParams as LinearLayout.LayoutParams
        if (selectedPosition == position) {
            holder.nameView.textSize = 12F
            holder.nameView.isSelected = true
            holder.nameView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.itemView.setBackgroundColor(Color.WHITE)
            holder.indicatorView.visibility = View.VISIBLE
            layoutParams.leftMargin = UtilsRegistry.densityUtil.dp2px(13f)
            holder.nameView.layoutParams = layoutParams
        } else {
            holder.nameView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.nameView.isSelected = false
            holder.nameView.textSize = 12F
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
            holder.indicatorView.visibility = View.GONE
            layoutParams.leftMargin = UtilsRegistry.densityUtil.dp2px(16f)
            holder.nameView.layoutParams = layoutParams
            // Neighbours of the selected row get their own background drawable, replacing the
            // plain colour just set. With selectedPosition 2, row 1 takes the above-selected
            // drawable and row 3 the below-selected one.
            if (position + 1 == selectedPosition) {
                holder.itemView.background = UtilsRegistry.resourceUtils.getDrawable(R.drawable.bg_brand_item_above_selected)
            }
            if (selectedPosition + 1 == position) {
                holder.itemView.background = UtilsRegistry.resourceUtils.getDrawable(R.drawable.bg_brand_item_below_selected)
            }
        }

        // The listener receives the index captured at bind time, not one looked up at tap time.
        holder.itemView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            AutoTrackClick.autoTrackOnClick(view)
            listener?.onClick(position)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_brand_name)
        val indicatorView: ImageView = itemView.findViewById(R.id.iv_ind)
    }

    interface BrandItemClickListener {
        fun onClick(position: Int)
    }
}
