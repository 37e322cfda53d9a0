package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaDirBinding

/** 列表项目 Holder */
internal class MediaDirViewHolder constructor(val viewBinding: MediaStoreAdapterMediaDirBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
