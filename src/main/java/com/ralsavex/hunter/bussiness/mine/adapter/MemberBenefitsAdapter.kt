/*
 * Shows member benefit entries in a RecyclerView as rows with an icon and a name, and reports a
 * tapped entry to a click callback. submitList replaces the whole backing list and redraws every
 * row. onCreateViewHolder and onBindViewHolder hand off to createHolder and bindItem, which
 * inflate the row binding, size the row and pass the entry to VH.bind. The adapter remembers the
 * RecyclerView it is attached to, so a row not yet added to a parent can still be sized against
 * it. Most methods first ask PatchProxy whether a patch takes over the call and, if so, return
 * without running their own body.
 */
package com.ralsavex.hunter.bussiness.mine.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.mine.vo.HunterMemberEquitiesItem
import com.ralsavex.hunter.databinding.ItemPersonalMemberBenefitBinding
import com.ralsavex.uilib.util.FrescoImageUtils

/**
 * The callback is read at bind time, so replacing it later reaches only rows bound afterwards.
 */
class MemberBenefitsAdapter(
    private var onItemClick: (HunterMemberEquitiesItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter; submitList copies entries in, so later additions or removals in the
     * caller's list do not change what is shown.
     */
    private val items = arrayListOf<HunterMemberEquitiesItem>()
    /**
     * Set on attach and used by adjustItemWidth as a fallback parent.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // An adapter can be attached to several RecyclerViews, so only a detach from the stored
        // one clears it.
        if (this.recyclerView === recyclerView) this.recyclerView = null
    }

    /**
     * There is no diffing, so every row rebinds; the annotation silences lint's warning about
     * that.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<HunterMemberEquitiesItem>) {
        if (PatchProxy.proxy(
                arrayOf(newItems),
                this, changeQuickRedirect, false, 7975,
                arrayOf(List::class.java),
                Void.TYPE
            ).isSupported
        ) return
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (HunterMemberEquitiesItem) -> Unit) {
        if (PatchProxy.proxy(
                arrayOf(listener),
                this, changeQuickRedirect, false, 7974,
                arrayOf(Function1::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Rows that are already bound keep the listener captured in their click handler until they
        // are rebound.
        this.onItemClick = listener
    }

    override fun getItemCount(): Int {
        // The primitive int return type lets a patch supply the count, which is cast back to Int.
        val patchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this, changeQuickRedirect, false, 7979,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType!!
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(parent, Integer.valueOf(viewType)),
            this,
            changeQuickRedirect,
            false,
            7980,
            arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType),
            RecyclerView.ViewHolder::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf(holder, Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                7981,
                arrayOf(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        // Holders reach here from createHolder, which builds VH.
        bindItem(holder as VH, position)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): VH {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(parent, Integer.valueOf(viewType)),
            this,
            changeQuickRedirect,
            false,
            7976,
            arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType),
            VH::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as VH
        }
        // attachToParent is false because RecyclerView adds the row itself; passing the parent
        // still lets the XML layout params be resolved.
        val inflate = ItemPersonalMemberBenefitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(inflate)
    }

    fun bindItem(vh: VH, position: Int) {
        if (PatchProxy.proxy(
                arrayOf(vh, Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                7978,
                arrayOf(VH::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        // Runs on every bind because itemCount and the parent's width may have changed since the
        // row was created.
        adjustItemWidth(vh.binding)
        vh.bind(items[position], onItemClick)
    }

    private fun adjustItemWidth(binding: ItemPersonalMemberBenefitBinding) {
        if (PatchProxy.proxy(
                arrayOf(binding),
                this,
                changeQuickRedirect,
                false,
                7977,
                arrayOf(ItemPersonalMemberBenefitBinding::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // A row with no layout params is left unsized.
        val layoutParams = binding.root.layoutParams ?: return
        // At bind time the row is often not yet attached, so the attached RecyclerView stands in
        // for the parent.
        val parent = binding.root.parent as? ViewGroup ?: recyclerView
        // This is 0 when no parent is known yet or the parent is unmeasured, and the item then
        // falls back to wrap content.
        val measuredWidth = parent?.measuredWidth ?: 0
        // With more than five items, size each so that five and a half fit the parent's width
        val targetWidth = if (measuredWidth > 0 && itemCount > 5) {
            (measuredWidth / 5.5f).toInt()
        } else {
            // For example, a 1100 px parent with 8 items gives 1100 / 5.5 = 200 px per row, while
            // 5 items keep wrap content.
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // setLayoutParams requests a new layout, so the params are written back only when the
        // width actually changes.
        if (layoutParams.width != targetWidth) {
            layoutParams.width = targetWidth
            binding.root.layoutParams = layoutParams
        }
    }

    /**
     * Keeps the binding so that bind can reach the icon and name views directly.
     */
    class VH(val binding: ItemPersonalMemberBenefitBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(
            item: HunterMemberEquitiesItem,
            onItemClick: (HunterMemberEquitiesItem) -> Unit
        ) {
            if (PatchProxy.proxy(
                    arrayOf(item, onItemClick),
                    this,
                    changeQuickRedirect,
                    false,
                    7982,
                    arrayOf(HunterMemberEquitiesItem::class.java, Function1::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            binding.icon.let {
                // The icon URL goes through FrescoImageUtils.resizeUrl with 120, and Glide then
                // loads it tied to the row's context.
                Glide.with(binding.root.context).load(
                    FrescoImageUtils.resizeUrl(
                        item.icon,
                        120
                    )
                ).into(it)
            }
            binding.name.text = item.name
            // Each bind replaces the previous listener, so a recycled row reports the entry it
            // currently shows.
            binding.root.setOnClickListener { view ->
                if (PatchProxy.proxy(
                        arrayOf(onItemClick, item, view),
                        null,
                        changeQuickRedirect,
                        true,
                        7983,
                        arrayOf(
                            Function1::class.java,
                            HunterMemberEquitiesItem::class.java,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) return@setOnClickListener
                // The click is recorded for automatic tracking before the callback runs.
                AutoTrackClick.autoTrackOnClick(view)
                onItemClick(item)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * A plain static field on the adapter class, handed to every PatchProxy call in the
         * adapter's methods.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
