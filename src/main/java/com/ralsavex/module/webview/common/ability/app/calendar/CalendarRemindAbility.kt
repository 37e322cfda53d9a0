/*
 * Adds and removes calendar reminders on behalf of bridge callers, using one annotated method per
 * action. Each method first resolves the host activity, then asks PrivacyManager for both
 * READ_CALENDAR and WRITE_CALENDAR through requestPermission. Only once that permission callback
 * reports a grant does it call CalendarProvider. Every path ends in a single completion of the
 * request, with code 0 for success or -1 for failure, paired with a LegoLog event under PAGE_M.
 */
package com.ralsavex.module.webview.common.ability.app.calendar

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.privacy.PrivacyManager
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.module.calendar.CalendarEvent
import com.ralsavex.module.calendar.CalendarProvider
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.common.ResultCallback
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import org.jetbrains.annotations.Nullable

@AbilityGroupForRN
@AbilityGroupForWeb
class CalendarRemindAbility : JsAbility() {

    /**
     * Rejects bad input before asking for permission, so an invalid request never shows a
     * permission prompt. On success the new event's calendarId is returned, which
     * deleteCalendarRemind later needs.
     */
    @AbilityMethodForJs(param = AddEventParam::class)
    fun saveCalendarRemind(req: JsMethodCompleter<AddEventParam>) {
        val activity: FragmentActivity = hostActivity ?: run {
            onAddEventFailure(req, "宿主Activity为空")
            return
        }
        val title = req.data.title
        val noteUrl = req.data.noteUrl
        val startTime = req.data.startTime
        // A missing end time defaults to five minutes (300000 ms) after the start; for example, a
        // start of 1000000 gives an end of 1300000.
        val endTime = req.data.endTime ?: startTime + (5 * 60 * 1000) //加5分钟（毫秒）
        // remindTime is in minutes, and null means no lead time (0).
        val reminder = req.data.remindTime ?: 0

        // 校验入参
        if (startTime < System.currentTimeMillis()) {
            onAddEventFailure(req, "开始时间小于当前系统时间")
            return
        }

        if (endTime < startTime) {
            onAddEventFailure(req, "结束时间小于开始时间")
            return
        }

        if (reminder < 0) {
            onAddEventFailure(req, "提醒时间格式非法")
            return
        }

        // 28*24*60 = 40320 minutes, which is four weeks; 40320 passes and 40321 is rejected.
        if (reminder > 28 * 24 * 60) {
            onAddEventFailure(req, "提醒时间过长，超过了4周")
            return
        }

        // 添加事件
        requestPermission(
            activity = activity,
            authScene = req.data.authScene,
            authSceneName = req.data.authSceneName,
            authAlertContent = req.data.authAlertContent) {
            // `it` is the grant result passed back through PermissionResultCallback; the event is
            // built and written only when both calendar permissions are granted.
            if (it) {
                val event = CalendarEvent(
                    title,
                    noteUrl,
                    startTime,
                    endTime,
                    reminder
                )
                val calendarResult = CalendarProvider.addEvent(activity, event)
                if (calendarResult.isSuccess()) {
                    // A successful result with null data still completes with an empty calendarId
                    // string.
                    onAddEventSuccess(req, calendarResult.data ?: "")
                } else {
                    // The provider's own message is forwarded when present; otherwise a fixed text
                    // is used.
                    onAddEventFailure(req, calendarResult.message ?: "日历提醒添加失败")
                }
            } else {
                onAddEventFailure(req, "无日历权限")
            }
        }
    }

    /**
     * Deletes by the calendarId returned from saveCalendarRemind, without validating it first.
     * Unlike the add path, a provider failure always reports a fixed message rather than the
     * provider's.
     */
    @AbilityMethodForJs(param = DelEventParam::class)
    fun deleteCalendarRemind(req: JsMethodCompleter<DelEventParam>) {
        val activity  = hostActivity ?: run {
            onDelEventFailure(req, "宿主Activity为空")
            return
        }

        //删除事件
        requestPermission(
            activity = activity,
            authScene = req.data.authScene,
            authSceneName = req.data.authSceneName,
            authAlertContent = req.data.authAlertContent) {
            if (it) {
                val calendarResult = CalendarProvider.removeEvent(activity, req.data.calendarId)
                if (calendarResult.isSuccess()) {
                    req.completeWithDebugMsg(0, "日历提醒删除成功")
                    LegoLog.logEvent(WebContainer.application, PAGE_M, DELETE_REMINDER_SUCCESS)
                } else {
                    onDelEventFailure(req, "日历提醒删除失败")
                }
            } else {
                onDelEventFailure(req, "无日历权限")
            }
        }
    }

