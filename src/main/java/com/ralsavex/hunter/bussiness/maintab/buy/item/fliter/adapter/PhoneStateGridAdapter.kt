/*
 * Shows a list of DefaultItem as selectable text cells in a RecyclerView and reports taps through
 * two optional callbacks. updateItems stores the list and a multi- or single-select mode, then
 * redraws every cell. onCreateViewHolder inflates one layout per cell, and onBindViewHolder binds
 * the item at that position, setting its text, selected look and click handler. A tap flips the
 * item's selection: items whose queryVal is "0" respond only in multi mode and report to
 * allListener, while all others report to itemListener. Every method first passes its arguments to
 * PatchProxy.proxy under its own id and skips its own body when the result isSupported.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.DefaultItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

@NBSInstrumented
class PhoneStateGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only updateItems replaces this list, and it is never edited in place. The item objects are
     * the caller's own, so isSelected values written on tap show up in the caller's list too.
     */
    private var items = listOf<DefaultItem>()
    /**
     * Read at bind time and captured in each cell's click handler, so a new mode reaches a cell
     * only when updateItems rebinds it.
     */
    private var multiSelect = true
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        // 内部类不能有伴生对象，ViewHolder 的补丁入口放在这里
        @JvmField
        var holderChangeQuickRedirect : ChangeQuickRedirect? = null
    }

    @NBSInstrumented
    inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.bq4)

        /**
         * Takes the adapter and holder as arguments, and its proxy call passes null as the
         * instance with the static flag set.
         */
        private fun handleClick(item:DefaultItem,multiSelect: Boolean, adapter: PhoneStateGridAdapter, holder: GridViewHolder, view: View){
            NBSActionInstrumentation.onClickEventEnter(view)
            // Booleans enter the proxy argument array as Byte 1 or 0. When the proxy takes the
            // call, the exit event is still sent before returning, so enter and exit stay paired.
            if (PatchProxy.proxy(arrayOf(item,(if (multiSelect) 1 else 0).toByte(),adapter,holder,view),null,holderChangeQuickRedirect,true,6227, arrayOf(DefaultItem::class.java, Boolean::class.java, PhoneStateGridAdapter::class.java, GridViewHolder::class.java,
                    View::class.java),Void.TYPE).isSupported){
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            // The literal is on the left, so a null queryVal goes to the else branch instead of
            // throwing.
            if ("0" == item.queryVal) {
                // queryVal 为 "0" 的选项只在多选时可切换，并通知 allListener
                if (!multiSelect) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                // A null isSelected counts as unselected, so the first tap selects: null becomes
                // false, then flips to true.
                val selected = !(item.isSelected ?:false)
                item.isSelected = selected
                adapter.allListener?.invoke(selected)
                holder.updateSelected(selected)
            } else {
                // 其他选项
                val selected = !(item.isSelected ?:false)
                // In both modes, selected is the flip of the stored value.
                if (multiSelect) {
                    // 多选：保存并显示新的选中状态
                    item.isSelected = selected
                    holder.updateSelected(selected)
                    adapter.itemListener?.invoke(item, selected)
                } else {
                    // 单选：只更新显示，不写回数据项
                    holder.updateSelected(selected)
                    // In single mode item.isSelected is left as it was. The view and the listener
                    // get the flipped value, a later bind redraws the stored state, and a second
                    // tap before that computes the same flipped value again.
                    adapter.itemListener?.invoke(item, selected)
                }
            }
            // Every path that runs the body ends here, closing the enter event sent at the top.
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Null is treated as false for the label, the cell root and the font. When the proxy takes
         * the call, the views are left untouched.
         */
        private fun updateSelected(selected : Boolean?) {
            if (PatchProxy.proxy(arrayOf<Any?>(selected),this,holderChangeQuickRedirect,false,6226, arrayOf(
                        Boolean::class.javaObjectType),Void.TYPE).isSupported){
            }else{
                nameText.isSelected = selected ?: false
                itemView.isSelected = selected ?: false
                if (selected == true) {
                    nameText.setTypeface(Typeface.DEFAULT_BOLD)
                } else {
                    nameText.setTypeface(Typeface.DEFAULT)
                }
            }
        }
        /**
         * Runs on every rebind and replaces the cell's click listener, so the handler always holds
         * the item and mode from the latest bind.
         */
        fun bind(item: DefaultItem,multiSelect: Boolean) {
            if (PatchProxy.proxy(arrayOf(item,(if (multiSelect) 1 else 0).toByte()),this,holderChangeQuickRedirect,false,6225, arrayOf(DefaultItem::class.java, Boolean::class.java),Void.TYPE).isSupported){
                return
            }else{
                nameText.text = item.name
                updateSelected(item.isSelected)

                itemView.setOnClickListener {
                    handleClick(item,multiSelect,this@PhoneStateGridAdapter,this,it)
                }
            }

        }
    }

    /**
     * Both callbacks stay null until their setters run. Taps still change the selection without
     * them, but nobody is notified.
     */
    private var itemListener: ((DefaultItem, Boolean) -> Unit)? = null
    private var allListener: ((Boolean) -> Unit)? = null

    /**
     * The default of true keeps multi-select when callers pass only the list. notifyDataSetChanged
     * rebinds all cells, so each click handler captures the new mode.
     */
    fun updateItems(items: List<DefaultItem>, multiSelect: Boolean = true) {
        if (PatchProxy.proxy(arrayOf(items ,(if (multiSelect) 1 else 0).toByte()),this, changeQuickRedirect,false,6216, arrayOf(List::class.java,Boolean::class.java),Void.TYPE).isSupported){
            return
        }else{
            this.items = items
            this.multiSelect = multiSelect
            notifyDataSetChanged()
        }

    }

    /**
     * Replaces any earlier listener. It receives the item and its flipped state for every tap on
     * an item whose queryVal is not "0".
     */
    fun setItemListener(listener: (DefaultItem, Boolean) -> Unit) {
        if (PatchProxy.proxy(arrayOf(listener),this,changeQuickRedirect,false,6219, arrayOf(
                    Function2::class.java),Void.TYPE).isSupported){
            return
        }else{
            this.itemListener = listener
        }

    }

    /**
     * Replaces any earlier listener. It fires only for taps on queryVal "0" items in multi mode
     * and receives the new state.
     */
    fun setAllListener(listener: (Boolean) -> Unit) {
        if (PatchProxy.proxy(arrayOf(listener),this,changeQuickRedirect,false,6218, arrayOf(
                    Function1::class.java),Void.TYPE).isSupported){
            return
        }else{
            this.allListener = listener
        }

    }
    /**
     * viewType is ignored, so every cell uses the same layout. The layout is inflated without
     * attaching, because RecyclerView adds the view itself.
     */
    fun createHolder(parent: ViewGroup, viewType: Int) : GridViewHolder{
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(parent,viewType),this,changeQuickRedirect,false,6220, arrayOf(
                    ViewGroup::class.java, Int::class.java),GridViewHolder::class.java)
        if (result.isSupported){
            return result.result as GridViewHolder
        }else{
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.od, parent, false)
            return GridViewHolder(view)
        }

    }
    /**
     * position must be a valid index into items, or the list lookup throws.
     */
    fun bindItem(holder: GridViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder,position),this,changeQuickRedirect,false,6221, arrayOf(
                    GridViewHolder::class.java, Int::class.java),Void.TYPE).isSupported){

        }else{
            val item = items[position]
            holder.bind(item, multiSelect)
        }

    }

    /**
     * A result supplied by the proxy is cast to Int and used as the count.
     */
    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,6222, arrayOf<Class<*>>(),Int::class.java)
        if (result.isSupported){
            return result.result as Int
        }else{
            return items.size
        }

    }

    /**
     * The row tag is set before the proxy check, so it is set even when the body is skipped. The
     * cast assumes every holder came from createHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        if (PatchProxy.proxy(arrayOf(holder,position),this,changeQuickRedirect,false,6224, arrayOf(
                    RecyclerView.ViewHolder::class.java, Int::class.java),Void.TYPE).isSupported){

        }else{
            bindItem(holder as GridViewHolder,position)
        }

    }

    /**
     * Delegates to createHolder, which has its own proxy id, so either step can be taken over on
     * its own.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(parent,viewType),this,changeQuickRedirect,false,6223, arrayOf(
                    ViewGroup::class.java, Int::class.java),RecyclerView.ViewHolder::class.java)
        if (result.isSupported){
            return result.result as RecyclerView.ViewHolder
        }else{
            return createHolder(parent,viewType)
        }

    }
}
