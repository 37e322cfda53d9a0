/*
 * Holds the inflated media-grid item binding so MediaFileAdapter reaches its views directly.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaFileBinding

class MediaFileViewHolder(
    val viewBinding: MediaStoreAdapterMediaFileBinding
) : RecyclerView.ViewHolder(viewBinding.root)
