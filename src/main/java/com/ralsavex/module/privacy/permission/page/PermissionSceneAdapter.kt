/*
 * Backs a list of usage-scene rows, each grouping one scene's permission entries with a per-entry
 * on/off status. A row's switch shows on when any entry is on; toggling it writes the new status
 * to every entry, stores each through ZZPrivacyUsageScene and dispatches one event. While
 * switchEnabled is false the intercept listener blocks toggles and shows a toast naming the row's
 * first permission.
 */
package com.ralsavex.module.privacy.permission.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.R
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.permission.common.BusEvent
import com.ralsavex.module.privacy.permission.common.PermissionEventBus

/**
 * Each array element is one row; every triple is scene, permission and current status, and the
 * change listener rewrites these lists in place.
 */
internal class PermissionSceneAdapter(
    val context: Context,
    val scenes: Array<MutableList<Triple<UsageScene, PermissionItem2, Boolean>>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var switchEnabled = false

    private val checkedChangeListener by lazy {
        fun(position: Int, status: Boolean) {
            scenes[position].let { scene ->
                scene.forEachIndexed { index, (usage, permission, _) ->
                    scene[index] = Triple(usage, permission, status)
                    ZZPrivacyUsageScene.insertOrUpdateScene(usage, permission, status)
                }
                // The status read here is the one just written to every entry, so the event
                // carries the new switch state along with all of the row's permissions.
                scene.first().let { (usage, _, status) ->
                    PermissionEventBus.dispatch(
                        BusEvent.UsageEvent(
                            "scene_permission_page_switch_changed", Triple(
                                usage, scene.map { it.second }, status
                            )
                        )
                    )
                }
            }
        }
    }

    // Blocks toggling while the system permission is not granted
    private val interceptListener by lazy {
        fun(position: Int): Boolean {
            if (!switchEnabled) {
                scenes[position].let { scene ->
                    Toast.makeText(
                        context,
                        "请先点击上方的“去设置”，打开${scene.first().second.toPermissionDetail().name}的系统权限",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // True means the toggle is intercepted, so toggling goes through only when
            // switchEnabled is true.
            return !switchEnabled
        }
    }

    override fun getItemCount() = scenes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSceneViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindScene(holder as PermissionSceneViewHolder, position)
    }

    fun createSceneViewHolder(parent: ViewGroup, viewType: Int) = PermissionSceneViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.privacy_adapter_permission_scene_item, parent, false),
        checkedChangeListener, interceptListener
    )

    fun bindScene(holder: PermissionSceneViewHolder, position: Int) {
        holder.run {
            // The first row hides its divider line, using INVISIBLE so the line still takes up
            // layout space.
            permissionLine?.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            nameView?.text = scenes[position].first().first.name
            descriptionView?.text = scenes[position].first().second.description
            // A row with statuses true and false shows as on, and a single toggle then sets both
            // entries to the same status.
            switchView?.isChecked = scenes[position].any { (_, _, status) -> status }
        }
    }
}
