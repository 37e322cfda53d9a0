/*
 * Shows report entries, each with a name, a colored count of its exception sub-items and one
 * built-in-code row per sub-item. updateExceptionItems swaps in a new list and refreshes
 * everything. RecyclerView then calls onCreateViewHolder, which inflates the row layout into a
 * ViewHolder, and onBindViewHolder, which casts to that ViewHolder and passes it to bindItem.
 * bindItem fills the name and count, then bindDetailRows rebuilds the sub-item rows inside the
 * holder's LinearLayout on every bind.
 */
package com.ralsavex.hunter.bussiness.check.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util2.UtilsRegistry

import com.gardevo.inspectiontools.force.vo.IosReportExceptionItem
import com.gardevo.inspectiontools.force.vo.IosReportItem
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R

@NBSInstrumented
class AggregationErrorInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Readable from outside but replaced only through updateExceptionItems, so each replacement is
     * followed by a full refresh.
     */
    var exceptionItems = ArrayList<IosReportExceptionItem>()
        private set

    fun updateExceptionItems(datas: ArrayList<IosReportExceptionItem>) {
        // Keeps the caller's list object itself, not a copy of its elements.
        this.exceptionItems = datas
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_aggregation_error_info_adapter, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ViewHolder, position)
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        // The entry is fetched through listUtil and treated as nullable, and every later access
        // uses safe calls, so a null entry binds without throwing.
        val itemInfo = UtilsRegistry.listUtil.getItem(exceptionItems, position)
        holder.nameView.text = itemInfo?.item?.name
        if (itemInfo != null) {
            // Only the two statuses below change the count color; any other status, or a null
            // item, leaves whatever color the view already had.
            when (itemInfo.item?.status) {
                "warning" -> holder.errCountView.setTextColor(
                    UtilsRegistry.appUtil.getColor(
                        R.color.report_warning
                    )
                )
                "exception" -> holder.errCountView.setTextColor(
                    UtilsRegistry.appUtil.getColor(
                        R.color.report_exception
                    )
                )
            }
        }
        // The count is the size of the entry's exceptionItem list, so three sub-items give a label
        // ending in (3).
        holder.errCountView.text = "异常项 (${UtilsRegistry.listUtil.getSize(itemInfo?.exceptionItem)})"
        bindDetailRows(holder, itemInfo?.exceptionItem)
    }

    private fun bindDetailRows(holder: ViewHolder, rows: List<IosReportItem>?) {
        // Old rows are cleared first so a reused holder doesn't keep the rows of its previous
        // position, also when the new list is null.
        holder.container.removeAllViews()
        if (rows != null) {
            rows.forEach {
                // Each sub-item becomes one RelativeLayout with its name pinned to the start edge
                // and its value pinned to the end edge.
                val container =
                    RelativeLayout(UtilsRegistry.appUtil.getContext())
                holder.container.addView(container)
                val keyTextView =
                    TextView(UtilsRegistry.appUtil.getContext())
                keyTextView.setTextColor(Color.parseColor("#99999F"))
                keyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                keyTextView.text = it.name
                val keyParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                keyParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                container.addView(keyTextView, keyParams)
                val valueTextView =
                    TextView(UtilsRegistry.appUtil.getContext())
                valueTextView.setTextColor(Color.parseColor("#050A1A"))
                valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                valueTextView.text = it.value
                val valueParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                valueParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                container.addView(valueTextView, valueParams)
                val containerParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The row gets LinearLayout params because its parent is the holder's
                // LinearLayout, and the 10 dp top margin is converted to pixels by appKit.dp2px.
                containerParams.topMargin = UtilsRegistry.appKit.dp2px(10f)
                container.layoutParams = containerParams
            }
        }
    }

    override fun getItemCount(): Int {
        // Row count also goes through listUtil, matching how bindItem fetches each entry.
        return UtilsRegistry.listUtil.getSize(exceptionItems)
    }

    /**
     * Looks up the three views once when the holder is created, so binds don't search the layout
     * again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val errCountView: TextView = itemView.findViewById(R.id.tv_err_count)
        val container: LinearLayout = itemView.findViewById(R.id.ll_container)
    }
}
