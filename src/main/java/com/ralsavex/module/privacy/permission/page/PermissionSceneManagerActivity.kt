/*
 * Shows the usage scenes for one or more permissions passed in the launching intent, with a card
 * for the first permission above a list of scenes. onCreate reads the details, fills the card,
 * groups scenes by scene id and hands them to PermissionSceneAdapter. refreshStatus sets the
 * status label and the adapter's switchEnabled flag from the grant state, on every onResume and,
 * for the overlay permission, on each AppOps change. onDestroy stops the AppOps watch with the
 * same listener instance that started it.
 */
package com.ralsavex.module.privacy.permission.page

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.R
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.permission.common.BusEvent
import com.ralsavex.module.privacy.permission.common.PermissionEventBus
import com.ralsavex.module.privacy.permission.common.StatusBarUtil

/**
 * 场景权限管理Activity
 * 
 * 显示权限的使用场景列表：
 * - 顶部标题栏
 * - 权限信息卡片
 * - 使用场景列表（条目+开关+分割线）
 */
class PermissionSceneManagerActivity : FragmentActivity() {

    /**
     * Null until onCreate passes its empty check, after which it holds at least one entry; the
     * non-null assertions below rely on that.
     */
    private var details: List<PermissionDetail>? = null
    private var adapter: PermissionSceneAdapter? = null
    /**
     * Set only when the overlay watch starts, so onDestroy stops watching only in that case.
     */
    private var appOpsManager: AppOpsManager? = null
    private var isAlertWindowPermission = false

    /**
     * 前台悬浮窗 OP 变化监听器
     * 用于监听用户在系统设置中开关悬浮窗权限的变化。
     */
    private val opChangedListener: AppOpsManager.OnOpChangedListener by lazy(LazyThreadSafetyMode.NONE) {
        // The callback may arrive off the main thread, hence runOnUiThread; op and packageName are
        // ignored and the whole status is recomputed. The lazy skips locking because only
        // lifecycle calls on the main thread touch it.
        AppOpsManager.OnOpChangedListener { op, packageName ->
            runOnUiThread { refreshStatus() }
        }
    }

    /**
     * Counts as granted if any one detail is granted, not all of them: with A denied and B
     * granted, the label shows the granted text and switches are enabled. Null or empty details
     * give false. The whole list is rebound because one adapter-wide flag changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshStatus() {
        // 判断是否已经有权限
        val isGranted = details?.any { mDetail ->
           return@any ZZPrivacyPermission.isSystemPermissionGranted(this, mDetail.permission)
        } == true
        // 更新权限状态
        if (isGranted) {
            findViewById<TextView>(R.id.permission_status).apply {
                text = "已开启"
                setTextColor(Color.parseColor("#FF999999"))
            }
            adapter?.switchEnabled = true
        } else {
            findViewById<TextView>(R.id.permission_status).apply {
                text = "去设置"
                setTextColor(Color.parseColor("#FF4A90E2"))
            }
            adapter?.switchEnabled = false
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 为 SYSTEM_ALERT_WINDOW 注册 AppOps 监听。
     */
    @SuppressLint("InlinedApi")
    private fun startWatchingAlertWindow() {
        // Watches only when the first detail is the overlay permission and the Oreo check passes.
        // Any failure is swallowed, which leaves appOpsManager null so onDestroy skips stopping.
        if (!isAlertWindowPermission) return
        if (!ZZPrivacyPermission.isOreoVersion()) return
        try {
            appOpsManager = applicationContext.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
            appOpsManager?.startWatchingMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                null,
                opChangedListener
            )
        } catch (_: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        StatusBarUtil.setStatusBarSemiTransparent(this.window)
        
        // 从Intent中获取权限数据，优先数组，其次单个
        details = intent?.extras?.getParcelableArray("permissions")?.mapNotNull { it as? PermissionDetail }
        // Array entries that are not PermissionDetail are dropped, and an empty result falls back
        // to the single permission extra.
        if (details.isNullOrEmpty()) {
            intent?.extras?.getParcelable<PermissionDetail>("permission")?.let { details = listOf(it) }
        }
        // With neither extra present the page closes before any layout is set.
        if (details.isNullOrEmpty()) {
            finish()
            return
        }
        // 是否为悬浮窗权限，用于监听其授权状态变化
        isAlertWindowPermission = details!!.first().permission == Manifest.permission.SYSTEM_ALERT_WINDOW

        setContentView(R.layout.privacy_activity_permission_scene_manager)
        
        // 设置标题栏
        findViewById<View>(R.id.title_bar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_bar_title).setText("场景权限")
        
        // 设置权限信息
        findViewById<TextView>(R.id.permission_name).setText(details!!.first().settingDesc)
        // Only the first detail fills the card, even when several are passed.
        findViewById<TextView>(R.id.permission_description).setText(details!!.first().description)
        // 点击跳转到系统设置的本应用页面
        findViewById<View>(R.id.permission_detail_container).setOnClickListener {
            // The event carries the whole list. The overlay permission then opens its own settings
            // entry, and other permissions open the app's settings page.
            PermissionEventBus.dispatch(BusEvent.ListEvent("scene_permission_page_click_settings", details!!))
            if (isAlertWindowPermission) {
                // 对于 SYSTEM_ALERT_WINDOW，使用专用入口
                ZZPrivacyPermission.openOverlaySettings(this)
            } else {
                ZZPrivacyPermission.openAppSettings(this)
            }
        }
        
        // 准备场景数据，按场景分组
        val groupedScenes = linkedMapOf<String, MutableList<Triple<UsageScene, PermissionItem2, Boolean>>>()
        // Scenes from all details merge by scene id into a linked map in first-seen order. If A
        // and B both list S1 and B also lists S2, the groups are S1 with two entries, then S2 with
        // one. Each group becomes one array element for the adapter.
        details!!.forEach { detail ->
            // 获取每个权限对应的场景列表
            val scenes = ZZPrivacyUsageScene.getScenesForPermission(detail.permission)
            for (sceneWithPermission in scenes) {
                groupedScenes.getOrPut(sceneWithPermission.first.id) { mutableListOf() }.add(sceneWithPermission)
            }
        }
        adapter = PermissionSceneAdapter(this, groupedScenes.values.toTypedArray())
        findViewById<RecyclerView>(R.id.permission_scene_list).apply {
            layoutManager = LinearLayoutManager(this@PermissionSceneManagerActivity)
            adapter = this@PermissionSceneManagerActivity.adapter
        }
        // 启动前台悬浮窗 AppOps 监听
        startWatchingAlertWindow()
        PermissionEventBus.dispatch(BusEvent.ActionEvent("scene_permission_page_launch"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止监听，避免内存/回调泄漏
        appOpsManager?.stopWatchingMode(opChangedListener)
    }

    /**
     * This also runs right after onCreate, which sets the initial label and switch state.
     */
    override fun onResume() {
        super.onResume()
        // 从系统设置返回后刷新状态
        refreshStatus()
    }
}
