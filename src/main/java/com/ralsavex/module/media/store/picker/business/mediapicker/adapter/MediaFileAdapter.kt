/*
 * Binds the album picker's grid of media thumbnails, each a square of imageSize pixels.
 * createItemViewHolder inflates the data-binding layout and wires the thumbnail tap to onClickItem
 * and the checkbox-area tap to onClickItemCheckBox. bindItem reads selection state from
 * MediaPickerViewModel each time a row is bound, so a change shows only after that row is rebound.
 * Videos get a play icon and duration, and are masked once anything is selected. Images get a
 * checkbox: in template mode it marks membership in the template media list, otherwise it shows
 * the 1-based selection order.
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
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.base.utils.DurationFormatter
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.common.ImageLoaderHolder
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaFileBinding

/**
 * 相册中的媒体列表
 */
class MediaFileAdapter(
    private val mediaPickerViewModel: MediaPickerViewModel,
    private val onClickItem: (item: MediaFile) -> Unit,
    private val onClickItemCheckBox: (item: MediaFile, toSelect: Boolean) -> Unit
) : ObservableListAdapter<MediaFile, RecyclerView.ViewHolder>() {

    /**
     * Stays 0 until setItemSize is called, and with 0 every bound thumbnail gets zero width and
     * height and is loaded at size 0.
     */
    private var imageSize = 0
    /**
     * Read once when the adapter is built, so a later change in the view model's auto-add models
     * does not switch the checkbox style.
     */
    private var templateMode = mediaPickerViewModel.hasAutoAddModels()

    /**
     * Only stores the size and does not notify, so rows already bound keep the old size until they
     * are rebound.
     */
    fun setItemSize(imageSize: Int) {
        this.imageSize = imageSize
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as MediaFileViewHolder, position)
    }

    @Suppress("UNUSED_PARAMETER")
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): MediaFileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val bindingLayoutResId = R.layout.media_store_adapter_media_file
        val viewBinding =
            DataBindingUtil.inflate<MediaStoreAdapterMediaFileBinding>(inflater, bindingLayoutResId, parent, false)
        val vh = MediaFileViewHolder(viewBinding as MediaStoreAdapterMediaFileBinding)

        viewBinding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The position is read at click time from layoutPosition, not captured here, because
        // recycled holders show different items; a null item is ignored.
        vh.viewBinding.thumbnailView.setOnClickListener {
            (getItem(vh.layoutPosition) as MediaFile?)?.also { onClickItem(it) }
        }

        vh.viewBinding.checkBoxContainer.setOnClickListener {
            val item = getItem(vh.layoutPosition) as MediaFile? ?: return@setOnClickListener
            // Asks for the opposite of what bindItem last drew, without toggling the view here: a
            // checked box sends false (deselect), an unchecked one sends true.
            val toSelect = !vh.viewBinding.checkBox.isSelected
            onClickItemCheckBox(item, toSelect)
        }
        return vh
    }

    @Suppress("UNUSED_PARAMETER")
    fun bindItem(holder: MediaFileViewHolder, position: Int) {
        // A null item returns early and leaves the holder showing whatever it was last bound to.
        val item = getItem(position) as MediaFile? ?: return
        val viewBinding = holder.viewBinding
        viewBinding.setMediaFile(item)
        viewBinding.nameView.visibility = View.GONE // 缩略图不展示媒体文件名称
        if (item.isVideo()) {
            viewBinding.playIcon.visibility = View.VISIBLE
            viewBinding.durationView.visibility = View.VISIBLE
            // Videos have no checkbox, so they can only be acted on through the thumbnail tap.
            viewBinding.checkBoxContainer.visibility = View.GONE

            // Enabled only when the selected list is null or empty: with one image selected, every
            // video is drawn with the disable mask.
            val isVideoEnable = mediaPickerViewModel.getSelectedMediaFilesLive().value.isNullOrEmpty()
            if (isVideoEnable) {
                viewBinding.disableMask.visibility = View.GONE
            } else {
                viewBinding.disableMask.visibility = View.VISIBLE
            }
            // Relies on every item for which isVideo() is true being a VideoFile; any other type
            // throws here.
            val duration = (item as VideoFile).duration
            viewBinding.durationView.text = DurationFormatter.formatDuration(duration)
        } else {
            viewBinding.playIcon.visibility = View.GONE
            viewBinding.durationView.visibility = View.GONE
            viewBinding.checkBoxContainer.visibility = View.VISIBLE

            viewBinding.disableMask.visibility = View.GONE
            if (templateMode) { // 模版添加模式下的 媒体选择
                viewBinding.checkBox.background =
                    ContextCompat.getDrawable(viewBinding.checkBox.context, R.drawable.media_store_icon_album_template_checkbox)
                val selectedTemplateMedias = mediaPickerViewModel.getTemplateMediaData().value
                // Matches the item against each template entry's mediaFile with equals; a null
                // template list or no match gives -1, so the box is unchecked.
                val selectedIndex = selectedTemplateMedias
                    ?.map { it.mediaFile }?.indexOf(item)
                viewBinding.checkBox.isSelected = (selectedIndex ?: -1) >= 0
            } else {
                viewBinding.checkBox.background =
                    ContextCompat.getDrawable(viewBinding.checkBox.context, R.drawable.media_store_ic_circle_checkbox)
                val selectedMedias = mediaPickerViewModel.getSelectedMediaFilesLive().value
                val selectedIndex = selectedMedias?.indexOf(item)
                viewBinding.checkBox.isSelected = (selectedIndex ?: -1) >= 0
                // Shows the 1-based selection order, so an item at index 2 shows "3"; unselected
                // items have their text cleared so a recycled view keeps no old number.
                viewBinding.checkBox.text = if ((selectedIndex ?: -1) >= 0) {
                    "${(selectedIndex ?: -1) + 1}"
                } else {
                    ""
                }
            }
        }
        // Mutates the existing params and assigns them back so the view picks up the new square
        // size.
        val layoutParams = viewBinding.thumbnailView.layoutParams.apply {
            height = imageSize
            width = imageSize
        }
        viewBinding.thumbnailView.layoutParams = layoutParams
        val mediaUri = InternalCacheMgr.instance.resolveUri(item)
        ImageLoaderHolder.with(viewBinding.thumbnailView)
            .setUri(mediaUri)
            .setPlaceholder(ContextCompat.getDrawable(viewBinding.thumbnailView.context, R.drawable.media_store_image_failure))
            .setSize(imageSize, imageSize)
            .load()

    }

}
