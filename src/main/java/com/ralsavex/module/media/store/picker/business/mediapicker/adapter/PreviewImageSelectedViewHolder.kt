/*
 * Holds the inflated selected-preview item binding so PreviewImageSelectedAdapter reaches the
 * thumbnail, delete icon and focus mark directly.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewImageSelectedBinding

class PreviewImageSelectedViewHolder(
    val viewBinding: MediaStoreAdapterPreviewImageSelectedBinding
) : RecyclerView.ViewHolder(viewBinding.root)
