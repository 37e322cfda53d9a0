/*
 * Shows a list of permissions whose tap handling depends on a mode flag read once at construction.
 * In system-permission mode a tap opens the scene screen for that row's permissions; otherwise it
 * opens a settings page. Each tap and each onCreate dispatch an event on PermissionEventBus.
 */
package com.ralsavex.module.privacy.permission.page

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.privacy.permission.R
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.common.BusEvent
import com.ralsavex.module.privacy.permission.common.PermissionEventBus
import com.ralsavex.module.privacy.permission.common.StatusBarUtil

internal class PermissionManagerActivity : FragmentActivity() {

    /**
     * Read once per activity instance, so a change to the enabled state takes effect only for a
     * newly created activity.
     */
    private val systemPermissionMode = ZZPrivacyPermission.isEnabled()

    private var adapter: PermissionItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarSemiTransparent(window)
        setContentView(R.layout.privacy_activity_permission_manager)
        findViewById<View>(R.id.title_bar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_bar_title).text = "系统权限"
        // The callback ignores its first argument; details holds the row's permission entries, and
        // their permission strings become the array passed to the scene screen.
        adapter = PermissionItemAdapter(this, systemPermissionMode) { _, details ->
            if (systemPermissionMode) {
                ZZPrivacyPermission.launchSceneActivity(this, details.map { it.permission }.toTypedArray())
                PermissionEventBus.dispatch(BusEvent.ListEvent("system_permission_page_click_item", details))
            } else {
                PermissionEventBus.dispatch(BusEvent.ListEvent("scene_permission_page_click_settings", details))
                // The overlay permission has its own settings page
                if (details.first().permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
                    ZZPrivacyPermission.openOverlaySettings(this)
                } else {
                    ZZPrivacyPermission.openAppSettings(this)
                }
            }
        }
        findViewById<RecyclerView>(R.id.permission_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        PermissionEventBus.dispatch(BusEvent.ActionEvent("system_permission_page_launch"))
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row after returning from the settings or scene screens the callback opens,
        // so rows redraw with whatever state binding reads at that point.
        adapter?.notifyDataSetChanged()
    }

}
