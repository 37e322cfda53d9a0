/*
 * Drives a pager with one page per main membership level. Each page shows a title, three images
 * picked by level, a nested list of benefit groups and a red packet module. A full bind goes
 * through ViewHolder.bind, which renders everything and posts a relayout once the nested list has
 * committed its items. updateRedPacketStates swaps the shared red packet state map and selected
 * level, then notifies only the affected positions with a payload. The payload overload of
 * onBindViewHolder then rebinds just the red packet module, and benefit clicks send a flattened,
 * ordered rights list upward.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip2.vm.RedPacketModuleUiState
import com.ralsavex.hunter.bussiness.vip2.vo.Right
import com.ralsavex.hunter.bussiness.vip2.vo.RightGroup
import com.ralsavex.hunter.bussiness.vip2.vo.VipDataVoItem
import com.ralsavex.hunter.common.util.TypefaceUtil
import com.ralsavex.hunter.databinding.ItemSubLevelRightsPageV2Binding

/**
 * 底部权益页 Pager Adapter。
 *
 * 每页对应一个主会员等级的权益详情页。
 *
 * @param context Context，用于创建 View、加载字体、解析颜色与文案资源
 * @param mainLevels List<VipDataVoItem>，底部主会员等级列表
 * @param onClaimRedPacket 红包领取回调，参数为等级 ID
 * @param onRetryRedPacket 红包重试回调，参数为等级 ID
 * @param onShowBenefitDetail 查看权益说明回调，参数依次为当前主会员等级 ID、拉平后的权益列表、被点击的权益
 * @param onSubAccountManageClick 子账号管理按钮点击回调，参数为等级 ID
 */
