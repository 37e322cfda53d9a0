/*
 * Lists permission groups in a RecyclerView. Permission details from all usage scenes are grouped,
 * and each group becomes one row showing its first detail's setting name and description. In scene
 * mode the rows use a layout without status text; otherwise each row shows whether its group is
 * granted. Clicks come back from the view holder as a position and are turned into that position's
 * group for the caller.
 */
package com.ralsavex.module.privacy.permission.page

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.hunter.R
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene

internal class PermissionItemAdapter(
    private val context: Context,
    private val withScene: Boolean,
    onItemClickListener: (Int, List<PermissionDetail>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Computed on first access, when the list is first sized or bound. Rows index into this array
     * by adapter position.
     */
    private val permissions: Array<out List<PermissionDetail>> by lazy {
        ZZPrivacyPermission.groupPermissions(
            ZZPrivacyUsageScene.getAllPermissionDetails().toTypedArray()
        )
    }

    /**
     * Wraps the caller's listener so holders only need to pass a position. The group is looked up
     * at click time.
     */
    private val onItemClick: (Int) -> Unit by lazy {
        {
            onItemClickListener(it, permissions[it])
        }
    }

    private fun inflateViewHolder(parent: ViewGroup, viewType: Int): PermissionItemViewHolder {
        val id = if (withScene) {
            R.layout.privacy_adapter_permission_item
        } else {
            R.layout.privacy_adapter_permission_item_without_scene
        }

        return PermissionItemViewHolder(
            LayoutInflater.from(parent.context).inflate(id, parent, false),
            onItemClick,
            withScene
        )
    }

    private fun bindItem(holder: PermissionItemViewHolder, position: Int) {
        holder.permissionLine?.apply {
            // The divider is hidden on the first row only, so no line appears above the list.
            visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        }
        holder.permissionName?.apply {
            text = permissions[position].first().settingDesc
        }
        holder.permissionDescription?.apply {
            text = permissions[position].first().description
        }
        // The status text is skipped in scene mode, where the holder also leaves this view null.
        // The return ends bindItem, because this is its last step.
        holder.permissionStatus?.let {
            if(withScene) {
                return
            }

            // A group counts as granted when at least one of its permissions is granted. The check
            // runs on every bind, so a rebind picks up the current system state.
            val allGranted = permissions[position].any {
                ZZPrivacyPermission.isSystemPermissionGranted(context, it.permission)
            }
            if (allGranted) {
                it.text = "已开启"
                it.setTextColor(Color.parseColor("#FF999999"))
            } else {
                it.text = "去设置"
                it.setTextColor(Color.parseColor("#FF4A90E2"))
            }
        }
    }

    override fun getItemCount() = permissions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates PermissionItemViewHolder, so this cast holds.
        bindItem(holder as PermissionItemViewHolder, position)
    }
}
