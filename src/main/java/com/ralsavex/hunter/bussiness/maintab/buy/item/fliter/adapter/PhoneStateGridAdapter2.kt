/*
 * Shows the same grid of DefaultItem cells as PhoneStateGridAdapter, but every item behaves alike.
 * Each tap flips the item's stored selection, redraws the cell and passes the item to a single
 * listener. updateItems replaces the list and rebinds all cells. onCreateViewHolder inflates the
 * cell layout, and onBindViewHolder binds the text, selected look and click handler. Each method
 * first offers its arguments to PatchProxy.proxy under its own id and skips its body when the
 * result isSupported.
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

@NBSInstrumented
class PhoneStateGridAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held by reference, so taps write isSelected into the caller's own item objects.
     */
    private var items = listOf<DefaultItem>()
    companion object{
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
        // 内部类不能有伴生对象，ViewHolder 的补丁入口放在这里
        @JvmField
        var holderChangeQuickRedirect : ChangeQuickRedirect? = null
    }

    @NBSInstrumented
    inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.bq4)
        /**
         * selected == true maps both null and false to unselected, and the state goes to both the
         * label and the cell root.
         */
        private fun updateSelected(selected: Boolean?) {
            if (PatchProxy.proxy(arrayOf<Any?>(selected),this, holderChangeQuickRedirect,false,6236, arrayOf(
                        Boolean::class.javaObjectType),Void.TYPE).isSupported){
                return
            }
            nameText.isSelected = selected == true
            itemView.isSelected = selected == true
            if (selected == true) {
                nameText.typeface = Typeface.DEFAULT_BOLD
            } else {
                nameText.typeface = Typeface.DEFAULT
            }
        }
        /**
         * There is no queryVal case and no selection mode here, so any item toggles on each tap.
         */
        private fun handleClick(item:DefaultItem, self : GridViewHolder, adapter: PhoneStateGridAdapter2, view: View){
            NBSActionInstrumentation.onClickEventEnter(view)
            // When the proxy takes the call, only the toggle is skipped; the exit event below is
            // still sent, keeping enter and exit paired.
            if (PatchProxy.proxy(arrayOf(item,self,adapter,view),null, holderChangeQuickRedirect,true,6237, arrayOf(DefaultItem::class.java, GridViewHolder::class.java,
                    PhoneStateGridAdapter2::class.java, View::class.java),Void.TYPE).isSupported){
            }else{
                AutoTrackClick.autoTrackOnClick(view)
                // A null stored state counts as false, so the first tap yields true.
                val selected = !(item.isSelected?:false)
                item.isSelected = selected
                self.updateSelected(selected)
                // The listener gets only the item. Its new state is already written to
                // item.isSelected above, so the listener reads it from there.
                adapter.itemListener?.invoke(item)
            }
            NBSActionInstrumentation.onClickEventExit()

        }
        /**
         * Each rebind replaces the click listener, so the handler always refers to the item now at
         * this position.
         */
        fun bind(item: DefaultItem) {
            if (PatchProxy.proxy(arrayOf(item),this, holderChangeQuickRedirect,false,6235, arrayOf(DefaultItem::class.java),Void.TYPE).isSupported){
                return
            }else{
                nameText.text = item.name
                updateSelected(item.isSelected)

                itemView.setOnClickListener {
                    handleClick(item,this,this@PhoneStateGridAdapter2,it)
                }
            }

        }
    }

    /**
     * Stays null until setItemListener runs. Taps still toggle and redraw without it.
     */
    private var itemListener: ((DefaultItem) -> Unit)? = null

    /**
     * Takes no mode argument. When the proxy takes the call, the list is not replaced and nothing
     * is redrawn.
     */
    fun updateItems(items: List<DefaultItem>) {
        if (PatchProxy.proxy(arrayOf(items),this, changeQuickRedirect,false,6228, arrayOf(List::class.java),Void.TYPE).isSupported){

        }else{
            this.items = items
            notifyDataSetChanged()
        }

    }

    fun setItemListener(listener: (DefaultItem) -> Unit) {
        if (PatchProxy.proxy(arrayOf(listener),this,changeQuickRedirect,false,6229, arrayOf(Function1::class.java),Void.TYPE).isSupported){

        }else{
            this.itemListener = listener
        }

    }
    /**
     * viewType is ignored, so every cell is inflated from the same layout without being attached
     * to the parent.
     */
    fun createHolder(parent: ViewGroup, viewType: Int) : GridViewHolder{
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(parent,viewType),this,changeQuickRedirect,false,6230, arrayOf(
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
     * position must be a valid index into items, or the lookup throws.
     */
    fun bindItem(holder: GridViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder,position),this,changeQuickRedirect,false,6231, arrayOf(
                    GridViewHolder::class.java, Int::class.java),Void.TYPE).isSupported){

        }else{
            val item = items[position]
            holder.bind(item)
        }

    }

    /**
     * A result supplied by the proxy is cast to Int.
     */
    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,6232, arrayOf<Class<*>>(),Int::class.java)
        if (result.isSupported){
            return result.result as Int
        }else{
            return items.size
        }

    }

    /**
     * The row tag is set even when the proxy skips the body. The cast assumes holders come only
     * from createHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        if (PatchProxy.proxy(arrayOf(holder,position),this,changeQuickRedirect,false,6234, arrayOf(
                    RecyclerView.ViewHolder::class.java, Int::class.java),Void.TYPE).isSupported){

        }else{
            bindItem(holder as GridViewHolder,position)
        }

    }

    /**
     * Delegates to createHolder, which has its own proxy id.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(parent,viewType),this,changeQuickRedirect,false,6233, arrayOf(
                    ViewGroup::class.java, Int::class.java),RecyclerView.ViewHolder::class.java)
        if (result.isSupported){
            return result.result as RecyclerView.ViewHolder
        }else{
            return createHolder(parent,viewType)
        }

    }
}
