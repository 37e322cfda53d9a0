/*
 * Shows a list of RightDescDetail entries in a RecyclerView as title, text or image rows, choosing
 * the row kind from each entry's type. The diff callback compares whole entries when the list
 * changes. An image row sizes its ImageView before loading, using the entry's width and height
 * scaled to the screen width minus 32dp, or a default height. Glide's listener then resizes the
 * view from the loaded drawable when the entry had no valid size, and hides the view when loading
 * fails.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.bussiness.vip2.vo.RightDescDetail
import com.ralsavex.hunter.databinding.ItemVipBenefitDetailImageBinding
import com.ralsavex.hunter.databinding.ItemVipBenefitDetailTextBinding
import com.ralsavex.hunter.databinding.ItemVipBenefitDetailTitleBinding

import util.lib.common.export.UtilExport

@NBSInstrumented
/**
 * Vip 权益详情页的内容 Adapter。
 */
class VipBenefitDetailContentAdapter :
    ListAdapter<RightDescDetail, RecyclerView.ViewHolder>(DiffCallback) {

    companion object {
        private const val TYPE_TITLE = 1
        private const val TYPE_TEXT = 2
        private const val TYPE_IMAGE = 3
    }

    /**
     * A null type becomes TYPE_TEXT. Any other number, such as 7, is passed through unchanged, so
     * onCreateViewHolder's else branch still builds a text row for it.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type ?: TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TITLE -> TitleVH(ItemVipBenefitDetailTitleBinding.inflate(inflater, parent, false))
            TYPE_IMAGE -> ImageVH(ItemVipBenefitDetailImageBinding.inflate(inflater, parent, false))
            else -> TextVH(ItemVipBenefitDetailTextBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Dispatch is on the holder's class, not the view type. Title and text rows show content as
     * text, while image rows treat content as the image URL.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TitleVH -> holder.bindText(item.content)
            is TextVH -> holder.bindText(item.content)
            is ImageVH -> holder.bind(item)
        }
    }

    class TitleVH(
        private val binding: ItemVipBenefitDetailTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindText(content: String?) {
            binding.tvTitle.text = content.orEmpty()
        }
    }

    class TextVH(
        private val binding: ItemVipBenefitDetailTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindText(content: String?) {
            binding.tvContent.text = content.orEmpty()
        }
    }

    class ImageVH(
        private val binding: ItemVipBenefitDetailImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * minWidth is the lower clamp for every scaled height computed in computeScaledHeight.
             */
            private val minWidth = UtilExport.DIMENSION.dp2px(80f)
            private val defaultHeight = UtilExport.DIMENSION.dp2px(171f)
            private val maxHeight = UtilExport.DIMENSION.dp2px(1200f)
        }

        fun bind(item: RightDescDetail) {
            val imageUrl = item.content
            // Clearing the Glide request stops a recycled row from later receiving an earlier
            // row's image.
            if (imageUrl.isNullOrBlank()) {
                Glide.with(binding.ivContent).clear(binding.ivContent)
                binding.ivContent.setImageDrawable(null)
                binding.ivContent.visibility = View.GONE
                return
            }

            // A recycled holder may have been hidden by blank content or a failed load, so
            // visibility must be restored here.
            binding.ivContent.visibility = View.VISIBLE
            // For example, a 1080px-wide screen at density 3 gives 1080 - 96 = 984px.
            val maxWidth = UtilExport.DEVICE.getScreenWidth() - UtilExport.DIMENSION.dp2px(32f)
            val existingHeight = computeHeightForDetail(item, maxWidth)
            // existingHeight is null when either dimension is null or non-positive, or when
            // scaling rounds down to zero.
            val finalHeight = existingHeight ?: defaultHeight
            setImageSize(maxWidth, finalHeight)

            val builder = Glide.with(binding.ivContent)
                .load(imageUrl)
                .listener(ImageLoadListener(binding, this, item, maxWidth))

            // With known dimensions the request is sized up front; otherwise the size is taken from the loaded drawable.
            if (hasValidSize(item)) {
                // Valid sizes can still fall back to defaultHeight. For example, width 10000 and
                // height 1 give 984 * 1 / 10000, which truncates to 0, so the request is
                // overridden to 984 x 171dp.
                builder.override(maxWidth, finalHeight)
            }

            builder.into(binding.ivContent)
        }

        private fun hasValidSize(item: RightDescDetail): Boolean {
            // A null dimension counts as 0, so both values must be set and positive.
            return (item.width ?: 0) > 0 && (item.height ?: 0) > 0
        }

        private fun setImageSize(width: Int, height: Int) {
            val layoutParams = binding.ivContent.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            // Reassigning the layout params makes the view request a new layout with the changed
            // size.
            binding.ivContent.layoutParams = layoutParams
        }

        private fun computeHeightForDetail(item: RightDescDetail, maxWidth: Int): Int? {
            val originWidth = item.width ?: return null
            val originHeight = item.height ?: return null
            return computeScaledHeight(originWidth, originHeight, maxWidth)
        }

        private fun computeHeightForDrawable(drawable: Drawable?, maxWidth: Int): Int? {
            // intrinsicWidth is -1 for drawables without an intrinsic size, and
            // computeScaledHeight then returns null.
            val width = drawable?.intrinsicWidth ?: return null
            val height = drawable.intrinsicHeight
            return computeScaledHeight(width, height, maxWidth)
        }

        private fun computeScaledHeight(originWidth: Int, originHeight: Int, maxWidth: Int): Int? {
            if (originWidth <= 0 || originHeight <= 0) {
                return null
            }
            // For example, a 750x1500 image with maxWidth 984 gives 984 * 1500 / 750 = 1968px. At
            // density 3 this lies between 240px and 3600px, so it is kept. The float result is
            // truncated.
            val height = (maxWidth.toFloat() * originHeight / originWidth).toInt()
            if (height <= 0) {
                return null
            }
            return height.coerceIn(minWidth, maxHeight)
        }

        private class ImageLoadListener(
            private val binding: ItemVipBenefitDetailImageBinding,
            private val vh: ImageVH,
            private val item: RightDescDetail,
            private val maxWidth: Int
        ) : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                binding.ivContent.setImageDrawable(null)
                binding.ivContent.visibility = View.GONE
                // Returning true tells Glide the failure is handled, so it does not set an error
                // drawable on the target.
                return true
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Entries with a valid size keep the size set up front, and only the others are
                // resized from the drawable.
                if (!vh.hasValidSize(item)) {
                    val drawableHeight = vh.computeHeightForDrawable(resource, maxWidth)
                    if (drawableHeight != null) {
                        vh.setImageSize(maxWidth, drawableHeight)
                    }
                }
                // Returning false lets Glide put the drawable into the ImageView itself.
                return false
            }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<RightDescDetail>() {
        override fun areItemsTheSame(oldItem: RightDescDetail, newItem: RightDescDetail): Boolean {
            // Identity uses full equality, so an entry with any changed field is treated as a
            // removal and an insertion rather than an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RightDescDetail, newItem: RightDescDetail): Boolean {
            return oldItem == newItem
        }
    }
}
