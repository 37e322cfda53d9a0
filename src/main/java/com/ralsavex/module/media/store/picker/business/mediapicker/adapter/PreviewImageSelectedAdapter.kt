/*
 * Shows the preview screen's strip of selected media as 52dp thumbnails with 4dp rounded corners,
 * and puts a focus mark on the one equal to selectedFile. A tap on a thumbnail goes to onClickItem
 * and a tap on the delete icon goes to onClickItemDelete. Both pass the holder's layout position
 * at click time and the item, and null items are ignored. setSelectedFile only stores the new
 * focus and does not notify, so the mark moves only when rows are rebound.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.utils.RoundOutlineHelper
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.common.ImageLoaderHolder
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewImageSelectedBinding

/**
 * 选中媒体预览适配器
 */
class PreviewImageSelectedAdapter(
    private var selectedFile: MediaFile?,
    private val onClickItem: (position: Int, item: MediaFile) -> Unit,
    private val onClickItemDelete: (position: Int, item: MediaFile) -> Unit
) : ObservableListAdapter<MediaFile, RecyclerView.ViewHolder>() {

    /**
     * Takes effect in bindItem only; callers have to trigger a rebind of the old and new rows for
     * the mark to move.
     */
    fun setSelectedFile(file: MediaFile?) {
        selectedFile = file
    }

    fun getSelectedFile(): MediaFile? {
        return selectedFile
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as PreviewImageSelectedViewHolder, position)
    }

    @Suppress("UNUSED_PARAMETER")
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): PreviewImageSelectedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val bindingLayoutResId = R.layout.media_store_adapter_preview_image_selected
        val viewBinding =
            DataBindingUtil.inflate<MediaStoreAdapterPreviewImageSelectedBinding>(inflater, bindingLayoutResId, parent, false)
        val vh = PreviewImageSelectedViewHolder(viewBinding as MediaStoreAdapterPreviewImageSelectedBinding)
        // Converts 4dp to pixels with the screen density, so at density 3 the corner radius is
        // 12px.
        RoundOutlineHelper.applyRoundCorners(vh.viewBinding.imageThumb, 4 * parent.resources.displayMetrics.density)
        viewBinding.imageThumb.scaleType = ImageView.ScaleType.CENTER_CROP
        vh.viewBinding.imageThumb.setOnClickListener {
            // layoutPosition is read when the click happens, since the holder may have been
            // rebound to another item since creation.
            val item = getItem(vh.layoutPosition) as MediaFile?
            item?.also { onClickItem(vh.layoutPosition, it) }
        }
        // Passes the position along with the item, so the callback can remove the row at that
        // index.
        vh.viewBinding.deleteIcon.setOnClickListener {
            // 点击删除图标
            val item = getItem(vh.layoutPosition) as MediaFile?
            item?.also { onClickItemDelete(vh.layoutPosition, it) }
        }
        return vh
    }

    @Suppress("UNUSED_PARAMETER")
    fun bindItem(holder: PreviewImageSelectedViewHolder, position: Int) {
        // A null item returns early, leaving the holder's previous image and focus mark in place.
        val item = getItem(position) as MediaFile? ?: return
        val ratio = holder.itemView.resources.displayMetrics.density
        // Converts 52dp to pixels, rounded to nearest: at density 2.625, 136.5 + 0.5 truncates to
        // 137.
        val size = (52 * ratio + 0.5f).toInt()
        val viewBinding = holder.viewBinding
        // Compares with equals, so a null selectedFile marks nothing; INVISIBLE rather than GONE
        // keeps the mark's space so the thumbnails do not shift.
        viewBinding.focusMark.visibility = if (selectedFile == item) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        val mediaUri = InternalCacheMgr.instance.resolveUri(item)
        ImageLoaderHolder.with(viewBinding.imageThumb)
            .setUri(mediaUri)
            .setPlaceholder(ContextCompat.getDrawable(viewBinding.imageThumb.context, R.drawable.media_store_image_failure))
            .setSize(size, size)
            .load()
    }

}
