/*
 * Shows VIP member cards in a RecyclerView and reports which card the user taps. setData replaces
 * the backing list, and RecyclerView then calls onCreateViewHolder and onBindViewHolder, which
 * hand off to inflateViewHolder and bindItem. Each ViewHolder binds text, progress and level
 * styling from one VipDataVoItem. A tap only reports its position through onItemSelected; the
 * highlight moves only when the caller then calls setSelectedPosition. Every method first asks
 * PatchProxy with changeQuickRedirect, and when that call reports isSupported, the method returns
 * at once (with the proxy's result where one is needed) and skips its own body.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip2.vo.VipDataVoItem
import com.ralsavex.hunter.common.util.TextViewKtUtil
import com.ralsavex.hunter.common.util.TypefaceUtil
import com.ralsavex.hunter.databinding.ItemVipDetailMemberCartBinding

/**
 * VIP详情会员卡列表适配器。
 */
@NBSInstrumented
class MemberCardAdapter(
    private val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position; setData replaces its contents in one step.
     */
    private val items = mutableListOf<VipDataVoItem>()
    /**
     * Index of the highlighted card, or -1 when no card is highlighted.
     */
    private var selectedPosition = -1

    /**
     * Binds the card's content first, then sets the selected state on the root view so its
     * selected drawable states follow selectedPosition.
     */
    fun bindItem(holder: ViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf(holder, position),
                this,
                changeQuickRedirect,
                false,
                9428,
                arrayOf(ViewHolder::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        holder.bind(items[position])
        holder.itemView.isSelected = position == selectedPosition
    }

    /**
     * attachToParent is false because RecyclerView adds the item view itself; the holder gets the
     * same onItemSelected callback that was passed to the adapter.
     */
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(parent, viewType),
            this,
            changeQuickRedirect,
            false,
            9427,
            arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType),
            ViewHolder::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ViewHolder
        }
        val binding = ItemVipDetailMemberCartBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, onItemSelected)
    }

    /**
     * The selection index is kept across data changes unless it falls outside the new list: with
     * card 5 selected and a new list of 3 items, selectedPosition becomes -1, while card 2 stays
     * selected even if its content changed.
     */
    fun setData(newData: List<VipDataVoItem>) {
        if (PatchProxy.proxy(
                arrayOf(newData),
                this,
                changeQuickRedirect,
                false,
                9425,
                arrayOf(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        items.clear()
        items.addAll(newData)
        if (selectedPosition >= items.size) {
            selectedPosition = -1
        }
        // Rebinds every visible item, so both the new content and the selection state are redrawn.
        notifyDataSetChanged()
    }

    /**
     * Moves the highlight by rebinding only the two rows involved; for example, going from 1 to 3
     * calls notifyItemChanged(1) and notifyItemChanged(3).
     */
    fun setSelectedPosition(position: Int) {
        if (PatchProxy.proxy(
                arrayOf(position),
                this,
                changeQuickRedirect,
                false,
                9426,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Selecting the card that is already selected causes no rebind.
        if (selectedPosition == position) {
            return
        }
        val oldPos = selectedPosition
        selectedPosition = position
        // With no previous selection there is no old row to clear.
        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(
            emptyArray<Any?>(),
            this,
            changeQuickRedirect,
            false,
            9429,
            emptyArray<Class<*>?>(),
            Int::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return items.size
    }

    /**
     * The row tag is set before the PatchProxy check, so it is recorded even when the proxy takes
     * over the call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        if (PatchProxy.proxy(
                arrayOf(holder, position),
                this,
                changeQuickRedirect,
                false,
                9431,
                arrayOf(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The cast relies on onCreateViewHolder producing this adapter's ViewHolder.
        bindItem(holder as ViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(parent, viewType),
            this,
            changeQuickRedirect,
            false,
            9430,
            arrayOf(
                ViewGroup::class.java,
                Int::class.javaPrimitiveType
            ),
            RecyclerView.ViewHolder::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        return inflateViewHolder(parent, viewType)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds one card's views. It survives recycling, so the state it keeps (cachedGifRes) carries
     * over from one position to the next.
     */
    @NBSInstrumented
    class ViewHolder(
        private val binding: ItemVipDetailMemberCartBinding,
        private val onItemSelected: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 上次传给 Glide 的 gifRes，用于跳过相同样式时的重复加载
         */
        private var cachedGifRes: Int? = null

        /**
         * Runs once per holder, not on each bind. pivotX 0 makes the scaleX set in
         * setProgressScale grow the bar from its left edge.
         */
        init {
            binding.viewProgress.apply {
                this.pivotX = 0f
                this.pivotY = this.height / 2f
                this.setHasTransientState(true)
            }
            // The listener reads the position at click time through onItemClick, not a position
            // captured when the holder was bound.
            itemView.setOnClickListener { view ->
                onItemClick(this, view)
            }
        }

        /**
         * Order matters only in that bindVipStyle comes last and may return early through its gif
         * cache.
         */
        fun bind(item: VipDataVoItem) {
            if (PatchProxy.proxy(
                    arrayOf(item),
                    this,
                    changeQuickRedirect,
                    false,
                    9432,
                    arrayOf(VipDataVoItem::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            bindLevelName(item)
            bindProgress(item)
            bindVipStyle(item)
        }

        /**
         * 绑定 VIP 等级样式，gifRes 未变化时不重复加载动图。
         */
        private fun bindVipStyle(item: VipDataVoItem) {
            if (PatchProxy.proxy(
                    arrayOf(item),
                    this,
                    changeQuickRedirect,
                    false,
                    9435,
                    arrayOf(VipDataVoItem::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // When no style exists for levelId, nothing below runs, cachedGifRes included.
            val style = VipLevelStyleFactory.styleFor(item.levelId) ?: return
            binding.apply {
                this.viewCardBg.setBackgroundResource(style.bgRes)
                this.tvActivation.setTextColor(style.activationTextColor)
                this.tvMainTip.setTextColor(style.mainTipTextColor)
                // The sub-level colour is optional; without it, tvCurLevel and tvNextLevel keep
                // their current colour.
                style.subLevelTextColor?.let { color ->
                    this.tvCurLevel.setTextColor(color.toInt())
                    this.tvNextLevel.setTextColor(color.toInt())
                }
                // with(TextViewKtUtil) brings applyVerticalGradient into scope as an extension on
                // tvMainLevel.
                with(TextViewKtUtil) { tvMainLevel.applyVerticalGradient(style.gradientTop, style.gradientBottom) }
                this.viewProgressBg.setBackgroundResource(style.progressBgRes)
            }
            // 相同样式跳过重复 Glide 加载
            if (cachedGifRes == style.gifRes) return
            // Because the holder is recycled, a card whose gifRes matches the previously bound
            // card, such as another level that uses the same gif, skips a new Glide request.
            cachedGifRes = style.gifRes
            val request = Glide.with(binding.ivGif).load(style.gifRes)
            // ImageStyle uses Glide's default request. GradientStyle caches the unmodified source
            // data on disk and applies no transformation to the image.
            when (style.glideConfig) {
                VipStyleKind.ImageStyle ->
                    request.into(binding.ivGif)
                VipStyleKind.GradientStyle ->
                    request.diskCacheStrategy(DiskCacheStrategy.DATA).dontTransform().into(binding.ivGif)
            }
        }

        /**
         * 绑定开通状态文案与等级名称。
         */
        private fun bindLevelName(item: VipDataVoItem) {
            if (PatchProxy.proxy(
                    arrayOf(item),
                    this,
                    changeQuickRedirect,
                    false,
                    9433,
                    arrayOf(VipDataVoItem::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            binding.apply {
                // A null curMainLevel counts as false and shows the other-level text.
                tvActivation.text =
                    if (item.curMainLevel == true) {
                        tvActivation.context.getString(R.string.text_cur_level_activation)
                    } else {
                        tvActivation.context.getString(R.string.text_other_level_activation)
                    }
                // The typeface is loaded again on every bind.
                tvMainLevel.typeface = TypefaceUtil.loadTypeface(tvMainLevel.context)
                tvMainLevel.text = item.showLevelName
            }
        }

        /**
         * 绑定进度信息。
         * 提示文案依次取：有效期、toNextLevelText、memberText、默认文案；
         * 有 toNextLevelText 时显示进度条及前后等级名称。
         */
        private fun bindProgress(item: VipDataVoItem) {
            if (PatchProxy.proxy(
                    arrayOf(item),
                    this,
                    changeQuickRedirect,
                    false,
                    9434,
                    arrayOf(VipDataVoItem::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val upgradeProgress = item.upgradeProgress
            val ctx = binding.tvMainTip.context
            // Falls back in order: effectiveDate, toNextLevelText, memberText, then the default. A
            // blank date or progress text is skipped. memberText is only required to be non-empty,
            // so a memberText of spaces is still shown. Example: date "" and toNextLevelText "Need
            // 200 more" gives "Need 200 more".
            val hText =
                // 1. 有有效期时显示有效期
                item.effectiveDate?.takeIf { it.isNotBlank() }?.let {
                    "${ctx.getString(R.string.text_effective_date).trim()} $it"
                }
                // 2. 其次显示进度描述，再次显示 memberText，都没有时显示默认文案
                    ?: upgradeProgress?.toNextLevelText?.takeIf { it.isNotBlank() }
                ?: item.memberText?.takeIf { it.isNotEmpty() }
                ?: ctx.getString(R.string.text_member_tip_default)
            binding.tvMainTip.text = hText
            val toNextLevelText = upgradeProgress?.toNextLevelText
            // The explicit upgradeProgress null check lets the compiler smart-cast it for the
            // property reads below.
            if (!toNextLevelText.isNullOrBlank() && upgradeProgress != null) {
                // viewProgress is made visible here, but setProgressScale may switch it back to
                // INVISIBLE.
                binding.viewProgress.visibility = View.VISIBLE
                binding.viewProgressBg.visibility = View.VISIBLE
                binding.viewProgressIndicator.visibility = View.VISIBLE
                binding.tvCurLevel.visibility = View.VISIBLE
                binding.tvNextLevel.visibility = View.VISIBLE
                binding.tvCurLevel.text = upgradeProgress.curLevelName.orEmpty()
                binding.tvNextLevel.text = upgradeProgress.nextlevelName.orEmpty()
                // progress is a string. A null or unparsable value becomes 0, and "0.45" becomes
                // 0.45.
                val progress = upgradeProgress.progress?.toFloatOrNull() ?: 0f
                setProgressScale(progress)
            } else {
                binding.viewProgress.visibility = View.GONE
                binding.viewProgressBg.visibility = View.GONE
                binding.viewProgressIndicator.visibility = View.GONE
                binding.tvCurLevel.visibility = View.GONE
                binding.tvNextLevel.visibility = View.GONE
            }
        }

        /**
         * Scales the filled bar horizontally from its left pivot. Examples: 1.3 is clamped to 1,
         * -0.2 is clamped to 0, and 0.45 fills 45% of the width.
         */
        private fun setProgressScale(scale: Float) {
            if (PatchProxy.proxy(
                    arrayOf(scale),
                    this,
                    changeQuickRedirect,
                    false,
                    9436,
                    arrayOf(java.lang.Float.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val clamped = scale.coerceIn(0f, 1f)
            // An empty bar is INVISIBLE, not GONE, so it keeps its space in the layout.
            binding.viewProgress.visibility = if (clamped > 0f) View.VISIBLE else View.INVISIBLE
            binding.viewProgress.scaleX = clamped
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Lives in the companion, so it receives the holder explicitly. onClickEventEnter is
             * paired with onClickEventExit on both return paths.
             */
            private fun onItemClick(holder: ViewHolder, view: View) {
                NBSActionInstrumentation.onClickEventEnter(view)
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf(holder, view),
                    null,
                    changeQuickRedirect,
                    true,
                    9437,
                    arrayOf(
                        ViewHolder::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                )
                if (patchProxyResult.isSupported) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                AutoTrackClick.autoTrackOnClick(view)
                val adapterPosition = holder.adapterPosition
                // NO_POSITION is returned for a holder that is no longer tied to an adapter
                // position, so such clicks are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    holder.onItemSelected(adapterPosition)
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }
}
