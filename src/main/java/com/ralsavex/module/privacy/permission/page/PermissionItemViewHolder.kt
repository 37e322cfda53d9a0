/*
 * Holds one permission row's views. It reports each tap to click tracking, then passes the row's
 * layout position to the adapter's callback.
 */
package com.ralsavex.module.privacy.permission.page

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R

internal class PermissionItemViewHolder(
    itemView: View,
    onItemClick: (Int) -> Unit,
    private val sceneMode: Boolean,
): RecyclerView.ViewHolder(itemView) {
    val permissionLine: View? = itemView.findViewById(R.id.permission_line)
    val permissionName: TextView? = itemView.findViewById(R.id.permission_name)
    val permissionDescription: TextView? = itemView.findViewById(R.id.permission_description)
    /**
     * Left null in scene mode, so the adapter shows no status for that row.
     */
    val permissionStatus: TextView? = if(!sceneMode) itemView.findViewById(R.id.permission_status) else null

    init {
        itemView.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)

            // layoutPosition is read at click time, so it gives the row's current position rather
            // than its position when the holder was created.
            onItemClick(layoutPosition)
        }
    }
}
