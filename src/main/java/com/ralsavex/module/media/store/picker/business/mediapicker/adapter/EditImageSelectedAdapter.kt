/*
 * Shows a list of media files as square thumbnails and marks the one equal to the current
 * selection with a visible background. RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * which cast and forward to inflateViewHolder and bindItem. Taps on a thumbnail report the tapped
 * position and file through onClickItem. The selection lives in selectedFile, and setSelectedFile
 * only stores it, so the mark changes on screen only when a row is next bound.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.utils.RoundOutlineHelper
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.common.ImageLoaderHolder
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterEditImageSelectedBinding

@NBSInstrumented
internal class EditImageSelectedAdapter(
    private val onClickItem: (Int, MediaFile) -> Unit
) : ObservableListAdapter<MediaFile, RecyclerView.ViewHolder>() {
    /** 已选文件 item */
    private var selectedFile: MediaFile? = null

    /**
     * 绑定 item 界面
     */
    fun bindItem(holder: EditImageSelectedViewHolder, position: Int) {
        // A null item skips the whole bind, leaving whatever a recycled holder last showed.
        val item = getItem(position) as MediaFile? ?: return
        val res = holder.itemView.resources
        // Converts 52dp to pixels with rounding; at density 3.0 this is 52 * 3 + 0.5 = 156.5,
        // giving 156.
        val iconSize = (52 * res.displayMetrics.density + 0.5f).toInt()
        holder.viewBinding.apply {
            // Kotlin == uses MediaFile.equals, so a null selection marks no row. INVISIBLE keeps
            // the background's layout space, so rows do not shift when the mark moves.
            selectedBackground.visibility =
                if (this@EditImageSelectedAdapter.selectedFile == item) View.VISIBLE else View.INVISIBLE
            // The image is requested at the pixel size above, and the failure drawable is shown if
            // loading fails.
            ImageLoaderHolder.with(selectedIcon)
                .load(InternalCacheMgr.resolveUri(item))
                .error(
                    ContextCompat.getDrawable(
                        selectedIcon.context,
                        R.drawable.media_store_image_failure
                    )
                )
                .resize(iconSize, iconSize)
                .show()
        }
    }

    /**
     * 生成 ViewHolder
     */
    fun inflateViewHolder(parent: ViewGroup, @Suppress("UNUSED_PARAMETER") viewType: Int): EditImageSelectedViewHolder {
        val binding = DataBindingUtil.inflate<MediaStoreAdapterEditImageSelectedBinding>(
            LayoutInflater.from(parent.context),
            R.layout.media_store_adapter_edit_image_selected,
            parent,
            false
        )
        val holder = EditImageSelectedViewHolder(binding)
        binding.selectedIcon.apply {
            // The corner radius is 4dp in pixels, for example 8px at density 2.0.
            RoundOutlineHelper.applyRoundCorners(this, 4 * parent.resources.displayMetrics.density)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setOnClickListener {
                // The position is read when the click happens, not at creation, because the same
                // holder is reused for different rows.
                val adapterPosition = holder.layoutPosition
                // A click on a position that has no item is ignored.
                val item = getItem(adapterPosition) as MediaFile?
                if (item != null) {
                    onClickItem(adapterPosition, item)
                }
            }
        }
        return holder
    }

    /**
     * Does not request a rebind; the caller must refresh rows for the mark to move.
     */
    fun setSelectedFile(selectedFile: MediaFile?) {
        this.selectedFile = selectedFile
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates EditImageSelectedViewHolder.
        bindItem(holder as EditImageSelectedViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }
}
