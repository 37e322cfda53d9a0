/*
 * Drives a permission request: requestPermissions runs the callback at once when every permission
 * is already granted. Otherwise it stores the callback under a fresh token and starts
 * ResultHandlerActivity with that token. invokeCallback runs and removes the callback for a token,
 * while destroying the requesting activity removes it without running it. The shared state is the
 * callback map, the last token and one pending request, which drops an identical request that
 * arrives within 400 ms after its callback ran.
 */
package com.ralsavex.module.privacy.permission.resulthandler

import android.content.Intent
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.policy.logger.PrivacyLogger

/**
 * 权限检测后的结果处理器
 *
 * 启动[ResultHandlerActivity]申请权限，并按请求标记执行对应的回调。
 */
object ResultHandler {

    private val logger = PrivacyLogger.create("ResultHandler")

    /**
     * Keyed by token; an entry lives until invokeCallback or the activity's ON_DESTROY removes it.
     */
    private val callbackMap by lazy { mutableMapOf<Long, () -> Unit>() }

    /**
     * 用于过滤短时间内的重复请求
     *
     * @property timestamp 上次执行回调的时间戳
     * @property requestFeature 本次请求的[requestPermissions]参数信息
     * @property token 本次请求的唯一标记
     */
    class PendingRequest {
        var timestamp: Long = 0L
        var requestFeature: String? = null
        var token: Long = 0L
    }

    private var pendingRequest: PendingRequest? = null

    private var lastToken = 0L

    /**
     * 执行[token]对应的回调并移除该回调
     *
     * @param token 请求权限时生成的标记
     */
    fun invokeCallback(token: Long) {
        // The timestamp is updated only when the token belongs to the latest request; an older
        // token still runs its callback.
        pendingRequest?.takeIf { it.token == token }?.apply {
            // 记录回调时间，用于过滤紧随其后的重复请求
            timestamp = System.currentTimeMillis()
        }
        val callback = callbackMap[token]
        if (callback != null) {
            // A throwing callback is printed, not propagated, so the map entry below is still
            // removed.
            try {
                callback.invoke()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        // Removal runs even when no callback is found, so an unknown or repeated token does
        // nothing.
        callbackMap.remove(token)
    }

    private fun buildRequestFeature(
        activity: FragmentActivity,
        scene: UsageScene,
        permissionList: List<PermissionItem2>
    ) = buildString {
        append(activity::class.java.canonicalName)
        append("#")
        append(scene.id)
        append("#")
        // Sorting makes the key independent of list order, so [B, A] and [A, B] give the same
        // feature.
        append(permissionList.sortedWith(PermissionNameComparator()).map { it.permission }
            .joinToString("#"))
    }

    private class PermissionNameComparator : Comparator<PermissionItem2> {
        override fun compare(o1: PermissionItem2, o2: PermissionItem2): Int {
            return compareValues(o1.permission, o2.permission)
        }
    }

    private const val DUPLICATE_REQUEST_INTERVAL = 400L

    /**
     * 检测权限并上报权限结果
     *
     * 此处可以理解为先检测权限的开关状态，不需要用户手动授权相关权限的权限将跳过手动授权环节
     *
     * @param activity 申请权限的Activity
     * @param scene 权限信息所属的使用场景
     * @param permissionList 需要申请的权限列表
     * @param callback 权限处理完成后的回调
     */
    fun requestPermissions(
        activity: FragmentActivity,
        scene: UsageScene,
        permissionList: List<PermissionItem2>,
        callback: () -> Unit,
    ) {

        // 查询用户是否已授予权限。已授予则跳过授权环节
        val ps = permissionList.map { it.permission }.toTypedArray()
        val permissionStatus = ZZPrivacyPermission.checkPermissions(activity, scene.id, ps)
        // 全部授权 执行业务
        if (permissionStatus.all { it.value }) {
            callback.invoke()
            return
        }

        // 防止短时间内多次请求同类型权限
        val requestFeature = buildRequestFeature(activity, scene, permissionList)
        val last = pendingRequest
        // The timestamp stays 0 until the callback runs, so a repeat before that is not filtered,
        // while one 300 ms after the callback is ignored.
        if (requestFeature == last?.requestFeature &&
            System.currentTimeMillis() - last!!.timestamp < DUPLICATE_REQUEST_INTERVAL
        ) {
            logger.info("#requestPermissions ignore requestFeature=$requestFeature")
            return
        }

        // 启动ResultHandlerActivity处理权限申请
        val token = maxOf(SystemClock.elapsedRealtime(), lastToken + 1).also { lastToken = it }
        pendingRequest = PendingRequest().also {
            it.token = token
            it.requestFeature = requestFeature
        }
        callbackMap[token] = callback
        // Drops the callback when the activity is destroyed before invokeCallback runs, and
        // unregisters itself.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.lifecycle.removeObserver(this)
                    // Activity销毁后清除回调
                    callbackMap.remove(token)
                }
            }
        })
        val intent = Intent(activity, ResultHandlerActivity::class.java).apply {
            putExtra("handleToken", token)
            putExtra("scene", scene)
            putExtra(
                "permission", permissionList.map { it.toPermissionDetail() }
                    .toTypedArray()
            )
        }
        activity.startActivity(intent)
        // 关闭Activity的切换动画
        activity.overridePendingTransition(0, 0)
        logger.info("#requestPermissions token=$token ${permissionList.joinToString("")}")
    }
}
