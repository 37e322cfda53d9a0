/*
 * Singleton holding the page-name provider and a weak reference to the last started activity, kept
 * current by a lifecycle tracker installed through register. getReferer asks the provider for the
 * current activity's name, cuts it to 60 characters and appends "_bg" while in the background.
 * Until register is called, getReferer returns the base URL plus "NullGenerator".
 */
package app.referer.state

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.config2.PageNameProvider
import java.lang.ref.WeakReference

/**
 * referer的状态，入口
 *
 */
object RefererState {


    /**
     * 监听activity的状态
     */
    internal class ActivityTracker :
        Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            // Starting any activity makes it current and clears the background flag.
            activityRef = WeakReference(activity)
            inBackground = false
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // Only stopping the current activity marks the background; when A opens B, B starts
            // before A stops, so A's stop leaves the flag unset.
            if (activity == activityRef?.get()) {
                inBackground = true
            }
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    /**
     * 当前的activity
     *
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * 页面 获取的规则 接口
     *
     */
    private var generator: PageNameProvider? = null

    /**
     * 应用是否处于后台
     */
    private var inBackground = false

    //追踪用的基础url
    private val baseUrl = "https://app.example/"

    fun getBaseUrl(): String {
        return baseUrl
    }

    fun register(
        application: Application,
        generator: PageNameProvider
    ) {
        //设定页面名称的拼装逻辑
        this.generator = generator

        //注册监听 activity的状态
        application.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    /**
     * 获取当前的activity
     */
    fun getCurrentActivity() = activityRef?.get()

    /**
     * 拼装referer值，在请求header中添加
     */
    fun getReferer(): String {
        val dockingContent = generator?.getActivityName(getCurrentActivity())
                ?: getBaseUrl() + "NullGenerator"

        //截取 60了长度
        var content = if (dockingContent.length > 60) {
            // Truncation runs before "_bg" is added, so a 75-character value becomes its first 60
            // characters plus "_bg", 63 in total.
            dockingContent.substring(0, 60)
        } else {
            dockingContent
        }

        //判断如果应用在后台将拼装""_bg
        if (inBackground) {
            content += "_bg"
        }

        return content
    }

}
