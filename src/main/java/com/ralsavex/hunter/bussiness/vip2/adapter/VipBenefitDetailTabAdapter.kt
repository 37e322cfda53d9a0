/*
 * Drives a list of benefit tabs built from Right items, marking the tab whose rightId equals
 * selectedRightId. setRights replaces the data and rebinds every row. setSelectedRightId rebinds
 * only the old and new selected rows with a payload, so they restyle without reloading the icon or
 * width. Clicks pass the Right and its root view to onItemClick.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lib.util.AppHolder
import com.bumptech.glide.Glide
import com.ralsavex.hunter.bussiness.vip2.vo.Right
import com.ralsavex.hunter.databinding.ItemVipBenefitDetailTabBinding

class VipBenefitDetailTabAdapter(
    private val onItemClick: (Right, View) -> Unit,
) : RecyclerView.Adapter<VipBenefitDetailTabAdapter.VH>() {

    companion object {
        /**
         * When this payload is present, the partial bind only updates the selection styling.
         */
        private const val PAYLOAD_SELECTED_STATE = "payload_selected_state"
    }

    private var selectedRightId: String? = null
    private val rights = arrayListOf<Right>()

    fun setRights(rights: List<Right>, selectedRightId: String?) {
        this.rights.clear()
        this.rights.addAll(rights)
        this.selectedRightId = selectedRightId
        notifyDataSetChanged()
    }

    /**
     * Returns early if the id is unchanged. The old position is found before selectedRightId is
     * overwritten. An absent id gives -1 and no notify, and with duplicate ids only the first
     * match refreshes.
     */
    fun setSelectedRightId(rightId: String?) {
        if (selectedRightId == rightId) {
            return
        }
        val oldPosition = rights.indexOfFirst { it.rightId == selectedRightId }
        selectedRightId = rightId
        val selectedPosition = rights.indexOfFirst { it.rightId == rightId }
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition, PAYLOAD_SELECTED_STATE)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition, PAYLOAD_SELECTED_STATE)
        }
    }

    /**
     * Example: 1080 px over 3 tabs gives 360 px. With zero tabs, or five or more, it returns a
     * fixed 80 dp, which also avoids dividing by zero.
     */
    fun getItemWidth(parentWidth: Int): Int {
        return if (rights.size in 1..4) {
            parentWidth / rights.size
        } else {
            AppHolder.densityUtil.dp2px(80f)
        }
    }

    /**
     * Returns -1 when no tab has this id.
     */
    fun indexOfRightId(rightId: String?): Int {
        return rights.indexOfFirst { it.rightId == rightId }
    }

    override fun getItemCount(): Int = rights.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemVipBenefitDetailTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(rights[position], rights.size, rights[position].rightId == selectedRightId)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // Without the selection payload, falls back to the full bind.
        if (!payloads.contains(PAYLOAD_SELECTED_STATE)) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.setSelectedState(rights[position].rightId == selectedRightId)
        }
    }

    inner class VH(private val binding: ItemVipBenefitDetailTabBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(right: Right, size: Int, selected: Boolean) {
            // Reassigns layoutParams so the new width is applied. Unlike getItemWidth, this
            // divides the screen width.
            binding.root.layoutParams = binding.root.layoutParams.also {
                it.width = if (size in 1..4) AppHolder.dimens.getScreenWidth() / size else AppHolder.densityUtil.dp2px(80f)
            }
            binding.tvRightName.text = right.rightName ?: ""
            setSelectedState(selected)
            Glide.with(binding.ivRightIcon).load(right.rightUrl).into(binding.ivRightIcon)
            binding.root.setOnClickListener {
                onItemClick(right, binding.root)
            }
        }

        /**
         * Selected tabs get bold text, full opacity and a visible indicator. Other tabs drop to
         * 0.6 alpha and hide the indicator.
         */
        fun setSelectedState(selected: Boolean) {
            with(binding) {
                tvRightName.paint.isFakeBoldText = selected
                ivRightIcon.alpha = (if (selected) 1f else 0.6f).toFloat()
                tvRightName.alpha = (if (selected) 1f else 0.6f).toFloat()
                vSelectedIndicator.visibility = if (selected) View.VISIBLE else View.GONE
            }
        }
    }
}
