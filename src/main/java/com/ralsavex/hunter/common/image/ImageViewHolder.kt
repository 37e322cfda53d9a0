/*
 * Declares a view holder that adds nothing to RecyclerView.ViewHolder and has a protected
 * constructor.
 */
package com.ralsavex.hunter.common.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