class BottomRightsPagerAdapter(
    private val context: Context,
    private val mainLevels: List<VipDataVoItem>,
    private val onClaimRedPacket: (String) -> Unit,
    private val onRetryRedPacket: (String) -> Unit,
    private val onShowBenefitDetail: (String?, List<Right>, Right) -> Unit,
    private val onSubAccountManageClick: (String?) -> Unit = {}
) : RecyclerView.Adapter<BottomRightsPagerAdapter.ViewHolder>() {

    // Keyed by levelId with null turned into orEmpty(), the same key form used for lookups in
    // bindRedPacket and updateRedPacketStates; replaced as a whole map, not edited in place.
    private var redPacketStates: Map<String, RedPacketModuleUiState> = emptyMap()
    // Compared with each page's levelId.orEmpty() to work out the selected flag handed to the red
    // packet module.
    private var selectedLevelId: String? = null

    inner class ViewHolder(private val binding: ItemSubLevelRightsPageV2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set at the start of bind, so the click lambdas below always act on the level currently
         * shown by this recycled holder; while it is still null, benefit clicks are ignored.
         */
        private var item: VipDataVoItem? = null

        /**
         * 底部权益页权益列表适配器。
         * - 点击权益项后回调权益说明详情
         * - 点击子账号管理按钮后回调子账号管理
         */
        private val benefitGroupAdapter = BenefitGroupAdapter(
            { clickedRight ->
                val currentItem = item ?: return@BenefitGroupAdapter
                // The rights list is rebuilt on each click from the current item rather than
                // cached, so it matches whatever page this holder is showing at click time.
                onShowBenefitDetail.invoke(
                    currentItem.levelId,
                    flattenRightsV2(currentItem),
                    clickedRight
                )
            },
            { levelId ->
                onSubAccountManageClick.invoke(levelId)
            }
        )

        init {
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = benefitGroupAdapter
                // The list sizes with its content (setHasFixedSize(false)), which is why a
                // relayout is requested after every submit.
                isNestedScrollingEnabled = false
                setHasFixedSize(false)
            }
        }

        /**
         * 绑定权益页。
         * - item: VipDataVoItem，主会员等级数据
         *
         * 渲染规则：
         * - 标题文案取 levelDetails 第一项的 totalBenefits，为空时使用默认文案
         * - 标题颜色与各图片资源按 levelId 固定映射
         * - 列表内容统一通过 submitList(groups) 渲染，再在回调里触发一次重新布局
         */
        fun bind(item: VipDataVoItem) {
            this.item = item
            val firstGroup = item.levelDetails?.firstOrNull()
            val levelColor = getLevelColor(item.levelId)
            binding.titleText.typeface = TypefaceUtil.loadTypeface(context)
            // Falls back to the string resource when there is no first levelDetails entry or its
            // totalBenefits is null.
            binding.titleText.text = firstGroup?.totalBenefits ?: context.getString(R.string.q_)
            binding.titleText.setTextColor(ContextCompat.getColor(context, levelColor))
            binding.imageFirst.setImageResource(getLevelIconRes(item.levelId))
            binding.imageSecond.setImageResource(getLevelBadgeRes(item.levelId))
            binding.imageThird.setImageResource(getLevelBackgroundRes(item.levelId))
            benefitGroupAdapter.setLevel(item.levelId)

            // The completion callback runs after the list has applied the new groups, and only
            // then is the relayout scheduled.
            benefitGroupAdapter.submitList(getSortedRightGroupsV2(item)) {
                relayoutAfterSubmit()
            }
            // The full bind also refreshes the red packet module, so the full and payload paths
            // leave it in the same state.
            bindRedPacket(item)
        }

        fun bindRedPacket(item: VipDataVoItem) {
            binding.redPacketModule.bind(
                item.levelId.orEmpty(),
                redPacketStates[item.levelId.orEmpty()],
                selectedLevelId == item.levelId.orEmpty(),
                onClaimRedPacket,
                onRetryRedPacket
            )
        }

        /**
         * 列表提交完成后，post 一次重新布局。
         */
        private fun relayoutAfterSubmit() {
            // Posting moves the layout requests to a later message instead of issuing them inside
            // the submit callback.
            binding.recyclerView.post {
                relayoutBenefits()
            }
        }

        /**
         * 请求权益列表与外层容器重新布局。
         */
        private fun relayoutBenefits() {
            binding.recyclerView.requestLayout()
            // The root is also asked to relayout so the page's height can follow the nested list's
            // new height.
            binding.root.requestLayout()
        }

        /**
         * 拉平当前主会员等级的权益列表，供“查看权益说明”使用。
         *
         * 分组按 groupOrder 排序，分组内部 rights 按 rightOrder 升序排列，
         * rightOrder 为空时排在末尾。
         */
        private fun flattenRightsV2(item: VipDataVoItem): List<Right> {
            val rights = mutableListOf<Right>()
            // Example: groups with groupOrder 2, null, 1 come out as 1, 2, null; inside a group,
            // rights with rightOrder 3, null, 1 become 1, 3, null; null rights are dropped, and
            // equal keys keep their source order because sortedBy is stable.
            getSortedRightGroupsV2(item).forEach { group ->
                rights.addAll(
                    group.rights.orEmpty()
                        .filterNotNull()
                        .sortedBy { it.rightOrder ?: Int.MAX_VALUE }
                )
            }
            return rights
        }

        /**
         * 获取并排序权益分组列表。
         *
         * - 过滤掉 rights 为空的分组
         * - groupOrder 小的分组排在前面，groupOrder 为空时排在末尾
         */
        private fun getSortedRightGroupsV2(item: VipDataVoItem): List<RightGroup> {
            // Only the first levelDetails entry is read; null groups and groups whose rights are
            // null or empty are removed, and a null groupOrder sorts as Int.MAX_VALUE, so it goes
            // last.
            return item.levelDetails
                ?.firstOrNull()
                ?.rightGroups
                .orEmpty()
                .filterNotNull()
                .filterNot { it.rights.isNullOrEmpty() }
                .sortedBy { it.groupOrder ?: Int.MAX_VALUE }
        }

        /**
         * 根据会员等级返回第一张图片资源。
         *
         * @param level 当前主会员等级 ID
         * @return 当前等级对应的图片资源 id
         */
        private fun getLevelIconRes(level: String?): Int {
            // Any level other than the three constants, null included, gets the else resource; the
            // color and the other two image lookups follow the same mapping.
            return when (level) {
                LEVEL_02 -> R.drawable.ahq
                LEVEL_03 -> R.drawable.ahl
                LEVEL_04 -> R.drawable.ahv
                else -> R.drawable.ai6
            }
        }

        /**
         * 根据会员等级返回标题文案的颜色资源。
         *
         * @param level 当前主会员等级 ID
         * @return 当前等级对应的文字颜色资源 id
         */
        @ColorRes
        private fun getLevelColor(level: String?): Int {
            return when (level) {
                LEVEL_02 -> R.color.a7
                LEVEL_03 -> R.color.j
                LEVEL_04 -> R.color.a6
                else -> R.color.a0
            }
        }

        /**
         * 根据会员等级返回第二张图片资源。
         *
         * @param level 当前主会员等级 ID
         * @return 当前等级对应的图片资源 id
         */
        private fun getLevelBadgeRes(level: String?): Int {
            return when (level) {
                LEVEL_02 -> R.drawable.aib
                LEVEL_03 -> R.drawable.ai_
                LEVEL_04 -> R.drawable.aid
                else -> R.drawable.aif
            }
        }

        /**
         * 根据会员等级返回第三张图片资源。
         *
         * @param level 当前主会员等级 ID
         * @return 当前等级对应的图片资源 id
         */
        private fun getLevelBackgroundRes(level: String?): Int {
            return when (level) {
                LEVEL_02 -> R.drawable.aic
                LEVEL_03 -> R.drawable.aia
                LEVEL_04 -> R.drawable.aie
                else -> R.drawable.aig
            }
        }

    }

    /**
     * 更新红包模块状态，并对状态变化或涉及选中等级的页面做局部刷新。
     */
    fun updateRedPacketStates(
        stateMap: Map<String, RedPacketModuleUiState>,
        serializedSelectedLevelId: String?
    ) {
        // The old values are kept before overwriting so the loop below can compare each level's
        // old and new state.
        val previousStates = redPacketStates
        val previousSelectedLevelId = selectedLevelId
        redPacketStates = stateMap
        selectedLevelId = serializedSelectedLevelId

        // The union of old keys, new keys and the old and new selected ids; the set drops
        // duplicates so each level id is checked once.
        val changedLevelIds = linkedSetOf<String>()
        changedLevelIds += previousStates.keys
        changedLevelIds += stateMap.keys
        previousSelectedLevelId?.let { changedLevelIds += it }
        serializedSelectedLevelId?.let { changedLevelIds += it }

        changedLevelIds.toList().forEach { levelId ->
            val index = mainLevels.indexOfFirst { it.levelId.orEmpty() == levelId }
            if (index >= 0) {
                val prevState = previousStates[levelId]
                val nextState = stateMap[levelId]
                val prevSelected = previousSelectedLevelId == levelId
                val nextSelected = serializedSelectedLevelId == levelId
                // A page is refreshed when its state differs by equals, or when it was or becomes
                // selected. Example: with unchanged states and the selection moving from 02 to 03,
                // pages 02 and 03 are notified and 04 is not; a state that was removed (non-null
                // to null) also triggers a refresh.
                if (!(prevState == nextState && !prevSelected && !nextSelected)) {
                    notifyItemChanged(index, PAYLOAD_RED_PACKET)
                }
            }
        }
    }

    override fun getItemCount(): Int = mainLevels.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mainLevels[position])
    }

    /**
     * 为底部权益页创建单个分页的 ViewHolder。
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSubLevelRightsPageV2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * 当前仅红包状态允许局部更新；其它场景保持默认行为。
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any other payload list, including an empty one, goes to super, which does the full
        // two-argument bind.
        if (payloads.contains(PAYLOAD_RED_PACKET)) {
            holder.bindRedPacket(mainLevels[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private companion object {
        /**
         * Matched with payloads.contains, so it is compared by string equality.
         */
        const val PAYLOAD_RED_PACKET = "payload_red_packet"
        const val LEVEL_02 = "02"
        const val LEVEL_03 = "03"
        const val LEVEL_04 = "04"
    }
}
