/*
 * Renders a list of membership level cards in a RecyclerView and tracks which card is highlighted.
 * The host replaces the cards with updateData and moves the highlight with setSelectedPosition. A
 * tap on a card only reports its position through onItemSelected, so the highlight changes only
 * when the host calls back. Each bind fills the holder in three steps: the level labels, the
 * upgrade progress bar, then the colours, backgrounds and animated image that VipLevelStyleFactory
 * picks from the level id.
 */
package com.ralsavex.hunter.bussiness.vip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralsavex.hunter.bussiness.vip2.adapter.VipLevelStyleFactory
import com.ralsavex.hunter.bussiness.vip2.adapter.VipStyleKind
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip.vo.VipDataVoItem
import com.ralsavex.hunter.common.util.TextViewKtUtil
import com.ralsavex.hunter.common.util.TypefaceUtil
import com.ralsavex.hunter.databinding.ItemVipDetailMemberCartBinding

/**
 * 会员卡片列表适配器
 */
class MemberCardAdapter(
    private val onItemSelected: (position: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter-owned copy that updateData clears and refills, so later adds or removes on the
     * caller's list do not reach the adapter.
     */
    private val items = mutableListOf<VipDataVoItem>()

    /**
     * Index of the highlighted card, or -1 when no card is highlighted.
     */
    private var selectedPosition: Int = -1
    fun updateData(list: List<VipDataVoItem>) {
        this.items.apply {
            clear()
            addAll(list)
        }
        // A highlight past the new end is dropped. For example, with card 4 of 5 selected, a new
        // list of 3 resets it to -1, while a selection of 1 stays 1.
        if (selectedPosition >= items.size) selectedPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Redraws only the old and the new card, and calling it with the current index does nothing.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedPosition == position) return
        val old = selectedPosition
        selectedPosition = position
        // -1 means no card was highlighted, so there is no old row to redraw.
        if (old != -1) {
            notifyItemChanged(old)
        }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemVipDetailMemberCartBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onItemSelected
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates this ViewHolder type, so the cast holds for every row.
        holder as ViewHolder
        holder.bind(items[position])
        // The selected flag is recomputed on every bind, so a recycled holder does not keep
        // another row's highlight.
        holder.itemView.isSelected = position == selectedPosition

    }

    override fun getItemCount(): Int = items.size

    /**
     * 会员卡片 ViewHolder
     */
    class ViewHolder(
        private val binding: ItemVipDetailMemberCartBinding,
        private val onItemSelected: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Animated resource that this holder last loaded into ivGif. It is null until the first
         * styled bind and lets a rebind of the same level skip a new Glide request.
         */
        private var cachedGifRes: Int? = null

        init {
            // With the pivot on the left edge, the scaleX set in setProgress makes the fill grow
            // from the left.
            with(binding.viewProgress) {
                pivotX = 0f
                pivotY = height / 2f
                setHasTransientState(true)
            }
            itemView.setOnClickListener {
                // A tap while RecyclerView reports NO_POSITION for this row is ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onItemSelected(pos)
                }
            }
        }


        /**
         * All three steps run on every bind because holders are reused for different cards.
         */
        fun bind(item: VipDataVoItem) {
            bindMainLevel(item)
            bindUpgradeProgress(item)
            bindLevelStyle(item)
        }

        /**
         * 绑定主等级文案
         */
        private fun bindMainLevel(item: VipDataVoItem) {
            // A null curMainLevel counts as not current and shows the activate label.
            binding.tvActivation.text =
                if (item.curMainLevel == true) binding.tvActivation.context.getString(R.string.vip_member_card_current)
                else binding.tvActivation.context.getString(R.string.vip_member_card_activate)

            binding.tvMainLevel.apply {
                typeface = TypefaceUtil.loadTypeface(context)
                text = item.showLevelName
            }
        }

        /**
         * 绑定升级进度条逻辑
         */
        private fun bindUpgradeProgress(item: VipDataVoItem) {
            val progress = item.upgradeProgress
            val toNextText = progress?.toNextLevelText

            // The bar appears only when progress data exists and has non-blank toNextLevelText.
            // Otherwise all five progress views are hidden and the tip falls back to memberText.
            if (progress == null || toNextText.isNullOrBlank()) {
                // 隐藏进度条
                binding.viewProgress.visibility = View.GONE
                binding.viewProgressBg.visibility = View.GONE
                binding.layoutProgress.visibility = View.GONE
                binding.tvCurLevel.visibility = View.GONE
                binding.tvNextLevel.visibility = View.GONE
                // A null or empty memberText uses the fixed fallback string.
                binding.tvMainTip.text = item.memberText?.takeIf { it.isNotEmpty() }
                    ?: "开通会员权益升级"
            } else {
                // 显示进度条
                binding.viewProgress.visibility = View.VISIBLE
                binding.viewProgressBg.visibility = View.VISIBLE
                binding.layoutProgress.visibility = View.VISIBLE
                binding.tvCurLevel.visibility = View.VISIBLE
                binding.tvNextLevel.visibility = View.VISIBLE

                binding.tvMainTip.text = progress.toNextLevelText
                binding.tvCurLevel.text = progress.curLevelName ?: ""
                binding.tvNextLevel.text = progress.nextlevelName ?: ""
                // progress arrives as a string. A null or unparsable value becomes 0, which hides
                // the fill.
                setProgress(progress.progress?.toFloatOrNull() ?: 0f)
            }
        }

        private fun setProgress(progress: Float) {
            // For example, "0.35" fills 35% of the width, "1.4" clamps to 1 (full) and "-0.2"
            // clamps to 0.
            val clamped = progress.coerceIn(0f, 1f)
            binding.viewProgress.apply {
                scaleX = clamped
                // At 0 the fill is made INVISIBLE rather than GONE, so it keeps its layout slot
                // while the background track stays shown.
                visibility = if (clamped > 0f) View.VISIBLE else View.INVISIBLE
            }
        }

        private fun bindLevelStyle(item: VipDataVoItem) {
            // When the factory has no style for this level id, none of the style below is applied.
            val style = VipLevelStyleFactory.styleFor(item.levelId) ?: return
            binding.apply {
                clCardBg.setBackgroundResource(style.bgRes)
                tvActivation.setBackgroundResource(style.activationBgRes)
                tvActivation.setTextColor(style.activationTextColor)
                tvMainTip.setTextColor(style.mainTipTextColor)
                style.subLevelTextColor?.let {
                    tvCurLevel.setTextColor(it)
                    tvNextLevel.setTextColor(it)
                }
                with(TextViewKtUtil) { tvMainLevel.applyVerticalGradient(style.gradientTop, style.gradientBottom) }
                viewProgressBg.setBackgroundResource(style.progressBgRes)

                // 仅在动图资源变化时重新加载
                if (cachedGifRes != style.gifRes) {
                    // The cache is updated before the request is made, so the next bind with the
                    // same resource skips loading.
                    cachedGifRes = style.gifRes
                    val req = Glide.with(ivGif)
                        .load(style.gifRes)

                    // ImageStyle loads with Glide's defaults. GradientStyle caches only the source
                    // data on disk and applies no transformation.
                    when (style.glideConfig) {
                        VipStyleKind.ImageStyle -> {
                            req.into(ivGif)
                        }

                        VipStyleKind.GradientStyle -> {
                            req
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .dontTransform()
                                .into(ivGif)
                        }
                    }
                }
            }
        }
    }
}
