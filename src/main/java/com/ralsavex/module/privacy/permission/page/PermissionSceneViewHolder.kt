/*
 * Holds the views of one scene row and sends its switch events to two adapter callbacks, passing
 * the row's current layout position with each.
 */
package com.ralsavex.module.privacy.permission.page

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.privacy.permission.R
import com.ralsavex.module.privacy.permission.common.PrivacySwitchView

/**
 * 场景权限 ViewHolder
 */
class PermissionSceneViewHolder(
    itemView: View,
    onCheckedChangeListener: (position: Int, isChecked: Boolean) -> Unit,
    onInterceptListener: (position: Int) -> Boolean
) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * Each lookup may be null if the layout lacks the id, so every use goes through safe calls.
     */
    val permissionLine: View? = itemView.findViewById(R.id.permission_line)
    val nameView: TextView? = itemView.findViewById(R.id.permission_name)
    val descriptionView: TextView? = itemView.findViewById(R.id.permission_description)
    val switchView: PrivacySwitchView? = itemView.findViewById(R.id.permission_switch)
    
    init {
        switchView?.setOnCheckedChangeListener2(SwitchChangeListener(onCheckedChangeListener, this, onInterceptListener))
    }
    
    class SwitchChangeListener(
        private val onCheckedChangeListener: (position: Int, isChecked: Boolean) -> Unit,
        private val holder: PermissionSceneViewHolder,
        private val onInterceptListener: (position: Int) -> Boolean
    ) : PrivacySwitchView.SwitchStateListener {
        /**
         * Forwards only changes flagged isPerformClick; changes with the flag false reach no
         * callback.
         */
        override fun onCheckedChanged(isChecked: Boolean, isPerformClick: Boolean) {
            if (isPerformClick) {
                onCheckedChangeListener(holder.layoutPosition, isChecked)
            }
        }

        /**
         * The position is read when the touch happens, so a recycled holder reports its current
         * row. The callback's result goes back to the switch unchanged.
         */
        override fun onSwitchStateChangeBeforeByTouch(): Boolean {
            return onInterceptListener(holder.layoutPosition)
        }
    }
}
