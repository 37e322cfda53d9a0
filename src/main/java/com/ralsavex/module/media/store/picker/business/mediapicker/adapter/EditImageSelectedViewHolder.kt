package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterEditImageSelectedBinding

/** 列表项目 Holder */
internal class EditImageSelectedViewHolder constructor(val viewBinding: MediaStoreAdapterEditImageSelectedBinding) : RecyclerView.ViewHolder(viewBinding.root)
