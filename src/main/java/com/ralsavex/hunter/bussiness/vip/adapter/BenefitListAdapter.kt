/*
 * Shows a list of Right benefits as rows with a name, a styled description, a logo and an arrow
 * that appears only when a jump URL exists. Tapping such a row routes to that URL. ListAdapter
 * diffs each submitted list with diffCallback: rows are matched by rightName and rebound when
 * equals reports a change. onBindViewHolder passes the position and the list size down so that VH
 * can hide the divider on the last row.
 */
package com.ralsavex.hunter.bussiness.vip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip.vo.Right
import com.ralsavex.hunter.common.util.TextViewKtUtil
import com.ralsavex.hunter.databinding.ItemBenefitBinding
import lib.common.router.api.Router
import lib.core.util.app.context.AppUtil

@NBSInstrumented
class BenefitListAdapter(private val mainLevelId: String) :
    ListAdapter<Right, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Right>() {
            // Identity is rightName alone, so two rights with the same name, or both null, are
            // treated as one row for moves and change animations.
            override fun areItemsTheSame(oldItem: Right, newItem: Right): Boolean {
                return isSameName(oldItem, newItem)
            }

            // Uses Right's equals and is only consulted after areItemsTheSame returns true.
            override fun areContentsTheSame(oldItem: Right, newItem: Right): Boolean {
                return isContentSame(oldItem, newItem)
            }

            private fun isContentSame(oldItem: Right, newItem: Right): Boolean {
                return oldItem == newItem
            }

            private fun isSameName(oldItem: Right, newItem: Right): Boolean {
                return oldItem.rightName == newItem.rightName
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only VH.
        bindHolder(holder as VH, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * viewType is ignored because there is a single row layout.
     */
    private fun createHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemBenefitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding, mainLevelId)
    }

    private fun bindHolder(holder: VH, position: Int) {
        val benefit = getItem(position)
        // For example, with 4 items the row at position 3 gets an invisible divider.
        holder.bind(benefit, position, this.itemCount)
    }

    @NBSInstrumented
    class VH(private val binding: ItemBenefitBinding, private val mainLevelId: String) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(right: Right, index: Int, size: Int) {
            binding.apply {
                // The last item keeps its divider space but hides the line
                divider.visibility = if (index == size - 1) View.INVISIBLE else View.VISIBLE
                tvBenefitName.text = right.rightName.orEmpty()
                // rightDesc may be null. It is styled by TextViewKtUtil using the color resource
                // cu.
                val content = TextViewKtUtil.highlightBraces(
                    right.rightDesc,
                    ContextCompat.getColor(tvBenefitContent.context, R.color.cu)
                )
                tvBenefitContent.text = content

                // Glide ties the request to this view, so a recycled row's earlier load is
                // replaced.
                Glide.with(ivBenefitLogo).load(right.rightUrl).into(ivBenefitLogo)
                // This matches the guard in onItemClick: the arrow shows only when a tap will
                // navigate.
                ivJump.isVisible = !right.jumpUrl.isNullOrEmpty()
                // The listener is set again on every bind so that a recycled row captures the
                // current right.
                root.setOnClickListener {
                    onItemClick(right, it)
                }
            }
        }

        private fun onItemClick(right: Right, it: View) {
            val jumpUrl = right.jumpUrl
            if (jumpUrl.isNullOrEmpty()) return
            // Navigation uses the application context, not the row's view context.
            Router.from(jumpUrl).navigate(AppUtil.APP.context)
        }
    }
}
