/*
 * Shows a list of Right items in a RecyclerView grid. Each item is drawn either as a full-row
 * holder or as a grid cell, depending on how its span compares with the current column count. The
 * adapter keeps two mutable values, the column count and level, and changing either rebinds every
 * row so view types and captured click handlers stay current. Both holders use the companion
 * helpers for description highlighting and URL routing, and they report taps through the
 * constructor callbacks. List diffs go through DiffCallback, which matches items by id or else by
 * name.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip2.vo.Right
import com.ralsavex.hunter.common.util.TextViewKtUtil
import com.ralsavex.hunter.databinding.ItemBenefitFullRightV2Binding
import com.ralsavex.hunter.databinding.ItemBenefitGridRightV2Binding
import app.lib.util.AppHolder
import app.router.core.RouteHelper

/**
 * Vip 权益分组内的权益列表适配器。
 *
 * span 规则：权益 span（缺省为 1）不小于当前列数时占满全行，使用 FullVH，其余使用 GridVH。
 * onSubAccountManageClick 点击跳转按钮时回传当前子账号（可为空）。
 */
class BenefitGroupRightAdapter(
    private val onShowBenefitDetail: (Right) -> Unit,
    private val onSubAccountManageClick: (String?) -> Unit = {}
) : ListAdapter<Right, RecyclerView.ViewHolder>(DiffCallback) {

    companion object {
        /**
         * Resolves the highlight colour from the application context rather than from a view, then
         * hands the raw description, possibly null, to the brace highlighter.
         */
        private fun formatDesc(rawDesc: String?): CharSequence {
            val colorRed = ContextCompat.getColor(AppHolder.instance.context, R.color.ch)
            return TextViewKtUtil.highlightBraces(rawDesc, colorRed)
        }

        /**
         * A non-positive column count falls back to 3, and a missing span counts as 1. With 3
         * columns, a null span gives 1 >= 3, so a grid cell, while a span of 3 or 5 gives a full
         * row.
         */
        private fun isFullSpan(right: Right, spanCount: Int): Boolean {
            val maxSpan = if (spanCount > 0) spanCount else 3
            return (right.span ?: 1) >= maxSpan
        }

        private fun openJumpUrl(jumpUrl: String?) {
            // Null or empty URLs are ignored, so tapping routes nowhere for them. Routing starts
            // from the application context.
            if (!jumpUrl.isNullOrEmpty()) {
                RouteHelper.fromUrl(jumpUrl).start(AppHolder.instance.context)
            }
        }
    }

    // Passed to onSubAccountManageClick when a full-row jump button is tapped.
    private var level: String? = null
    // Starts at 3, matching the helpers' fallback, and setSpanCount keeps it positive.
    private var spanCount: Int = 3

    fun setSpanCount(spanCount: Int) {
        val newSpanCount = if (spanCount > 0) spanCount else 3
        // An unchanged value skips the full rebind. A real change can flip view types between grid
        // and full row, so every item is notified.
        if (this.spanCount == newSpanCount) return
        this.spanCount = newSpanCount
        notifyItemRangeChanged(0, itemCount)
    }

    // FullVH click listeners capture the level at bind time, so every row must be rebound when it
    // changes.
    fun setLevel(level: String?) {
        if (this.level == level) return
        this.level = level
        notifyItemRangeChanged(0, itemCount)
    }

    // Clamps the item's span into 1..columns, for example span 5 with 3 columns gives 3, and span
    // 0 gives 1. A non-positive count becomes 3. This reads the passed count, not the stored
    // spanCount.
    fun getItemSpan(position: Int, fallbackSpanCount: Int): Int {
        val safeSpanCount = if (fallbackSpanCount > 0) fallbackSpanCount else 3
        return (getItem(position).span ?: 1).coerceIn(1, safeSpanCount)
    }

    override fun getItemViewType(position: Int): Int {
        // 2 selects the full-row holder and 1 the grid holder, and onCreateViewHolder checks the
        // same values.
        return if (isFullSpan(getItem(position), spanCount)) 2 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val binding = ItemBenefitFullRightV2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FullVH(binding)
        } else {
            val binding = ItemBenefitGridRightV2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            GridVH(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only FullVH receives level and the sub-account callback, while grid cells report only
        // the detail tap.
        if (holder is FullVH) {
            holder.bind(getItem(position), level, onShowBenefitDetail, onSubAccountManageClick)
        } else if (holder is GridVH) {
            holder.bind(getItem(position), onShowBenefitDetail)
        }
    }

    class GridVH(
        private val binding: ItemBenefitGridRightV2Binding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {

        fun bind(right: Right, onShowBenefitDetail: (Right) -> Unit) {
            binding.subLabel.text = right.rightName.orEmpty()
            binding.label.text = formatDesc(right.rightDesc)
            Glide.with(binding.icon)
                .load(right.rightUrl)
                .into(binding.icon)
            binding.rootLayout.isClickable = true
            // Listeners are reassigned on every bind so a recycled holder does not keep the
            // previous item's closure.
            binding.rootLayout.setOnClickListener {
                AutoTrackClick.autoTrackOnClick(it)
                onShowBenefitDetail(right)
            }
        }
    }

    class FullVH(
        private val binding: ItemBenefitFullRightV2Binding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {

        fun bind(
            right: Right,
            level: String?,
            onShowBenefitDetail: (Right) -> Unit,
            onSubAccountManageClick: (String?) -> Unit
        ) {
            binding.tagLabel.text = right.rightName.orEmpty()
            binding.subLabel.text = formatDesc(right.rightDesc)
            Glide.with(binding.icon)
                .load(right.rightUrl)
                .into(binding.icon)
            val jumpUrl = right.jumpUrl
            val hasJumpUrl = !jumpUrl.isNullOrEmpty()
            // The jump button is hidden when there is no URL. Its listener is cleared below, so a
            // recycled row cannot fire a stale handler.
            binding.label.visibility = if (hasJumpUrl) View.VISIBLE else View.GONE
            // Missing or blank jump text falls back to a string resource.
            binding.label.text = right.jumpText
                ?.takeIf { it.isNotBlank() }
                ?: binding.label.context.getString(R.string.q4)
            binding.label.setTextColor(ContextCompat.getColor(binding.label.context, R.color.f))
            binding.label.setBackgroundResource(R.drawable.ul)
            binding.label.setOnClickListener(
                if (hasJumpUrl) {
                    View.OnClickListener {
                        AutoTrackClick.autoTrackOnClick(it)
                        // The level callback fires before routing, and the URL is read again from
                        // the item at click time.
                        onSubAccountManageClick(level)
                        openJumpUrl(right.jumpUrl)
                    }
                } else {
                    null
                }
            )
            binding.rootLayout.isClickable = true
            binding.rootLayout.setOnClickListener {
                AutoTrackClick.autoTrackOnClick(it)
                onShowBenefitDetail(right)
            }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<Right>() {
        /**
         * && binds tighter than ||, so items match when both ids are equal and non-null, or when
         * both names are equal and non-null. Two items with null ids and null names never match.
         */
        override fun areItemsTheSame(oldItem: Right, newItem: Right): Boolean =
            oldItem.rightId == newItem.rightId && oldItem.rightId != null ||
                oldItem.rightName == newItem.rightName && oldItem.rightName != null

        /**
         * Any difference reported by Right's equals makes the row rebind.
         */
        override fun areContentsTheSame(oldItem: Right, newItem: Right): Boolean = oldItem == newItem
    }
}
