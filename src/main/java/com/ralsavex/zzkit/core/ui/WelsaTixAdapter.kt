/*
 * Turns a tree of BaseKit items, in which KitGroup holds children, into a flat list of visible
 * rows for a RecyclerView. setItems fills the list in preorder, adding a group's children only
 * when the group is expanded. Tapping a group inserts or removes its descendant rows in place and
 * sends matching range notifications. Tapping another row calls the kit's onEnter. Each row's view
 * type is its KitType ordinal, which createHolder maps to a layout and holder class. bindItem then
 * casts the holder to match, and switch toggles are passed on to the kit's onConfigChange.
 */
package com.ralsavex.zzkit.core.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.zzkit.core.R
import com.ralsavex.zzkit.core.kit.BaseKit
import com.ralsavex.zzkit.core.kit.KitGroup
import com.ralsavex.zzkit.core.kit.KitType
import com.ralsavex.zzkit.core.view.SwitchView

open class WelsaTixAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Visible rows in display order: each group is followed directly by its visible descendants.
     */
    private var items: ArrayList<BaseKit> = ArrayList()

    // positions whose kit has already been attached to this adapter
    private val attachedItems: MutableMap<Int, Int> = HashMap()

    /**
     * 15 dp in pixels, for example 30 px at density 2.0.
     */
    private var indentation = (15 * context.resources.displayMetrics.density).toInt()

    open fun bindItem(holder: BaseViewHolder, position: Int) {
        val info = items[position] ?: return
        val type = info.type
        // Group rows are never passed to attach.
        if (type == KitType.GROUP) {
            bindGroup(holder as GroupViewHolder, info)
        } else {
            // Attach is recorded per position along with the kit bound there, so it runs again
            // when a different kit is shown at a position bound earlier.
            if (attachedItems[position] != System.identityHashCode(info)) {
                info.attach(this, position)
                attachedItems[position] = System.identityHashCode(info)
            }
            when {
                type == KitType.MORE -> {
                    bindMore(holder as MoreViewHolder, info)
                }
                type == KitType.SWITCH -> {
                    bindSwitch(holder as SwitchViewHolder, info)
                }
                type == KitType.TEXT -> {
                    bindText(holder, info)
                }
            }
        }
    }

    open fun bindGroup(holder: GroupViewHolder, info: BaseKit) {
        val group = info as KitGroup
        // Counts direct children only, so a group "Net" with three leaf children shows "Net(3)".
        val number = group.children.size
        holder.titleView.text = "${group.name}(${number})"
        holder.indicatorView.isSelected = group.isExpanded()
        holder.setIndent(group.depth)
    }

    open fun bindMore(holder: MoreViewHolder, info: BaseKit) {
        bindText(holder, info)
        holder.iconView.setImageResource(info.iconRes)
        holder.setIndent(info.depth)
    }

    open fun bindSwitch(holder: SwitchViewHolder, info: BaseKit) {
        bindText(holder, info)
        holder.iconView.setImageResource(info.iconRes)
        holder.switchView.isChecked = info.isOverlay()
        holder.setIndent(info.depth)
    }

    open fun bindText(holder: BaseViewHolder, info: BaseKit) {
        // The description wins unless it is null or empty, in which case the name is shown.
        holder.titleView.text = if (info.description.isNullOrEmpty()) info.name else info.description
        holder.setIndent((info.depth))
    }

    /**
     * Preorder walk: a collapsed group adds only itself, and an expanded group adds itself and
     * then each child subtree.
     */
    private fun addItemsRecursively(list: List<BaseKit>) {
        list.forEach {
            items.add(it)
            if (it is KitGroup && it.isExpanded()) {
                addItemsRecursively(it.children)
            }
        }
    }

    /**
     * Counts the node and all its visible descendants. For example, an expanded group holding two
     * leaves and an expanded subgroup with one leaf gives 1+1+1+(1+1)=5.
     */
    private fun countVisibleItems(info: BaseKit?): Int {
        if (info == null) {
            return 0
        }
        var number = 1
        if (info is KitGroup) {
            if (info.isExpanded() && info.children.size > 0) {
                info.children.forEach {
                    number += countVisibleItems(it)
                }
            }
        }
        return number
    }

    private fun toggleItem(position: Int) {
        val info = items[position] ?: return
        if (info is KitGroup) {
            if (info.isExpanded()) {
                // Subtract 1 so the group row itself, which stays, is not counted. This must run
                // before removeChildren, which clears the expansion flags and would make the count
                // 1.
                val removed = countVisibleItems(info) - 1
                removeChildren(info)
                notifyItemChanged(position)
                notifyItemRangeRemoved(position + 1, removed)
            } else {
                // A group with no children is never marked expanded.
                if (info.children.size > 0) {
                    info.setExpanded(true)
                    notifyItemChanged(position)
                    // Only direct children are inserted, starting at the row right after the
                    // group.
                    items.addAll(position + 1, info.children)
                    notifyItemRangeInserted(position + 1, info.children.size)
                }
            }
        } else {
            // Leaf rows run the kit's action, then close the screen when the kit reports itself
            // enabled and the context is a WelsaTixActivity.
            info.onEnter(context)
            if (info.isEnabled()) {
                (context as? WelsaTixActivity)?.finish()
            }
        }
    }

    private fun setSwitchValue(position: Int, value: Boolean) {
        val info = items[position]
        // Toggles for non-switch kits are ignored.
        if (info != null && info.type == KitType.SWITCH) {
            info.onConfigChange(context, value)
        }
    }

    private fun removeChildren(info: BaseKit) {
        if (info is KitGroup) {
            info.setExpanded(false)
            val children = info.children
            // Removes the direct children from the visible list, then recurses so that nested
            // groups are collapsed and their rows removed too.
            items.removeAll(children.toList())
            children.forEach {
                removeChildren(it)
            }
        }
    }

    fun getContext(): Context {
        return context
    }

    /**
     * 适配器方法
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A kit with a null type falls back to UNKNOW, which createHolder sends to the text
        // layout.
        return items[position].type?.ordinal ?: KitType.UNKNOW.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    open inner class BaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var titleView: TextView = itemView.findViewById(R.id.item_debug_kit_name)
            private set

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(holder: View?) {
            AutoTrackClick.autoTrackOnClick(holder)
            // adapterPosition is read at click time, so the index still points at the tapped kit
            // after earlier rows have been inserted or removed.
            toggleItem(adapterPosition)
        }

        /**
         * Only the left padding changes: (depth + 1) × indentation, so depth 1 at 30 px gives 60
         * px.
         */
        fun setIndent(depth: Int) {
            itemView.setPadding(
                (depth + 1) * indentation,
                itemView.paddingTop,
                itemView.paddingRight,
                itemView.paddingBottom
            )
        }
    }

    inner class SwitchViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.item_debug_kit_icon)
        val switchView: SwitchView = itemView.findViewById(R.id.item_debug_kit_switch)
        private val subtitleView: TextView = itemView.findViewById(R.id.item_debug_kit_group)

        init {
            switchView.setOnCheckedChangeListener(object : SwitchView.OnSwitchStateListener {
                override fun onSwitchStateChange(bOn: Boolean) {
                    // Reads the holder's current layout position at toggle time, so the index
                    // follows rows that have moved.
                    setSwitchValue(this@SwitchViewHolder.layoutPosition, bOn)
                }

                override fun onSwitchStateChangeBeforeByTouch(): Boolean {
                    return false
                }
            })
            // The base class init runs first, so this listener replaces the toggleItem click
            // handler: tapping a switch row flips the switch, and the switch listener then
            // forwards the new value.
            itemView.setOnClickListener {
                AutoTrackClick.autoTrackOnClick(it)
                switchView.toggle()
            }
        }

        fun setSubtitle(subtitle: String) {
            subtitleView.text = subtitle
        }
    }

    inner class GroupViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val indicatorView: ImageView = itemView.findViewById(R.id.item_debug_kit_group_icon)
    }

    inner class MoreViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.item_debug_kit_icon)
        private val arrowView: ImageView = itemView.findViewById(R.id.item_debug_kit_arrow)
        private val subtitleView: TextView = itemView.findViewById(R.id.item_debug_kit_group)

        fun setSubtitle(subtitle: String) {
            subtitleView.text = subtitle
        }
    }

    /**
     * Each KitType ordinal gets its own layout and holder, and any other value gets the text
     * layout in a BaseViewHolder. bindItem's casts depend on this mapping.
     */
    open fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            viewType == KitType.MORE.ordinal -> {
                MoreViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.qa_item_layout_kit_more, parent, false)
                )
            }
            viewType == KitType.SWITCH.ordinal -> {
                SwitchViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.qa_item_layout_kit_switch, parent, false)
                )
            }
            viewType == KitType.TEXT.ordinal -> {
                BaseViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.qa_item_layout_kit_text, parent, false)
                )
            }
            viewType == KitType.GROUP.ordinal -> {
                GroupViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.qa_item_layout_kit_group, parent, false)
                )
            }
            else -> BaseViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.qa_item_layout_kit_text, parent, false)
            )
        }
    }

    fun setItems(list: List<BaseKit>?) {
        // A null list leaves the current rows unchanged.
        if (list == null) {
            return
        }
        // Rebuilds the rows without calling any notify method and without clearing attachedItems.
        // A different kit landing on a position is still attached again, because of the identity
        // check in bindItem.
        items.clear()
        addItemsRecursively(list)
    }

}
