/*
 * Shows a list of template slots, each empty or filled with a picked media file or a template
 * image URL, and tracks one selected slot that the next picked media fills. fillSelected fills
 * that slot, then selectNext moves the selection to the next empty slot. clearMedia and the delete
 * button empty a slot and make it the selection. selectNext and clearMedia report the new
 * selection through onSelectItem, taps go to onClickItem and deletes to onClickItemDelete.
 * selectedPosition is -1 when no slot is selected.
 */
package com.ralsavex.module.media.store.picker.business.medialist

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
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

/**
 * selectedPosition is the adapter index of the slot to fill next, or -1; it is public and set
 * directly by callers without a range check.
 */
class TemplateSelectedAdapter(
    var selectedPosition: Int,
    private val onClickItem: (Int, TemplateMediaData) -> Unit,
    private val onClickItemDelete: (Int, TemplateMediaData) -> Unit,
    private val onSelectItem: (Int, TemplateMediaData) -> Unit
) : ObservableListAdapter<TemplateMediaData, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * Every holder comes from createItemViewHolder, so this cast holds for all view types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(
            holder = holder as TemplateImageSelectedViewHolder,
            position = position
        )
    }

    fun bindItem(holder: TemplateImageSelectedViewHolder, position: Int) {
        // A null item returns early, leaving the holder's views as they were last bound.
        val item = getItem(position) as TemplateMediaData? ?: return

        val density = holder.itemView.resources.displayMetrics.density

        val bindingHolder = holder.viewBinding
        val hasContent = item.hasContent()
        // An empty slot shows only the template image; a filled slot shows its content plus the
        // delete icon.
        bindingHolder.imgContent.visibility = if (hasContent) View.VISIBLE else View.GONE
        bindingHolder.imgIconDelete.visibility = if (hasContent) View.VISIBLE else View.GONE
        bindingHolder.imgTemplate.visibility = if (hasContent) View.GONE else View.VISIBLE

        if (hasContent) {
            // A picked media file wins over realPic, the same order resolveMediaFile uses.
            if (item.mediaFile != null) {
                val file = item.mediaFile
                if (file != null) {
                    ImageLoaderHolder.with(bindingHolder.imgContent)
                        .load(InternalCacheMgr.resolveUri(file))
                        .placeholder(ContextCompat.getDrawable(bindingHolder.imgContent.context, R.drawable.media_store_image_failure))
                        .show()
                }
            } else {
                item.template.realPic?.let { url ->
                    ImageLoaderHolder.with(bindingHolder.imgContent)
                        .load(Uri.parse(url))
                        .placeholder(ContextCompat.getDrawable(bindingHolder.imgContent.context, R.drawable.media_store_image_failure))
                        .show()
                }
            }
        } else {
            // With no templateImgUrl nothing is loaded, so the template view keeps whatever this
            // holder showed before.
            item.template.templateImgUrl?.let { url ->
                ImageLoaderHolder.with(bindingHolder.imgTemplate)
                    .load(Uri.parse(url))
                    .show()
            }
        }

        val txt = item.template.text
        val hasText = !txt.isNullOrEmpty()
        // Selection drives both the name color, media_store_main_color versus
        // media_store_white_alpha_60, and the selected mark.
        val isSelected = position == selectedPosition

        bindingHolder.textTemplateName.visibility = if (hasText) View.VISIBLE else View.GONE
        if (hasText) {
            bindingHolder.textTemplateName.text = item.template.text
            bindingHolder.textTemplateName.setTextColor(
                ColorUtils2.getColor(
                    context = bindingHolder.textTemplateName.context,
                    colorRes = if (isSelected) {
                        R.color.media_store_main_color
                    } else {
                        R.color.media_store_white_alpha_60
                    }
                )
            )
        }

        bindingHolder.selectedMark.visibility = if (isSelected) View.VISIBLE else View.GONE

        bindingHolder.templateTip.visibility = if (item.template.tip?.hasText == true) View.VISIBLE else View.GONE
        // The tip text is set even when the tip is hidden.
        bindingHolder.templateTip.text = item.template.tip?.text
        // A missing tip or empty textColor falls back to white; any other value must be a string
        // Color.parseColor accepts, such as #RRGGBB.
        if (item.template.tip?.textColor.isNullOrEmpty()) {
            bindingHolder.templateTip.setTextColor(
                ColorUtils2.getColor(
                    bindingHolder.templateTip.context, R.color.white
                )
            )
        } else {
            bindingHolder.templateTip.setTextColor(Color.parseColor(item.template.tip?.textColor))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): TemplateImageSelectedViewHolder {
        val holder = TemplateImageSelectedViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.media_store_adapter_template_image_selected,
                parent,
                false
            )
        )
        // The corner radius is 4dp in pixels, for example 8px at density 2.0.
        RoundOutlineHelper.applyRoundCorners(holder.viewBinding.itemContent, 4 * parent.resources.displayMetrics.density)
        holder.viewBinding.imgTemplate.setScaleType(ImageView.ScaleType.FIT_XY)
        holder.viewBinding.imgContent.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // Listeners are attached once per holder and read layoutPosition at click time, so they
        // follow the holder as it is rebound.
        holder.viewBinding.itemContent.setOnClickListener { onItemClick(holder) }
        holder.viewBinding.imgIconDelete.setOnClickListener { onDeleteClick(holder) }
        return holder
    }
    fun fillSelected(mediaFile: MediaFile) {
        // With no selection the media is ignored and nothing is redrawn.
        if (selectedPosition == -1) {
            return
        }
        val item = getItem(selectedPosition) as TemplateMediaData?
        if (item != null) {
            // Stamps the template name on the media and drops realPic, leaving the picked file as
            // the slot's only content.
            mediaFile.templateName = item.template.text
            item.mediaFile = mediaFile
            item.template.realPic = null
        }

        // The filled slot is redrawn before selectNext moves on, so both the old and new positions
        // refresh.
        notifyItemChanged(selectedPosition)
        selectNext()
    }

    // Moves the selection to the next template without content, wrapping around; -1 if none is left.
    fun selectNext() {
        // The scan starts at the current selection itself, so a still-empty selected slot is kept;
        // with 4 items and selection 2 it checks 2, 3, 0, 1, 2.
        for (idx in 0..itemCount) {
            val nextIndex = (selectedPosition + idx) % itemCount
            val nextItem = getItem(nextIndex) as TemplateMediaData?
            if (nextItem != null && !nextItem.hasContent()) {
                selectedPosition = nextIndex
                notifyItemChanged(selectedPosition)
                onSelectItem.invoke(selectedPosition, getItem(selectedPosition) as TemplateMediaData)
                return
            }
        }
        // No empty slot remains, so the selection is cleared and onSelectItem is not called.
        selectedPosition = -1
    }

    fun clearMedia(file: MediaFile) {
        // Finds the first slot holding this media: slots with a picked file compare by MediaFile
        // equality, others compare realPic with the file's URI string; a null list gives null.
        val selectedIndex = (items as MutableList<TemplateMediaData>?)?.run {
            val path = file.uri.toString()
            forEachIndexed { index, it ->
                val equals = if (it.mediaFile != null) {
                    it.mediaFile == file
                } else {
                    it.template.realPic == path
                }
                if (equals) {
                    return@run index
                }
            }
            return@run -1
        }

        if (selectedIndex == null || selectedIndex == -1) {
            return
        }

        // The previous selection is redrawn before selectedPosition moves to the cleared slot.
        notifyItemChanged(selectedPosition)
        val it = getItem(selectedIndex) as TemplateMediaData?
        if (it != null) {
            it.mediaFile = null
            it.template.realPic = null
        }
        selectedPosition = selectedIndex
        notifyItemChanged(selectedPosition)
        // Clearing reports the new selection through onSelectItem, which a delete tap does not do.
        onSelectItem(selectedPosition, getItem(selectedPosition) as TemplateMediaData)
    }

    private fun onItemClick(holder: TemplateImageSelectedViewHolder) {
        val item = getItem(holder.layoutPosition) as TemplateMediaData?
        if (item != null) {
            // Tapping a filled slot leaves the selection unchanged, but onClickItem fires either
            // way.
            if (!item.hasContent()) {
                selectedPosition = holder.layoutPosition
                // The whole list is rebound because the previously selected index is not kept here
                // to redraw on its own.
                notifyDataSetChanged()
            }
            onClickItem(holder.layoutPosition, item)
        }
    }

    private fun onDeleteClick(holder: TemplateImageSelectedViewHolder) {
        val item = getItem(holder.layoutPosition) as TemplateMediaData?
        if (item != null) {
            // Redraws the old selection, then selects and empties the tapped slot, redraws it, and
            // passes the emptied item to onClickItemDelete.
            notifyItemChanged(selectedPosition)
            selectedPosition = holder.layoutPosition

            item.mediaFile = null
            item.template.realPic = null

            notifyItemChanged(selectedPosition)
            onClickItemDelete(holder.layoutPosition, item)
        }
    }
}
