/*
 * Renders a titled grid of tool entries inside a flex container, with two item layouts chosen by
 * the view object's type. bind sets the title, then sends type "1" to a path that lists every
 * non-null item and shows a separate "more" link. Any other type goes to a path that reorders the
 * items, pads them to four with blank entries ending in a "more" entry, and shows at most four.
 * Both paths clear the container before inflating children, and both item layouts go through one
 * shared binder for count, badge, icon, name, subtitle and clicks.
 */
package com.ralsavex.hunter.bussiness.mine.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexboxLayout
import com.networkbench.agent.impl.NBSAppAgent
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.mine.adapter.BadgeCountFormatter
import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo
import com.ralsavex.hunter.bussiness.mine.vo.SellerToolsItemVo
import com.ralsavex.hunter.ext.click.setDebouncedClickListener
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.FontUtils
import com.ralsavex.hunter.databinding.AdapterMyselfSellerItemCommenBinding
import com.ralsavex.hunter.databinding.AdapterMyselfTrcommenItemBinding
import com.ralsavex.hunter.databinding.SellerToolItemLayoutBinding
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.util.FrescoImageUtils
import lib.util.base.export.Utils

/**
 * 个人中心卖家工具列表
 */
class SellerToolsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * LinearLayout at construction.
     */
    private val binding: SellerToolItemLayoutBinding = SellerToolItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val typeface: Typeface = FontUtils.interBoldTypeface
    /**
     * Caps the padded grid and is also the size that fillPlaceholders pads to.
     */
    private val maxItemCount = 4

    /**
     * The parameter names differ from the callers' view ids. Both callers pass valueText as
     * countView and badgeText as valueView, so info.count appears in the bold valueText and the
     * formatted incrementCount appears in badgeText.
     */
    private fun bindCommonItemInternal(
        info: MyProfileItemInfo,
        countView: TextView,
        iconView: ZZSimpleDraweeView,
        nameView: TextView,
        subView: TextView?,
        valueView: TextView,
        rootView: View,
        onItemClick: (MyProfileItemInfo) -> Unit
    ) {
        if (!info.count.isNullOrEmpty()) {
            countView.isVisible = true
            countView.text = info.count
        } else {
            countView.isVisible = false
        }

        // A null result from the formatter hides the badge. Any non-null string is shown as it is.
        val formattedCount = BadgeCountFormatter.formatCount(info.incrementCount)
        if (formattedCount != null) {
            valueView.isVisible = true
            valueView.text = formattedCount
        } else {
            valueView.isVisible = false
        }

        if (!info.icon.isNullOrBlank()) {
            iconView.isVisible = true
            FrescoImageUtils.setImageUrlNoAutoPlay(iconView, info.icon)
        } else {
            iconView.visibility = View.GONE
        }
        nameView.text = info.name
        subView?.apply {
            if (!info.subName.isNullOrEmpty()) {
                subView.isVisible = true
                subView.text = info.subName
            } else {
                subView.isVisible = false
            }
        }
        // The tracer key is actionType, which both list binders overwrite before binding. Every
        // item bound here therefore reports the same action type.
        rootView.setDebouncedClickListener {
            LegoTracer.traceParams("pagePersonalCenter", info.actionType, "title", info.name)
            NBSAppAgent.leaveBreadcrumb("点击[我的-保卖卖家管理-" + info.name + "]")
            onItemClick.invoke(info)
        }
    }


    private fun bindSellerItem(
        info: MyProfileItemInfo,
        binding: AdapterMyselfSellerItemCommenBinding,
        onItemClick: (MyProfileItemInfo) -> Unit
    ) {
        binding.valueText.typeface = typeface
        bindCommonItemInternal(
            info,
            binding.valueText,
            binding.iconImage,
            binding.titleText,
            binding.subtitleText,
            binding.badgeText,
            binding.root,
            onItemClick
        )
    }

    private fun bindTrItem(
        info: MyProfileItemInfo,
        binding: AdapterMyselfTrcommenItemBinding,
        onItemClick: (MyProfileItemInfo) -> Unit
    ) {
        binding.valueText.typeface = typeface
        bindCommonItemInternal(
            info,
            binding.valueText,
            binding.iconImage,
            binding.titleText,
            binding.subtitleText,
            binding.badgeText,
            binding.root,
            onItemClick
        )
    }

    private fun bindSellerTools(
        vo: SellerToolsItemVo,
        onMoreClick: (url: String) -> Unit,
        onItemClick: (MyProfileItemInfo) -> Unit
    ) {
        // The listener is cleared in the else branch because this view can be bound again with
        // another object. Without that, the text would keep the old callback.
        if (!vo.moreJumpUrl.isNullOrBlank()) {
            binding.subtitleText.isVisible = true
            binding.subtitleText.text = vo.moreDesc
            binding.subtitleText.setOnClickListener {
                AutoTrackClick.autoTrackOnClick(it)
                onMoreClick.invoke(vo.moreJumpUrl)
            }
        } else {
            binding.subtitleText.isVisible = false
            binding.subtitleText.setOnClickListener(null)
        }

        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        // Four bases of 24.9% add up to 99.6% of the line, so four items fit side by side and a
        // fifth does not.
        params.flexBasisPercent = 0.249f
        // Cleared first so that binding again does not add a second set of children.
        binding.tagsLayout.removeAllViews()
        // This path does not reorder or cap the list. Null items are skipped, and each remaining
        // item's actionType is overwritten in place, which changes the caller's objects.
        val list = vo.itemList ?: listOf()
        list.forEach {
            if (it != null) {
                it.actionType = "personalCenterSellerToolItemClick"
                val itemBinding = AdapterMyselfSellerItemCommenBinding.inflate(LayoutInflater.from(context), binding.tagsLayout, false)
                itemBinding.root.layoutParams = params
                bindSellerItem(it, itemBinding, onItemClick)
                binding.tagsLayout.addView(itemBinding.root)
            }
        }
    }

    private fun bindTrTools(
        vo: SellerToolsItemVo,
        onItemClick: (MyProfileItemInfo) -> Unit,
    ) {
        // Copied into a new list so the reorder and padding below leave vo.itemList alone. The
        // item objects are still shared with it.
        val list = vo.itemList?.toMutableList() ?: mutableListOf()
        Utils.COLLECTION.reorder(list, 0, 3)
        // Padding runs before the cap, so with fewer than four items the "more" entry lands in the
        // last of the four slots.
        fillPlaceholders(vo, list)
        binding.subtitleText.isVisible = false
        binding.subtitleText.setOnClickListener(null)
        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        params.flexBasisPercent = 0.249f
        binding.tagsLayout.removeAllViews()
        // take trims longer lists; for example, six items show only the first four after the
        // reorder.
        list.take(maxItemCount).forEach {
            if (it != null) {
                it.actionType = "personalCenterSellerToolItemClick"
                val itemBinding = AdapterMyselfTrcommenItemBinding.inflate(LayoutInflater.from(context), binding.tagsLayout, false)
                itemBinding.root.layoutParams = params
                bindTrItem(it, itemBinding, onItemClick)
                binding.tagsLayout.addView(itemBinding.root)
            }
        }
    }

    /**
     * Pads the list up to maxItemCount in place. The last added entry points at the "more" link,
     * and any earlier added entries are empty.
     */
    private fun fillPlaceholders(vo: SellerToolsItemVo, list: MutableList<MyProfileItemInfo>) {
        val itemCount = Utils.COLLECTION.getSize(list)
        // With no more link nothing is added, so a short list renders fewer than four cells.
        if (Utils.STRING.isEmpty(vo.moreJumpUrl, true)) {
            return
        }
        if (itemCount < maxItemCount) {
            val diffCount = maxItemCount - itemCount
            for (i in 0..<diffCount) {
                val info = MyProfileItemInfo()
                // 在最后一个位置（索引）填充更多按钮
                if (i == maxItemCount - itemCount - 1) {
                    info.name = vo.moreDesc
                    info.icon = vo.moreIcon
                    info.targetURL = vo.moreJumpUrl
                    // A single space counts as non-empty, so the binder shows the count view with
                    // blank text instead of hiding it.
                    info.count = " "
                }
                // Empty entries have no icon or count, so they render as blank cells. They still
                // take a flex slot and still call onItemClick when tapped.
                list.add(info)
            }
        }
    }

    fun bind(
        vo: SellerToolsItemVo,
        onMoreClick: (url: String) -> Unit,
        onItemClick: (MyProfileItemInfo) -> Unit
    ) {
        // The title text is set even when hidden. Type "1" selects the seller layout with its more
        // link, and any other value, including null, selects the padded grid.
        binding.titleText.isVisible = !vo.title.isNullOrBlank()
        binding.titleText.text = vo.title
        if ("1" == vo.type) {
            bindSellerTools(vo, onMoreClick, onItemClick)
        } else {
            bindTrTools(vo, onItemClick)
        }
    }
}
