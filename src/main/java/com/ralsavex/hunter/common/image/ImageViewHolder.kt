package com.ralsavex.hunter.common.image

import androidx.recyclerview.widget.RecyclerView

/**
 * Protected constructor on a final class: only this class can create instances.
 */
class ImageViewHolder protected constructor() : RecyclerView.ViewHolder(null)
