/*
 * Shows a row of sub-level tabs, with the selected tab drawn larger in a bundled heavy font. The
 * host moves the selection with setSelectedPosition, which redraws only the two affected rows with
 * a payload. That payload lets the partial onBindViewHolder restyle those rows without rebinding
 * their text. Taps only report the position through onClick and do not change the selection
 * themselves.
 */
package com.ralsavex.hunter.bussiness.vip.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip.vo.LevelDetail
import com.ralsavex.hunter.common.util.AssetFontUtil

/**
 * 子等级 Tab 适配器
 *
 * @param data         子等级数据列表
 * @param textColorRes 文字颜色资源 ID
 * @param onClick      点击回调，参数为 position
 */
class SubLevelTabAdapter(
    private val data: List<LevelDetail?>,
    private val textColorRes: Int,
    private val onClick: (position: Int) -> Unit,
) : RecyclerView.Adapter<SubLevelTabAdapter.VH>() {

    /**
     * The first tab counts as selected before any call to setSelectedPosition.
     */
    private var selectedPosition = 0

    /** Alibaba-PuHuiTi-Heavy 字体，在 Adapter 级别缓存避免重复加载 */
    private var typeface: Typeface? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sub_level_tab, parent, false)

        // 在 onCreateViewHolder 中缓存字体，所有 VH 共用，只加载一次
        if (typeface == null) {
            typeface = AssetFontUtil.loadTypeface(
                parent.context, "Alibaba-PuHuiTi-Heavy.ttf"
            )
        }
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A full bind sets the text, the colour and the selection style.
        bindText(holder, position)
        applySelectedStyle(holder, position == selectedPosition)
    }

    /**
     * 部分刷新：当只有选中位置变化时调用，避免全量刷新闪烁
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        // Only this payload takes the short path. An empty payload list, as from a plain
        // notifyItemChanged, gets a full bind.
        if (payloads.contains(PAYLOAD_SELECTED_STATE)) {
            applySelectedStyle(holder, position == selectedPosition)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * 设置选中位置
     * 使用 payload 做局部刷新，只重绘新旧两个 item，避免 notifyDataSetChanged 闪烁
     */
    fun setSelectedPosition(position: Int) {
        // Selecting the current tab again sends no update.
        if (position == selectedPosition) return
        val old = selectedPosition
        selectedPosition = position
        // Both rows get the payload, so the old tab shrinks back to 14sp and the new one grows to
        // 17sp without rebinding their text.
        notifyItemChanged(old, PAYLOAD_SELECTED_STATE)
        notifyItemChanged(position, PAYLOAD_SELECTED_STATE)
    }

    /**
     * 统一应用选中/非选中样式，首次绑定和 payload 更新共用
     */
    private fun applySelectedStyle(holder: VH, isSelected: Boolean) {
        // Size and font are set in both branches, so a recycled holder drops the previous row's
        // look.
        if (isSelected) {
            holder.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            holder.levelText.typeface = typeface
        } else {
            holder.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            holder.levelText.typeface = Typeface.DEFAULT
        }
    }

    private fun bindText(holder: VH, position: Int) {
        val item = data[position]
        // A null entry shows no text but still gets the colour and the selection style.
        holder.levelText.text = item?.showLevelName
        holder.levelText.setTextColor(
            ContextCompat.getColor(holder.levelText.context, textColorRes)
        )
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {

        val levelText: TextView = view.findViewById(R.id.tvLevel)

        init {
            itemView.setOnClickListener {
                // A tap while the row has no valid position is dropped.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onClick(pos)
                }
            }
        }
    }

    companion object {
        /** payload 标识：只需要更新选中样式 */
        private const val PAYLOAD_SELECTED_STATE = "payload_selected_state"
    }
}
