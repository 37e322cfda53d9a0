/*
 * Shows thumbnails from file paths with one selected row drawn with a border and a set of
 * positions marked as edited. A tap on a row first moves the selection, refreshing both the old
 * and new rows, then reports the tapped position to the click listener. Marking only adds
 * positions, and each change refreshes just the affected rows rather than the whole list.
 */
package com.ralsavex.base.imagepreviewer.luxury.imageedit.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.base.R
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import java.io.File

/**
 * 图片列表适配器
 */
@SuppressLint("RestrictedApi")
class LuxuryImageListAdapter : RecyclerView.Adapter<LuxuryImageListAdapter.ImageViewHolder>() {

    private val imagePaths = mutableListOf<String>()
    /**
     * Starts at 0, so the first thumbnail shows the border before any selection is made.
     */
    private var selectedPosition = 0
    private var itemClickListener: ((Int) -> Unit)? = null

    // 已标记为编辑过的位置，用于显示缩略图上的已编辑标签
    private val markedPositions = mutableSetOf<Int>()

    /**
     * 将某个位置的图片标记为“已编辑”状态，并刷新对应缩略图的已编辑标签（R.id.luxury_tv_edited）
     */
    fun setItemMarked(position: Int) {
        // Out-of-range positions are ignored; with three paths, 3 or -1 returns without marking.
        if (position !in imagePaths.indices) return
        // 仅在尚未标记时记录并刷新
        if (!markedPositions.contains(position)) {
            markedPositions.add(position)
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.luxury_item_image_thumbnail, parent, false)
        return ImageViewHolder(view)
    }

    /**
     * The selected border and edited tag are both recomputed on every bind, so a recycled holder
     * never keeps another row's state.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(
            imagePaths[position],
            position == selectedPosition,
            markedPositions.contains(position)
        )
        // The position is captured when the row binds, and selection is updated before the
        // listener runs so the listener sees the new selection.
        holder.itemView.setOnClickListener {
            setSelectedPosition(position)
            itemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int = imagePaths.size

    /**
     * 更新图片路径列表
     */
    fun setImagePaths(newImages: List<String>) {
        imagePaths.clear()
        imagePaths.addAll(newImages)
        notifyDataSetChanged()
    }

    /**
     * 设置点击监听器
     */
    fun setItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    /**
     * 设置选中位置，对应更新状态
     */
    fun setSelectedPosition(position: Int) {
        // Both rows are refreshed so the old one hides its border and the new one shows it;
        // selecting the current row, say 2 again, refreshes row 2 twice.
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * 图片缩略图 ViewHolder
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iv: ZZSimpleDraweeView =
            itemView.findViewById(R.id.luxury_item_image)!!

        // 编辑状态提示
        private val tvEdited: View =
            itemView.findViewById(R.id.luxury_tv_edited)!!
        private val selectedBorder: View =
            itemView.findViewById(R.id.luxury_view_stroke)!!

        fun bind(filePath: String, isSelected: Boolean, isEdited: Boolean) {
            // The cast picks the Uri overload of setImageURI for the null argument, clearing the
            // image before the new file is set.
            iv.setImageURI(null as Uri?)
            iv.setImageURI(Uri.fromFile(File(filePath)))
            // 设置选中边框
            selectedBorder.visibility = if (isSelected) View.VISIBLE else View.GONE

            // 显示编辑状态
            tvEdited.visibility = if (isEdited) View.VISIBLE else View.GONE
        }
    }
}
