/*
 * Moves from a given activity to MainActivity and finishes the caller, after always posting a
 * countdown-cancel event. The caller's intent and its extras are reused, and the jump URL extra is
 * either set or removed.
 */
package com.ralsavex.hunter.bussiness.launch.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.ralsavex.hunter.bussiness.launch.event.CountdownCancelEvent
import com.ralsavex.hunter.bussiness.main.MainActivity
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import kotlin.jvm.JvmStatic

object MainJumpHelper {
    @JvmStatic
    fun jumpToMain(
        activity: Activity?,
        jumpUrl: String?
    ) {
        // This is posted before the null check, so listeners get the cancel event even when there
        // is no activity to leave.
        EventBusHelper.post(
            CountdownCancelEvent()
        )

        if (activity == null) return
        val intent = activity.intent?.let { Intent(it) } ?: Intent(
            activity,
            MainActivity::class.java
        )
        intent.component = ComponentName(activity, MainActivity::class.java)
        if (!jumpUrl.isNullOrEmpty()) {
            intent.putExtra("KEY_FOR_JUMP_URL", jumpUrl)
        } else {
            // This drops any jump URL carried over from the copied intent, so a null or empty
            // argument never forwards an old one.
            intent.removeExtra("KEY_FOR_JUMP_URL")
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
