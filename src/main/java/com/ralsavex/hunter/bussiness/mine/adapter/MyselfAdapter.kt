package com.ralsavex.hunter.bussiness.mine.adapter

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.ralsavex.hunter.bussiness.mine.adapter.vh.BaseViewHolder
import com.ralsavex.hunter.bussiness.mine.adapter.vh.HeaderViewHolder
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo
import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo
import com.ralsavex.hunter.bussiness.mine.vo.MyselfToolsBaseVo
import com.ralsavex.hunter.common.util.FontUtils
import com.ralsavex.hunter.databinding.AdapterMyselfMaintoolItemBinding
import com.ralsavex.hunter.databinding.MyselfItemAnpaiEquityToolsBinding
import com.ralsavex.hunter.databinding.PersonalCenterViewLayoutBinding

/**
 * List of the "mine" tab: the header, then the sections the profile carries, in the order
 * [MyselfSection.buildSections] gives.
 */
class MyselfAdapter(private val actionHandler: ProfileActionHandler) : RecyclerView.Adapter<BaseViewHolder>() {

    /** Certification status of the user, read by the header's settings action. */
    var statusBarHeight: Int = 0

    private var profile = GetMyProfileVo()
    private var sections: List<MyselfSection> = listOf(MyselfSection.Header)
    private var scrollRatio = 0f

    private val woffBold: Typeface = FontUtils.interBoldTypeface
    private val itemBinder = MyselfItemBinder(actionHandler, woffBold)
    private val gradeBinder = GradeEquityBinder(actionHandler, woffBold)
    private val headerBinder = MyselfHeaderBinder(actionHandler, itemBinder, gradeBinder, woffBold)
    private val personalCenterBinder = PersonalCenterViewBinder(actionHandler)

    fun setMyProfile(vo: GetMyProfileVo?) {
        profile = vo ?: GetMyProfileVo()
        sections = MyselfSection.buildSections(profile)
    }

    /** Scroll progress of the page (0..1) under the head bar. */
    fun setScrollRatio(ratio: Float) {
        scrollRatio = ratio
    }

    fun release() {
        sections = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.size

    override fun getItemViewType(position: Int): Int = sections[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MyselfSection.TYPE_HEAD -> HeaderViewHolder.factory.create(
                inflater, parent,
                headerBinder.createActionCallback({ profile }, { statusBarHeight })
            )
            MyselfSection.TYPE_ANPAI_EQUITY ->
                AnPaiHolder(MyselfItemAnpaiEquityToolsBinding.inflate(inflater, parent, false))
            MyselfSection.TYPE_PERSONAL_CENTER_DIALOG, MyselfSection.TYPE_YANXUAN_INTEREST ->
                PersonalCenterHolder(PersonalCenterViewLayoutBinding.inflate(inflater, parent, false))
            else -> ToolsHolder(createToolsView(parent))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (val section = sections[position]) {
            is MyselfSection.Header -> headerBinder.bind(holder as HeaderViewHolder, profile)
            is MyselfSection.AnPaiEquity -> gradeBinder.bind((holder as AnPaiHolder).binding, section.data)
            is MyselfSection.PersonalCenterDialog ->
                personalCenterBinder.bindPersonalCenter((holder as PersonalCenterHolder).binding, section.data, true)
            is MyselfSection.StrictSelectionAuth ->
                personalCenterBinder.bindStrictSelection((holder as PersonalCenterHolder).binding, section.data)
            is MyselfSection.CenterBanners -> bindTools(holder as ToolsHolder, section.data, false)
            is MyselfSection.BuyerTools -> bindTools(holder as ToolsHolder, section.data, false)
            is MyselfSection.BaoMaiTools -> bindTools(holder as ToolsHolder, section.data, false)
            is MyselfSection.BaoMaiSellerTools -> bindTools(holder as ToolsHolder, section.data, false)
            is MyselfSection.StrictSelectionSellerTools -> bindTools(holder as ToolsHolder, section.data, false)
            is MyselfSection.RecommendTools -> bindTools(holder as ToolsHolder, section.data, true)
            is MyselfSection.BMSendInspectEntry -> {
                val tools = holder as ToolsHolder
                val data = section.data
                tools.title.text = listOfNotNull(data.leftText, data.rightText).joinToString("  ")
                tools.items.removeAllViews()
                tools.itemView.setOnClickListener { actionHandler.onJumpUrl(data.jumpUrl) }
            }
        }
    }

    private fun createToolsView(parent: ViewGroup): LinearLayout {
        val context = parent.context
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(context).apply {
                textSize = 15f
                gravity = Gravity.CENTER_VERTICAL
                typeface = Typeface.DEFAULT_BOLD
            })
            addView(FlexboxLayout(context).apply { flexWrap = FlexWrap.WRAP })
        }
    }

    /** A titled grid of tool items, four to a row. */
    private fun bindTools(holder: ToolsHolder, vo: MyselfToolsBaseVo, recommend: Boolean) {
        holder.itemView.setOnClickListener(null)
        holder.title.text = vo.title.orEmpty()
        holder.title.visibility = if (vo.title.isNullOrBlank()) View.GONE else View.VISIBLE
        val container = holder.items
        container.removeAllViews()
        vo.itemList.orEmpty().forEach { item: MyProfileItemInfo? ->
            if (item == null) return@forEach
            val itemBinding = AdapterMyselfMaintoolItemBinding.inflate(LayoutInflater.from(container.context), container, false)
            itemBinding.root.layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT
            ).apply { flexBasisPercent = 0.25f - 0.001f }
            val refs = CommonItemRefs(
                itemBinding.root,
                itemBinding.valueText,
                itemBinding.iconImage,
                itemBinding.titleText,
                null,
                itemBinding.badgeText,
                itemBinding.redDot,
                itemBinding.descriptionText,
                null,
            )
            if (recommend) {
                itemBinder.bindRecommendItem(item, refs)
            } else {
                itemBinder.bindCommonItem(item, refs, false) { actionHandler.onItemClick(it) }
            }
            container.addView(itemBinding.root)
        }
    }

    private class AnPaiHolder(val binding: MyselfItemAnpaiEquityToolsBinding) : BaseViewHolder(binding.root)

    private class PersonalCenterHolder(val binding: PersonalCenterViewLayoutBinding) : BaseViewHolder(binding.root)

    private class ToolsHolder(view: LinearLayout) : BaseViewHolder(view) {
        val title: TextView = view.getChildAt(0) as TextView
        val items: FlexboxLayout = view.getChildAt(1) as FlexboxLayout
    }
}
