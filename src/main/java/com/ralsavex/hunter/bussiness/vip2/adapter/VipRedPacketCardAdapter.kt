/*
 * Shows red packet coupon cards in a RecyclerView, using either a compact multi-card layout or a
 * wider single-card layout for the whole list. The adapter keeps two shared values, the layout
 * mode and the level code, and each setter rebinds all rows when its value changes. Both holders
 * use the base class's amount text and the companion's divider colour lookup. DiffCallback lets
 * submitList match cards by name, amount and threshold.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip2.vo.RedPacketItemVo
import com.ralsavex.hunter.common.util.applyInterBold
import com.ralsavex.hunter.databinding.ItemVip2RedPacketCardBinding
import com.ralsavex.hunter.databinding.ItemVip2RedPacketCardSingleBinding
import java.math.BigDecimal

/**
 * 我的会员2.0 红包券卡片适配器
 * 支持多排展示和单排展示两种布局模式
 */
class VipRedPacketCardAdapter :
    ListAdapter<RedPacketItemVo, VipRedPacketCardAdapter.VH>(DiffCallback) {

    private var singleCard = false
    private var levelCode: String? = null

    /**
     * Every position gets the same type, so changing the mode makes RecyclerView create holders of
     * the other kind instead of rebinding the old ones.
     */
    override fun getItemViewType(position: Int): Int = if (singleCard) ITEM_SINGLE else ITEM_MULTI

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_SINGLE -> SingleVH(
                ItemVip2RedPacketCardSingleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> MultiVH(ItemVip2RedPacketCardBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position), levelCode)
    }

    /** 设置是否使用单排展示模式 */
    fun setSingleCard(single: Boolean) {
        // The early return skips a full rebind when nothing changes; the full rebind is needed
        // because every row's view type depends on this flag.
        if (singleCard == single) return
        singleCard = single
        notifyDataSetChanged()
    }

    /** 设置当前用户等级编码，用于切换分割线颜色 */
    fun setLevelCode(code: String?) {
        // levelCode is read only in bind, so all rows must be rebound before their divider colour
        // changes.
        if (levelCode == code) return
        levelCode = code
        notifyDataSetChanged()
    }

    abstract class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: RedPacketItemVo, levelCode: String?)

        /**
         * Amount is in hundredths: 1250 gives "12.5", 3 gives "0.03", and 5000 gives "50", because
         * toPlainString drops the 5E+1 form that stripTrailingZeros produces. A null amount gives
         * null.
         */
        private fun formatAmount(amount: Long?) =
            amount?.let {
                val decimal = BigDecimal.valueOf(it)
                    .movePointLeft(2)
                    .stripTrailingZeros()
                decimal.toPlainString()
            }

        /**
         * Puts the ug string before the amount. Only the first character gets smallSize and the
         * rest gets largeSize, both in dp. A null amount gives an empty text with no spans.
         */
        fun buildAmountText(amount: Long?, smallSize: Int, largeSize: Int): SpannableString =
            SpannableString(formatAmount(amount)?.takeIf(String::isNotBlank)
                ?.let { "${itemView.context.getString(R.string.ug)}$it" }.orEmpty()).apply {
                // Without this guard, setting a span over 0..1 on an empty string would throw.
                if (isNotEmpty()) {
                    setSpan(AbsoluteSizeSpan(smallSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(
                        AbsoluteSizeSpan(largeSize, true),
                        1,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
    }

    class MultiVH(private val binding: ItemVip2RedPacketCardBinding) :
        VH(binding.root) {

        override fun bind(item: RedPacketItemVo, levelCode: String?) {
            val root = binding.root
            // The width is set on each bind from the parent's current width. If the holder is not
            // attached yet, parent is null and the card gets the 136dp maximum.
            val layoutParams = root.layoutParams
            val parent = root.parent
            val density = root.resources.displayMetrics.density
            layoutParams.width = computeWidth(parent as? RecyclerView, density)
            root.layoutParams = layoutParams
            // Codes other than 02, 03 and 04, including 01 and null, fall back to colour bi.
            binding.dashedDivider.setDividerColor(
                ContextCompat.getColor(
                    root.context,
                    levelColorRes(
                        levelCode
                    )
                )
            )

            binding.thirdText.text = item.threshold.orEmpty()
            binding.firstText.text = buildAmountText(item.amount, 12, 20)
            binding.firstText.applyInterBold()
            binding.secondText.text = item.name.orEmpty()
            val validityDefault = root.context.getString(R.string.qc)
            val validityText =
                item.validity.takeIf { !it.isNullOrBlank() } ?: validityDefault
            binding.fourthText.apply {
                text = validityText
                // The colour is chosen by comparing the shown text with the qc fallback: red when
                // they match, grey otherwise.
                setTextColor(
                    if (text == validityDefault) {
                        Color.parseColor("#FF1A00")
                    } else {
                        Color.parseColor("#666666")
                    }
                )
            }
        }
    }

    class SingleVH(private val binding: ItemVip2RedPacketCardSingleBinding) :
        VH(binding.root) {

        /**
         * This holder keeps its inflated width and uses larger amount sizes than MultiVH.
         */
        override fun bind(item: RedPacketItemVo, levelCode: String?) {
            binding.dashedDivider.setDividerColor(
                ContextCompat.getColor(
                    binding.root.context,
                    levelColorRes(levelCode)
                )
            )
            binding.amountText.text = buildAmountText(item.amount, 16, 28)
            binding.amountText.applyInterBold()
            binding.nameText.text = item.name.orEmpty()
            binding.thresholdText.text = item.threshold.orEmpty()
            val validityDefault = binding.root.context.getString(R.string.qc)
            val validityText = item.validity.takeIf { !it.isNullOrBlank() } ?: validityDefault
            binding.validityText.apply {
                text = validityText
                setTextColor(
                    if (text == validityDefault) {
                        Color.parseColor("#FF1A00")
                    } else {
                        Color.parseColor("#666666")
                    }
                )
            }
        }
    }

    companion object {
        private const val ITEM_MULTI = 1
        private const val ITEM_SINGLE = 2

        @ColorRes
        private fun levelColorRes(levelCode: String?): Int = when (levelCode) {
            "02" -> R.color.d4
            "03" -> R.color.bq
            "04" -> R.color.bs
            else -> R.color.bi
        }

        /** 按列表宽度约展示 2.3 张卡片计算宽度，限制在 96dp 到 136dp 之间 */
        private fun computeWidth(recyclerView: RecyclerView?, density: Float): Int {
            // Example at density 2 with a 500px list: 500 / 2.3 = 217.4, minus one 12px gap gives
            // 205, which lies inside [192, 272].
            val baseWidth = (136 * density).toInt()
            val minWidth = (96 * density).toInt()
            val spaceBetween = 6 * density
            val availableWidth = recyclerView?.width ?: 0
            // Before layout the width is 0, so the maximum width is used.
            if (availableWidth <= 0) return baseWidth
            val visibleItems = 2.3f
            val totalSpace = spaceBetween
            return ((availableWidth / visibleItems) - totalSpace).toInt().coerceIn(minWidth, baseWidth)
        }
    }

    /**
     * Cards with the same name, amount and threshold count as one item even if their validity
     * differs. areContentsTheSame then uses RedPacketItemVo's equals.
     */
    object DiffCallback : DiffUtil.ItemCallback<RedPacketItemVo>() {
        override fun areItemsTheSame(oldItem: RedPacketItemVo, newItem: RedPacketItemVo): Boolean {
            return oldItem.name == newItem.name &&
                oldItem.amount == newItem.amount &&
                oldItem.threshold == newItem.threshold
        }

        override fun areContentsTheSame(oldItem: RedPacketItemVo, newItem: RedPacketItemVo) =
            oldItem == newItem
    }
}
