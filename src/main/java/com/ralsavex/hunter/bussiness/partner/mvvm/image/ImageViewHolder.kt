/*
 * RecyclerView holder that finds a zoomable ExcellentDraweeView and a ProgressWheel in its item
 * view once, at construction; @JvmField exposes both as plain Java fields.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.uilib.common.ProgressWheel
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var zoomImage: ExcellentDraweeView = itemView.findViewById(R.id.jy)
    @JvmField
    var progressWheel: ProgressWheel = itemView.findViewById(R.id.ach)
}
