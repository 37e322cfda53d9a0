/*
 * Displays groups of rights as cards whose background and tag styling depend on one level string
 * shared by the whole adapter. setLevel stores that level and rebinds every row, and
 * onBindViewHolder passes each group plus the current level to VH.bind. There the rights are
 * sorted by rightOrder and handed to a nested BenefitGroupRightAdapter inside a GridLayoutManager.
 * Clicking a group's tag reports the first sorted right through onShowBenefitDetail. The inner
 * grid's layout manager is replaced only when the column count changes, and a layout request is
 * posted after each list submission.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip2.vo.Right
import com.ralsavex.hunter.bussiness.vip2.vo.RightGroup
import com.ralsavex.hunter.databinding.ItemBenefitGroupV2Binding

/**
 * Both callbacks are forwarded to every VH and from there to its own inner adapter;
 * onSubAccountManageClick defaults to a no-op.
 */
class BenefitGroupAdapter(
    private val onShowBenefitDetail: (Right) -> Unit,
    private val onSubAccountManageClick: (String?) -> Unit = {},
) : ListAdapter<RightGroup, BenefitGroupAdapter.VH>(DiffCallback) {
    // Dedicated drawables exist for "02", "03" and "04"; only "04" also changes the tag text color
    // and its end icon.
    companion object BenefitStyles {
        /**
         * Parsed once and returned as a color int, so tagTextColorValueRes yields a color value,
         * not a resource id.
         */
        private val highlightColor = Color.parseColor("#FFEDD5")

        private fun groupBackgroundRes(level: String?): Int {
            return when (level) {
                "02" -> R.drawable.un
                "03" -> R.drawable.um
                "04" -> R.drawable.uo
                else -> R.drawable.up
            }
        }

        private fun tagBackgroundRes(level: String?): Int {
            return when (level) {
                "02" -> R.drawable.ur
                "03" -> R.drawable.uq
                "04" -> R.drawable.us
                else -> R.drawable.ut
            }
        }

        private fun tagTextColorValueRes(level: String?): Int {
            return if (level == "04") {
                highlightColor
            } else Color.WHITE
        }

        private fun tagDrawableEndRes(level: String?): Int {
            return if (level == "04") {
                R.drawable.wk
            } else R.drawable.wl
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<RightGroup>() {
        private fun isSameContent(oldGroup: RightGroup, newGroup: RightGroup): Boolean {
            // Contents match when RightGroup equals says so; a false result makes DiffUtil rebind
            // that row.
            return oldGroup == newGroup
        }

        private fun isSameItem(oldGroup: RightGroup, newGroup: RightGroup): Boolean {
            // Items match on the same non-null groupId, or failing that the same non-null
            // groupTitle. For example, two groups with null ids both titled "A" match, while two
            // groups with null id and null title never match.
            return (oldGroup.groupId == newGroup.groupId && oldGroup.groupId != null)
                    || (oldGroup.groupTitle == newGroup.groupTitle && oldGroup.groupTitle != null)
        }

        override fun areItemsTheSame(oldItem: RightGroup, newItem: RightGroup): Boolean {
            return isSameItem(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: RightGroup, newItem: RightGroup): Boolean {
            return isSameContent(oldItem, newItem)
        }

    }

    // Shared by all rows and not part of the diffed items, so DiffUtil cannot detect a change to
    // it.
    private var level: String? = null

    /**
     * 绑定单条数据
     */
    private fun bindItem(holder: VH, position: Int) {
        val item = getItem(position)
        holder.bind(item, level)
    }

    /**
     * 创建条目 ViewHolder 使用 viewBinding 替代 layoutId
     */
    private fun createItem(parent: ViewGroup, viewType: Int) = VH(
        binding = ItemBenefitGroupV2Binding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),
        onShowBenefitDetail = onShowBenefitDetail,
        onSubAccountManageClick = onSubAccountManageClick
    )

    fun setLevel(level: String?) {
        // Skipping an unchanged level avoids rebinding every row for nothing.
        if (this.level == level) return
        this.level = level
        // Forces every current row to restyle with the new level; with zero items this does
        // nothing.
        notifyItemRangeChanged(
            0, itemCount
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) = bindItem(
        holder, position
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH = createItem(parent, viewType)

    class VH(
        private val binding: ItemBenefitGroupV2Binding,
        private val onShowBenefitDetail: (Right) -> Unit,
        private val onSubAccountManageClick: (String?) -> Unit = {},
    ) : RecyclerView.ViewHolder(binding.root) {
        // Each holder keeps one inner adapter and reuses it across binds.
        private val rightAdapter = BenefitGroupRightAdapter(
            onShowBenefitDetail,
            onSubAccountManageClick
        )
        // -1 matches no real column count, so the first bind always installs a layout manager.
        private var spanCount = -1

        companion object {
            private fun scheduleRelayout(binding: ItemBenefitGroupV2Binding) {
                // Posting defers the layout requests to a later message-loop turn, after the
                // submitted list has been applied.
                binding.list.post {
                    relayout(
                        binding
                    )
                }
            }

            private fun onRightClick(rights: List<Right>, vh: VH, view: View) {
                val rightClickListener = vh.onShowBenefitDetail
                // Only the first right of the sorted list is reported; an empty group makes the
                // click do nothing.
                val right = rights.firstOrNull()
                if (right != null) {
                    rightClickListener(right)
                }
            }

            private fun relayout(binding: ItemBenefitGroupV2Binding) {
                //布局请求
                binding.list.requestLayout()
                binding.root.requestLayout()
            }


        }

        init {
            binding.list.also { recyclerView ->
                recyclerView.adapter = rightAdapter
                // The grid sits inside the outer list, so it must not scroll on its own, and its
                // size can change with content.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.setHasFixedSize(false)
            }
        }

        fun bind(
            group: RightGroup,
            level: String?
        ) {
            // Column count from the group layout; falls back to 3 when missing or not positive
            val columns = group.layout?.defaultColumns?.takeIf { it > 0 } ?: 3
            val root = binding.root
            // Styles are keyed by the value passed to setLevel. Unmatched values, including null,
            // fall to the else branch.
            val styles = BenefitGroupAdapter.BenefitStyles
            root.setBackgroundResource(
                styles.groupBackgroundRes(level)
            )
            val titleView = binding.label
            var groupTitle = group.groupTitle
            if (groupTitle == null) {
                // A missing title is shown as empty text.
                groupTitle = ""
            }
            titleView.text = groupTitle
            val tagView = binding.subLabel
            tagView.setBackgroundResource(
                styles.tagBackgroundRes(level)
            )
            tagView.setTextColor(
                styles.tagTextColorValueRes(level)
            )
            val drawableEnd = styles.tagDrawableEndRes(
                level
            )
            tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, drawableEnd, 0
            )
            var rights = group.rights
            if (rights == null) {
                // Missing rights become an empty grid.
                rights = emptyList()
            }
            val mutableList = rights.toMutableList()
            // sortedWith is stable, so rights with equal order keep their incoming order.
            val list = mutableList.sortedWith(RightOrderComparator())
            val vh = this
            // The listener captures this bind's sorted list, so a recycled holder reports the
            // current group.
            tagView.setOnClickListener { view ->
                BenefitGroupAdapter.VH.onRightClick(
                    list, vh, view
                )
            }
            rightAdapter.setSpanCount(
                columns
            )
            val adapter = rightAdapter
            adapter.setLevel(
                level
            )
            // A new manager is built only when columns change; for example, going from 3 to 4
            // columns rebuilds it, while 3 to 3 keeps the existing one.
            if (spanCount != columns) {
                spanCount = columns
                val recyclerView = binding.list
                val layoutManager = GridLayoutManager(
                    recyclerView.context, columns
                )

                val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(
                    ) {
                    override fun getSpanSize(
                        position: Int
                    ): Int {
                        // The lookup captures the same columns value as its manager, so the span
                        // sizes stay consistent with that grid.
                        return rightAdapter.getItemSpan(
                            position, columns
                        )
                    }
                }

                layoutManager.spanSizeLookup =
                    spanSizeLookup
                recyclerView.layoutManager =
                    layoutManager
            }
            val submitAdapter = rightAdapter
            submitAdapter.submitList(
                list
            ) {
                // Runs once the inner adapter has committed the list, so the relayout sees the new
                // items.
                BenefitGroupAdapter.VH.scheduleRelayout(
                    binding
                )
            }
        }

        // Orders rights by rightOrder; rights without an order go last
        private class RightOrderComparator() : Comparator<Right> {
            override fun compare(
                first: Right,
                second: Right
            ): Int {
                // Missing orders count as Int.MAX_VALUE; for example, orders 2, null and 1 sort to
                // 1, 2 and then null.
                return compareValues(
                    first.rightOrder ?: Int.MAX_VALUE,
                    second.rightOrder ?: Int.MAX_VALUE
                )
            }
        }

    }


}