    /**
     * Puts the id under the "calendarId" key of the completion params, so callers must read it
     * from there.
     */
    private fun onAddEventSuccess(req: JsMethodCompleter<AddEventParam>, calendarId: String) {
        req.completeWithParams(0, "日历提醒添加成功", mapOf(
            "calendarId" to calendarId
        ))
        LegoLog.logEvent(WebContainer.application, PAGE_M, WRITE_REMINDER_SUCCESS)
    }

    /**
     * Shared by every add failure, including validation errors, so WRITE_REMINDER_FAIL is logged
     * even when no permission was requested.
     */
    private fun onAddEventFailure(req: JsMethodCompleter<AddEventParam>, debugMsg: String) {
        req.completeWithDebugMsg(-1, debugMsg)
        LegoLog.logEvent(WebContainer.application, PAGE_M, WRITE_REMINDER_FAIL)
    }

    private fun onDelEventFailure(req: JsMethodCompleter<DelEventParam>, debugMsg: String) {
        req.completeWithDebugMsg(-1, debugMsg)
        LegoLog.logEvent(WebContainer.application, PAGE_M, DELETE_REMINDER_FAIL)
    }

    /**
     * Both permissions are requested together with the same description text, and the boolean
     * result reaches the callback through PermissionResultCallback.
     */
    private fun requestPermission(activity: FragmentActivity,
                                  authScene: String?,
                                  authSceneName: String?,
                                  authAlertContent: String?,
                                  callback: (Boolean) -> Unit) {
        // Both scene fields must be non-empty to build a named UsageScene; for example, a
        // non-empty authScene with an empty authSceneName still gives UNKNOWN.
        val usageScene = if (authScene.isNullOrEmpty() || authSceneName.isNullOrEmpty()) {
            UsageScene.UNKNOWN
        } else {
            UsageScene(authScene, authSceneName)
        }

        // Only null falls back to the default text; any supplied string is passed through
        // unchanged.
        val permissionDesp = authAlertContent ?: DEFAULT_PERMISSION_DESCRIPTION
        val params = RequestParams
            .create()
            .usageScene(usageScene)
            .addPermission(PermissionItem2(Manifest.permission.READ_CALENDAR, permissionDesp))
            .addPermission(PermissionItem2(Manifest.permission.WRITE_CALENDAR, permissionDesp))

        PrivacyManager.getPermission()
            .requestPermissions(activity, params, PermissionResultCallback(callback))
    }

    /**
     * title and startTime carry the required-field annotation; the remaining fields may be null
     * and are defaulted in saveCalendarRemind.
     */
    data class AddEventParam(
            //授权场景
            @Nullable
            val authScene: String?,

            //授权场景描述
            @Nullable
            val authSceneName: String?,

            //授权弹窗内容
            @Nullable
            val authAlertContent: String?,

            //提醒标题
            @field:AbilityRequiredFiled
            val title: String,

            //提醒开始时间，毫秒级时间戳
            @field:AbilityRequiredFiled
            val startTime: Long,

            //提醒结束时间，毫秒级时间戳，不传取startTime+5分钟
            val endTime: Long?,

            //备注的辅助跳转连接
            val noteUrl: String?,

            //多少分钟后提醒
            val remindTime: Int?
    ) : InvokeParam()

    /**
     * Carries the same three permission-prompt fields as AddEventParam, plus the calendarId to
     * delete.
     */
    data class DelEventParam(
        @Nullable
        val authScene: String?,
        @Nullable
        val authSceneName: String?,
        @Nullable
        val authAlertContent: String?,
        @field:AbilityRequiredFiled
        val calendarId: String
    ) : InvokeParam()

    /**
     * Adapts the Kotlin lambda to the ResultCallback interface that requestPermissions expects,
     * forwarding the boolean unchanged.
     */
    class PermissionResultCallback(private val callback: (Boolean) -> Unit) : ResultCallback<Boolean> {

        private fun notifyResult(result: Boolean) {
            callback.invoke(result)
        }

        override fun onResult(obj: Boolean) {
            notifyResult(obj)
        }
    }

    /**
     * Holds the default permission text and the LegoLog event names; every log call in this class
     * passes PAGE_M as its page key.
     */
    companion object {
        private const val DEFAULT_PERMISSION_DESCRIPTION = "我们需要您的“日历”权限，以便为您提供已参与的抢购重要时间及事项提醒"

        private const val WRITE_REMINDER_SUCCESS = "writeReminderSuccess"
        private const val WRITE_REMINDER_FAIL = "writeReminderFail"
        private const val PAGE_M = "ZHUANZHUANM"
        private const val DELETE_REMINDER_SUCCESS = "deleteReminderSuccess"
        private const val DELETE_REMINDER_FAIL = "deleteReminderFail"
    }
}
