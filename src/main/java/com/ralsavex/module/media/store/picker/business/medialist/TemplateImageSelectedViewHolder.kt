/*
 * Holds the data-bound views of one template slot row, with the binding's root as the item view.
 */
package com.ralsavex.module.media.store.picker.business.medialist

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterTemplateImageSelectedBinding

class TemplateImageSelectedViewHolder(
    val viewBinding: MediaStoreAdapterTemplateImageSelectedBinding
) : RecyclerView.ViewHolder(viewBinding.root)
