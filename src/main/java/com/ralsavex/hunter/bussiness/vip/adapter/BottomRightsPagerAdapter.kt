/*
 * Binds each main membership level to one page holding a header, a horizontal strip of sub-level
 * tabs and a nested ViewPager2 of benefit pages. onBindViewHolder passes the level and its
 * position to ViewHolder.bind. bind picks a color from levelId, then binds the header, the
 * sub-levels and the benefits in that order, because the benefit step needs the details list and
 * indicator helper that the sub-level step returns. The selected sub-index for each page is kept
 * outside the adapter: it is read through getSubIndex and written back through onSubIndexSelected,
 * while each page's indicator helper is stored in indicatorHelperMap by position. Tab clicks move
 * the inner pager and inner page changes update the tabs, so the two stay in step.
 */
package com.ralsavex.hunter.bussiness.vip.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.log.Logger
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip.view.SubLevelTabIndicatorHelper
import com.ralsavex.hunter.bussiness.vip.vo.LevelDetail
import com.ralsavex.hunter.bussiness.vip.vo.VipDataVoItem
import com.ralsavex.hunter.common.util.TextViewKtUtil
import com.ralsavex.hunter.common.util.TypefaceUtil
import com.ralsavex.hunter.databinding.ItemSubLevelRightsPageBinding
import ui.widget.toast.core.TipToast
import lib.common.ui.toast.ToastStyle
import kotlin.math.abs

/**
 * Describe:
 * <p>
 * {@link RecyclerView.Adapter} 适配器，将会员等级数据 {@link VipDataVoItem} 转化为对应的权益页视图。
 *
 */
