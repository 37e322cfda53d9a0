/*
 * Starts web view prerendering whenever an annotated page becomes visible, by hooking into
 * activity and fragment lifecycles. register installs the activity callbacks once. Each created
 * FragmentActivity then gets a shared fragment callback, which attaches a layout listener to each
 * fragment view and removes it when that view is destroyed. Three events lead to prerenderPage: an
 * activity resuming, a fragment resuming while visible, and a fragment turning visible on layout.
 * prerenderPage reads the page id and asks WebPrerender for a PageShowScene template, letting
 * registered interceptors weigh in.
 */
package com.ralsavex.module.webview.common.init

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ralsavex.module.webview.prerender.PageShowScene
import com.ralsavex.module.webview.prerender.TemplateModel
import com.ralsavex.module.webview.prerender.WebPrerender
import com.ralsavex.zpm.PageVisitTracker
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

object PageShowPrerender {

    /**
     * Lets register add the activity callbacks at most once, even when it is called repeatedly or
     * from several threads.
     */
    private val registered = AtomicBoolean(false)

    /**
     * 模板拦截器。
     */
    interface TemplateInterceptor {
        /**
         * 返回 true 表示中断后续执行，false 表示继续执行下一个拦截器。
         */
        fun intercept(pageId: String?, template: TemplateModel): Boolean
    }

    /**
     * Read in order by prerenderPage; with an empty list no interceptor returns true, so every
     * template passes.
     */
    private val interceptors: MutableList<TemplateInterceptor> by lazy { mutableListOf() }

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is FragmentActivity) {
                // Passing true registers recursively, so fragments nested inside other fragments
                // are reported too.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallback, true)
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            prerenderPage(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPostDestroyed(activity: Activity) {
            if (activity is FragmentActivity) {
                // Pairs with the registration in onActivityCreated; the same lazy callback
                // instance is shared by all activities.
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallback)
            }
        }
    }

    class FragmentLayoutListener(private val fragment: Fragment) :
        ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Starts as null so the first layout always counts as a change. For example, a fragment
         * visible at its first layout prerenders once, then later layouts do nothing until it is
         * hidden and shown again.
         */
        private var lastVisible: Boolean? = null

        override fun onGlobalLayout() {
            // 判断 isVisible 是否改变，如果变为可见则执行预加载
            val visible = fragment.isVisible
            if (visible != lastVisible) {
                if (visible) {
                    prerenderPage(fragment)
                }
                lastVisible = visible
            }
        }
    }

    private val fragmentLifecycleCallback by lazy {
        object : FragmentManager.FragmentLifecycleCallbacks() {

            /**
             * Keyed by fragment so the listener added at view creation can be found again when the
             * view is destroyed.
             */
            private val fragmentListeners = HashMap<Fragment, FragmentLayoutListener>()

            override fun onFragmentViewCreated(
                fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?
            ) {
                val listener = FragmentLayoutListener(fragment)
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                fragmentListeners[fragment] = listener
            }

            override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                // A hidden fragment can still resume, so visibility is checked before
                // prerendering.
                if (fragment.isVisible) {
                    prerenderPage(fragment)
                }
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
                // Removing the entry drops the map's hold on the fragment and returns the listener
                // added when its view was created. The view may already be detached, so the listener
                // is also removed from the activity window's observer.
                val listener = fragmentListeners.remove(fragment)
                fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                fragment.activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            }
        }
    }

    /**
     * 预加载页面，触发时机：Activity 或者 Fragment 调用 onResume，或者 Fragment
     * 调用 onFragmentViewCreated 后其 viewTreeObserver 的 onGlobalLayout 回调。
     */
    private fun prerenderPage(pageInstance: Any) {
        val page = PageVisitTracker.getPageAnnotation(pageInstance)
        // Pages without an annotation or id are skipped.
        val pageId = page?.id ?: return
        if (pageId.isEmpty()) {
            return
        }

        val logMessage =
            "${pageInstance::class.simpleName} show. request to add web view prerender template. pageId=$pageId"

        // A fragment passes its host activity, which is null once it is detached; any other page
        // type passes null.
        WebPrerender.prerenderForScene(
            when (pageInstance) {
                is FragmentActivity -> pageInstance
                is Fragment -> pageInstance.activity
                else -> null
            },
            scene = PageShowScene(pageId),
        ) { template ->
            interceptors.any {
                // any stops at the first interceptor that returns true, so later interceptors are
                // not called and the lambda returns true.
                it.intercept(pageId, template)
            }
        }
    }

    fun register(application: Application) {
        // Only the first caller flips the flag from false to true; every later call returns here
        // without registering again.
        if (!registered.compareAndSet(false, true)) {
            return
        }

        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

}
