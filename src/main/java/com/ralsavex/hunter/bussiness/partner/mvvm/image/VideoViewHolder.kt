/*
 * RecyclerView holder that finds a HunterVideoView, a SimpleDraweeView cover and a play ImageView
 * in its item view once, at construction; @JvmField exposes each as a plain Java field.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.image

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.ralsavex.hunter.R

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var videoView: HunterVideoView = itemView.findViewById(R.id.b6c)
    @JvmField
    var coverView: SimpleDraweeView = itemView.findViewById(R.id.jp)
    @JvmField
    var playButton: ImageView = itemView.findViewById(R.id.abl)
}