@NBSInstrumented
class BottomRightsPagerAdapter(
    private val context: Context,
    private val fragment: Fragment,
    private val mainLevels: List<VipDataVoItem>,
    private val indicatorHelperMap: MutableMap<Int, SubLevelTabIndicatorHelper>,
    private val getSubIndex: (Int) -> Int,
    private val onSubIndexSelected: (Int, Int) -> Unit
) : RecyclerView.Adapter<BottomRightsPagerAdapter.ViewHolder>() {

    /**
     * An inner class, so holders reach the adapter's context, fragment and callbacks; because
     * holders are recycled, every bind must replace the state left by the previous level.
     */
    inner class ViewHolder(val binding: ItemSubLevelRightsPageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Replaced on every bindSubLevel; the tab-click lambda and the page callback read this
         * property rather than a captured value, so they act on the current adapter.
         */
        var subLevelAdapter: SubLevelTabAdapter? = null
            private set
        private var benefitAdapter: BenefitPagerAdapter? = null

        /**
         * Kept so a rebind can unregister the old callback, which captured the previous level's
         * position and details and would otherwise keep firing.
         */
        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        /**
         * Kept for the same reason, so a rebind can remove the old listener from the inner
         * RecyclerView before adding a new one.
         */
        private var benefitTouchListener: RecyclerView.OnItemTouchListener? = null

        private fun bindHeader(item: VipDataVoItem, colorRes: Int) {
            // A null effectiveDate gives an empty string, which bindTextWithIcon treats as a
            // signal to hide the text and its icon.
            val dateText =
                item.effectiveDate?.let { context.getString(R.string.a74) + it } ?: ""
            val saveMoneyText = item.saveMoneyText ?: ""
            binding.tvMemberRights.typeface = TypefaceUtil.loadTypeface(context)
            binding.tvMemberRights.text = item.memberTip ?: "会员权益"
            binding.tvMemberRights.setTextColor(ContextCompat.getColor(context, colorRes))
            binding.vLine.setBackgroundColor(ContextCompat.getColor(context, colorRes))
            bindTextWithIcon(binding.tvEndDate, binding.ivEndDate, dateText, colorRes)
            bindTextWithIcon(binding.tvSaveMoney, binding.ivSaveMoney, saveMoneyText, colorRes)
            if (!item.saveMoneyTips.isNullOrEmpty()) {
                binding.ivSaveMoney.setOnClickListener {
                    TipToast.make(
                        item.saveMoneyTips,
                        ToastStyle.DEFAULT
                    ).show()
                }
            } else {
                // Clearing the listener matters on a recycled holder, or a level without tips
                // would still show the previous level's toast.
                binding.ivSaveMoney.setOnClickListener(null)
            }
        }

        private fun bindSubLevel(
            item: VipDataVoItem,
            colorRes: Int,
            position: Int
        ): Pair<List<LevelDetail>, SubLevelTabIndicatorHelper> {
            val levelDetails = item.levelDetails ?: emptyList()
            // The indicator row shows only when there are at least two sub-levels; with zero or
            // one it is hidden.
            binding.llIndicator.isVisible = levelDetails.size > 1
            // Drops scroll listeners left on the recycled strip by an earlier bind before a new
            // helper is built on it.
            binding.rvSubLevel.clearOnScrollListeners()
            val helper = SubLevelTabIndicatorHelper(binding.rvSubLevel, binding.vIndicator, 16f)
            binding.rvSubLevel.setHasFixedSize(true)
            binding.rvSubLevel.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The click lambda moves the inner pager only when the index differs; that move fires
            // onPageSelected, which reports the choice through onSubIndexSelected.
            subLevelAdapter = SubLevelTabAdapter(
                levelDetails,
                colorRes,
                { newIndex ->
                    subLevelAdapter?.setSelectedPosition(newIndex)
                    helper.selectPosition(newIndex)
                    if (binding.vpBenefit.currentItem != newIndex) {
                        binding.vpBenefit.setCurrentItem(newIndex, true)
                    }
                }
            )
            binding.rvSubLevel.adapter = subLevelAdapter

            // The saved index comes from outside; getOrNull below turns an out-of-range index into
            // a hidden remind text, e.g. index 5 with 3 details.
            val localIndex = getSubIndex(position)
            subLevelAdapter?.setSelectedPosition(localIndex)
            // Overwrites any helper stored earlier for this position, so the map always holds the
            // helper of the latest bind.
            indicatorHelperMap[position] = helper
            binding.tvRemind.setTextColor(ContextCompat.getColor(context, colorRes))
            val remindText = levelDetails.getOrNull(localIndex)?.remindText
            binding.tvRemind.apply {
                if (remindText.isNullOrEmpty()) {
                    isVisible = false
                } else {
                    this.text = remindText
                    isVisible = true
                }
            }
            return levelDetails to helper
        }

        private fun bindBenefit(
            details: List<LevelDetail>,
            item: VipDataVoItem,
            helper: SubLevelTabIndicatorHelper,
            position: Int
        ) {
            // A fresh adapter on each bind with one page per sub-level; a null levelId is passed
            // as an empty string.
            benefitAdapter = BenefitPagerAdapter(
                fragment,
                details.size,
                item.levelId ?: "",
                position
            )
            binding.vpBenefit.adapter = benefitAdapter

            if (pageChangeCallback != null) {
                binding.vpBenefit.unregisterOnPageChangeCallback(pageChangeCallback!!)
            }
            // Scroll and state events are forwarded to the helper unchanged, while page selection
            // first updates the shared index, the tabs and the remind text.
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    helper.pageChangeCallback
                        .onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(pagePosition: Int) {
                    // Here position is the outer page and pagePosition the inner page, so the
                    // saved pair lets getSubIndex restore this tab on the next bind.
                    onSubIndexSelected(position, pagePosition)
                    subLevelAdapter?.setSelectedPosition(pagePosition)
                    val remindText = details.getOrNull(pagePosition)?.remindText
                    binding.tvRemind.apply {
                        if (remindText.isNullOrEmpty()) {
                            isVisible = false
                        } else {
                            this.text = remindText
                            isVisible = true
                        }
                    }
                    helper.pageChangeCallback.onPageSelected(pagePosition)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    helper.pageChangeCallback.onPageScrollStateChanged(state)
                }
            }
            binding.vpBenefit.registerOnPageChangeCallback(pageChangeCallback!!)

            // The callback is registered first, so this jump without animation runs onPageSelected
            // and refreshes the tabs and remind text; the check skips the call when the pager is
            // already there.
            val localIndex = getSubIndex(position)
            if (binding.vpBenefit.currentItem != localIndex) {
                binding.vpBenefit.setCurrentItem(localIndex, false)
            }
            helper.selectPosition(localIndex)

            // 监听ViewPager2内部的RecyclerView的触摸事件，实现精准的手势冲突处理
            val benefitRv = binding.vpBenefit.getChildAt(0) as? RecyclerView
            // ViewPager2's first child is its internal RecyclerView; if the cast fails, benefitRv
            // is null and no listener is attached.
            benefitTouchListener?.let { benefitRv?.removeOnItemTouchListener(it) }
            benefitTouchListener = object : RecyclerView.OnItemTouchListener {
                private var downX = 0f
                private var downY = 0f
                private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                private var isDragging = false
                private var isHorizontal = false

                // Always returns false, so it never takes events itself; it only decides whether
                // the parent may intercept.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = e.x
                            downY = e.y
                            isDragging = false
                            isHorizontal = false
                            // On touch down the parent is blocked until the drag direction is
                            // known.
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val dx = e.x - downX
                            val dy = e.y - downY
                            // Direction is fixed once per gesture, when either axis first passes
                            // touchSlop: with slop 8, dx -30 and dy 10 count as horizontal.
                            if (!isDragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                                isDragging = true
                                isHorizontal = abs(dx) > abs(dy)
                            }
                            if (isDragging) {
                                if (isHorizontal) {
                                    val currentItem = binding.vpBenefit.currentItem
                                    // With 3 details, currentItem 2 and dx -30 this is the right
                                    // edge, so the parent is allowed to take the swipe.
                                    val isAtRightEdge = (currentItem == details.size - 1) && (dx < 0)
                                    val isAtLeftEdge = (currentItem == 0) && (dx > 0)
                                    if (isAtRightEdge || isAtLeftEdge) {
                                        // 到达边缘，不拦截事件，交由父级ViewPager处理
                                        rv.parent.requestDisallowInterceptTouchEvent(false)
                                    } else {
                                        // 未到达边缘，内部RecyclerView处理滑动，并告知父级不要拦截
                                        rv.parent.requestDisallowInterceptTouchEvent(true)
                                    }
                                } else {
                                    // 垂直滑动，允许父级拦截
                                    rv.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                        // Up or cancel releases the parent; isHorizontal is reset on the next
                        // touch down.
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            isDragging = false
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    return false
                }
                // Left empty because onInterceptTouchEvent never returns true, so these events are
                // never routed here.
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            }
            benefitRv?.addOnItemTouchListener(benefitTouchListener!!)
        }

        private fun bindTextWithIcon(
            tv: TextView,
            iv: ImageView,
            text: String,
            @ColorRes colorRes: Int
        ) {
            // An empty text hides both the text and its icon; otherwise both are shown, and the
            // text, highlight and icon tint all use the same resolved color.
            if (text.isNotEmpty()) {
                val color = ContextCompat.getColor(context, colorRes)
                tv.text = TextViewKtUtil.highlightBraces(text, color)
                tv.isVisible = true
                iv.isVisible = true
                tv.setTextColor(color)
                ImageViewCompat.setImageTintList(iv, ColorStateList.valueOf(color))
            } else {
                tv.isVisible = false
                iv.isVisible = false
            }
        }

        fun bind(item: VipDataVoItem, position: Int) {
            // Only the three listed ids get their own color; a null or any other levelId falls
            // back to R.color.xi.
            val colorRes = when (item.levelId) {
                "02" -> R.color.a4
                "01" -> R.color.y
                "03" -> R.color.l
                else -> R.color.xi
            }
            bindHeader(item, colorRes)
            val (details, helper) = bindSubLevel(item, colorRes, position)
            bindBenefit(details, item, helper, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomRightsPagerAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemSubLevelRightsPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BottomRightsPagerAdapter.ViewHolder, position: Int) {
        Logger.log("87654-> onBindViewHolder position: $position")
        // Position indexes mainLevels directly, which is valid because getItemCount returns the
        // same list's size.
        holder.bind(mainLevels[position], position)
    }

    override fun getItemCount() = mainLevels.size
}
