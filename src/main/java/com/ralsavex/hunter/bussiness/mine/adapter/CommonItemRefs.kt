/*
 * Bundles references to the views of one list item so they can be passed around together; nullable
 * views may be absent, and @Keep keeps shrinkers from removing or renaming the class.
 */
package com.ralsavex.hunter.bussiness.mine.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import com.ralsavex.uilib.image.ZZSimpleDraweeView

@Keep
data class CommonItemRefs(
    val root: View,
    val issuedCount: TextView,
    val itemIcon: ZZSimpleDraweeView,
    val itemTitle: TextView,
    val itemSubTitle: TextView?,
    val itemTip: TextView,
    val itemRedPoint: View?,
    val itemRedPointBadge: TextView?,
    val tagView: ZZSimpleDraweeView?,
)
