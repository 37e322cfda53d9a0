/*
 * Lists media directories, one row per directory, with a rounded cover thumbnail and fields filled
 * through data binding. RecyclerView calls onCreateViewHolder and onBindViewHolder, which cast and
 * forward to inflateViewHolder and bindItem. One click listener is built per holder and attached
 * to both the row container and the count view. It passes the clicked position, the item and the
 * holder to the optional itemClickListener.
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
import com.ralsavex.module.media.store.base.MediaDir
import com.ralsavex.module.media.store.base.utils.RoundOutlineHelper
import com.ralsavex.module.media.store.base.widget.recyclerview.IndexedItemConsumer
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.common.ImageLoaderHolder
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaDirBinding

@NBSInstrumented
internal class MediaDirAdapter : ObservableListAdapter<MediaDir, RecyclerView.ViewHolder> {
    /**
     * 添加 item 点击监听接口
     */
    private val itemClickListener: IndexedItemConsumer<MediaDir, MediaDirViewHolder>?

    constructor(itemClickListener: IndexedItemConsumer<MediaDir, MediaDirViewHolder>?) {
        // When this is null, clicks on rows do nothing.
        this.itemClickListener = itemClickListener
    }

    /**
     * 绑定 item 界面
     */
    fun bindItem(holder: MediaDirViewHolder, position: Int) {
        val item = this.getItem(position) as MediaDir? ?: return
        val res = holder.itemView.resources
        // Converts 48dp to pixels with rounding; at density 2.75 this is 132 + 0.5 = 132.5, giving
        // 132.
        val coverSize = (48 * res.displayMetrics.density + 0.5f).toInt()
        holder.viewBinding.apply {
            // Hands the directory to the generated binding so the layout's expressions fill the
            // row.
            setMediaDir(item)
            // With no cover, the drawable is cleared so a recycled row does not keep the previous
            // directory's cover.
            item.cover?.apply {
                ImageLoaderHolder.with(coverView)
                            .load(InternalCacheMgr.resolveUri(this))
                            .error(ContextCompat.getDrawable(coverView.context, R.drawable.media_store_image_failure))
                            .resize(coverSize, coverSize)
                            .show()
            } ?: run { coverView.setImageDrawable(null) }
        }
    }

    /** 生成 ViewHolder */
    fun inflateViewHolder(
        parent: ViewGroup,
        @Suppress("UNUSED_PARAMETER") viewType: Int
    ): MediaDirViewHolder {
        val binding = DataBindingUtil.inflate<MediaStoreAdapterMediaDirBinding>(
            LayoutInflater.from(parent.context),
            R.layout.media_store_adapter_media_dir,
            parent,
            false
        )
        val holder = MediaDirViewHolder(binding)
        // Reads the position at click time. The item may be null and is passed on unchanged, so
        // the listener must accept null.
        val listener: View.OnClickListener = View.OnClickListener { _ ->
            itemClickListener?.accept(holder.layoutPosition, getItem(holder.layoutPosition) as MediaDir?, holder)
        }
        binding.coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The count view and the container both trigger the same callback.
        binding.countView.setOnClickListener(listener)
        binding.container.setOnClickListener(listener)
        // The corner radius is 4dp in pixels, for example 8px at density 2.0.
        RoundOutlineHelper.applyRoundCorners(binding.coverView, 4 * parent.resources.displayMetrics.density)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MediaDirViewHolder.
        bindItem(holder as MediaDirViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }
}
