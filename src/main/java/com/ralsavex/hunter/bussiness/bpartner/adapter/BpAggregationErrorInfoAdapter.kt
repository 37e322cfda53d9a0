/*
 * Turns a list of IosReportExceptionItem groups into RecyclerView rows. Each row shows the group's
 * name, a count of its entries colored by the group's status, and one label/value line per entry
 * built in code. setExceptionItems replaces the list whole and triggers a full rebind.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindItem, and bindItem
 * passes the entries to addDetailRows. Every method asks PatchProxy first and returns the patch's
 * result when a patch handles the call.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardevo.inspectiontools.force.vo.IosReportExceptionItem
import com.gardevo.inspectiontools.force.vo.IosReportItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R
import lib.util.base.export.Utils

@NBSInstrumented
class BpAggregationErrorInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Positions are read from this list. It starts empty, so there is nothing to show until
     * setExceptionItems is called.
     */
    private var exceptionItems: ArrayList<IosReportExceptionItem> = arrayListOf()

    fun setExceptionItems(values: ArrayList<IosReportExceptionItem>) {
        if (PatchProxy.proxy(arrayOf(values), this, changeQuickRedirect, false, 3700, arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }
        // The caller's list is stored by reference, not copied. Later changes to it appear only
        // after another notify call.
        this.exceptionItems = values
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3704, arrayOf(), Integer.TYPE)
        if (proxy.isSupported)
            return proxy.result as Int
        return Utils.collection.sizeOf(exceptionItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 3705, arrayOf(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)
        if (proxy.isSupported)
            return proxy.result as RecyclerView.ViewHolder
        // Creation is delegated to createHolder, which returns this file's ViewHolder type.
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 3701, arrayOf(ViewGroup::class.java, Integer.TYPE), ViewHolder::class.java)
        if (proxy.isSupported)
            return proxy.result as ViewHolder
        val view = LayoutInflater.from(parent.context).inflate(R.layout.n7, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Row tagging runs before the patch check, so it happens even when a patch takes over
        // binding.
        NBSActionInstrumentation.setRowTagForList(holder,position)

        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 3706, arrayOf(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The cast relies on the holder coming from createHolder. A holder of any other type would
        // throw ClassCastException here.
        bindItem(holder as ViewHolder, position)
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 3702, arrayOf(ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The item is treated as nullable and every access uses ?., so a missing item does not
        // throw here.
        val item = Utils.collection.getItem(exceptionItems, position)
        holder.name.text = item?.item?.name
        // Only warning and exception change the count's color. Any other status, or null, leaves
        // the color the view already had, which on a recycled holder is the previous item's.
        item?.item?.status?.also {
            when (it) {
                "warning" -> {
                    holder.errorCount.setTextColor(Utils.resource.getColor(R.color.by))
                }
                "exception" -> {
                    holder.errorCount.setTextColor(Utils.resource.getColor(R.color.ch))
                }
            }
        }
        // For a group with three entries, this reads 异常项 (3).
        holder.errorCount.text = "异常项 (" + Utils.collection.sizeOf(item?.exceptionItem) + ")"
        addDetailRows(holder, item?.exceptionItem)
    }

    private fun addDetailRows(holder: ViewHolder, exceptionItems: List<IosReportItem>?) {
        if (PatchProxy.proxy(arrayOf(holder, exceptionItems), this, changeQuickRedirect, false, 3703, arrayOf(ViewHolder::class.java, List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Rows from a previous binding are cleared first so a recycled holder does not accumulate
        // them or keep them for a null list.
        holder.container.removeAllViews()
        // After the clear above, a null list leaves the detail area empty.
        if (exceptionItems == null) return
        // One RelativeLayout is added per entry, in list order. The entry's name is aligned to the
        // start edge and its value to the end edge, both at 11dip.
        exceptionItems.forEach { item ->
            val layout = RelativeLayout(Utils.resource.getContext())
            // 描述标签
            val textLeft = TextView(Utils.resource.getContext())
            textLeft.setTextColor(Color.parseColor("#99999F"))
            textLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            textLeft.text = item.name
            val leftLP = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            leftLP.addRule(RelativeLayout.ALIGN_PARENT_START)
            layout.addView(textLeft, leftLP)
            // 描述内容
            val textRight = TextView(Utils.resource.getContext())
            textRight.setTextColor(Color.parseColor("#050A1A"))
            textRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            textRight.text = item.value
            val rightLP = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rightLP.addRule(RelativeLayout.ALIGN_PARENT_END)
            layout.addView(textRight, rightLP)
            // LinearLayout params are used because the container is a LinearLayout. The 10dp top
            // margin is converted to pixels and separates each line from the one above.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.topMargin = Utils.density.dp2px(10f)
            layout.layoutParams = lp
            holder.container.addView(layout)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three views are looked up once, when the holder is created, and are exposed through
         * read-only getters.
         */
        private val nameView: TextView = itemView.findViewById(R.id.boo)
        private val errorCountView: TextView = itemView.findViewById(R.id.bkr)
        private val containerView: LinearLayout = itemView.findViewById(R.id.adc)

        val name: TextView
            get() = nameView
        val errorCount: TextView
            get() = errorCountView
        val container: LinearLayout
            get() = containerView

    }

}
