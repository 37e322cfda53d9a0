/*
 * Relays fragment lifecycle events to a set of registered FragmentLifecycleAspect listeners, and
 * asks a replaceable InterceptList of FragmentIntentInterceptor whether a fragment's activity
 * launch should be intercepted. Every method except setInterceptors first offers the call to the
 * Robust PatchProxy and returns early if a patch handles it. Lifecycle dispatch copies the
 * listener set under its lock, then calls each listener outside the lock in registration order.
 * Any Throwable a listener throws is logged and swallowed, so the remaining listeners still run.
 * Interception asks the interceptors in turn until one returns true; with no list installed the
 * answer is false.
 */
package com.ralsavex.base.page.aspect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger

/**
 * Fragment相关的AOP切面，负责分发Fragment事件并拦截跳转
 */
object FragmentAspect {
    /**
     * Passed to every PatchProxy.proxy call below; as a JvmField on an object it is a public
     * static field that Java code can assign directly.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** Fragment事件回调接口集合 */
    private val eventCallbacks = mutableSetOf<FragmentLifecycleAspect>()

    /** Fragment拦截器 */
    private var interceptors: InterceptList<FragmentIntentInterceptor>? = null

    /**
     * 注册Fragment生命周期回调
     *
     * @param eventCallback Fragment生命周期回调
     */
    @JvmStatic
    fun registerEventCallback(eventCallback: FragmentLifecycleAspect) {
        // When the proxy reports the call as supported, the patched body has already run and the
        // original registration is skipped; every guarded method below follows the same
        // early-return pattern.
        if (PatchProxy.proxy(arrayOf<Any>(eventCallback), null, changeQuickRedirect, true, 1530, arrayOf<Class<*>>(FragmentLifecycleAspect::class.java), Void.TYPE).isSupported) {
            return
        }
        // Since this is a set, registering the same callback twice keeps one entry, and that
        // callback receives each event only once.
        eventCallbacks.add(eventCallback)
    }

    /**
     * 快照当前全局Fragment事件回调集合
     *
     * @return Fragment事件回调集合
     */
    private fun snapshotEventCallbacks(): Array<FragmentLifecycleAspect>? {
        // Unlike the static entry points, this passes the object itself as receiver and expects an
        // array result, which is cast back when a patch supplies it.
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1532, arrayOfNulls<Class<*>>(0), Array<FragmentLifecycleAspect>::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as Array<com.ralsavex.base.page.aspect.FragmentLifecycleAspect>?
        } else synchronized(eventCallbacks) {
            // The set is copied while the lock is held, so dispatchEvent can call listeners
            // without holding it. A listener registered during a dispatch does not change the
            // array being iterated and is only seen from the next event.
            if (eventCallbacks.size > 0) {
                return eventCallbacks.toTypedArray()
            }
            // An empty set yields null rather than an empty array; dispatchEvent treats null as
            // nothing to do.
            null
        }
    }

    /**
     * 向所有Fragment事件回调分发事件
     * @param call  对每个Fragment生命周期回调执行的操作
     */
    private fun dispatchEvent(call: (FragmentLifecycleAspect) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(call), this, changeQuickRedirect, false, 1533, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        // With listeners A then B registered, A and then B receive the same event from this
        // snapshot.
        val callbacks = snapshotEventCallbacks()
        if (callbacks != null) {
            for (eventCallback in callbacks) {
                try {
                    call(eventCallback)
                } catch (e: Throwable) {
                    // The failure is only logged at verbose level; the loop continues with the
                    // next listener, and nothing propagates back to the fragment's lifecycle call.
                    Logger.v("[FragmentAspect] > dispatchEvent error:$e")
                }
            }
        }
    }

    /**
     * 分发Fragment的Attach事件
     *
     * @param fragment 被附加的Fragment
     * @param context 附加到的Context
     */
    @JvmStatic
    fun dispatchOnAttach(fragment: Fragment, context: Context) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment, context), null, changeQuickRedirect, true, 1535, arrayOf<Class<*>>(Fragment::class.java, Context::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentAttach(fragment, context) }
    }

    /**
     * 分发Fragment的Create事件
     *
     * @param fragment        被创建的Fragment
     * @param savedInstanceState Fragment中保存的状态信息
     */
    @JvmStatic
    fun dispatchOnCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, savedInstanceState), null, changeQuickRedirect, true, 1537, arrayOf<Class<*>>(Fragment::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // savedInstanceState is forwarded unchanged and may be null, as it is on a first creation
        // with no saved state.
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentCreate(fragment, savedInstanceState) }
    }

    /**
     * 分发Fragment的Destroy事件
     *
     * @param fragment 事件对应的Fragment
     */
    @JvmStatic
    fun dispatchOnDestroy(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), null, changeQuickRedirect, true, 1546, arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentDestroy(fragment) }
    }

    /**
     * 分发Fragment的DestroyView事件
     *
     * @param fragment 事件对应的Fragment
     */
    @JvmStatic
    fun dispatchOnDestroyView(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), null, changeQuickRedirect, true, 1545, arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentDestroyView(fragment) }
    }

    /**
     * 分发Fragment的Detach事件
     *
     * @param fragment 事件对应的Fragment
     */
    @JvmStatic
    fun dispatchOnDetach(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), null, changeQuickRedirect, true, 1536, arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentDetach(fragment) }
    }

    /**
     * 分发Fragment的HiddenChanged事件
     *
     * @param fragment 事件对应的Fragment
     *
     * @param hidden   是否隐藏
     */
    @JvmStatic
    fun dispatchOnHiddenChanged(fragment: Fragment, hidden: Boolean) {
        // The Boolean goes into the argument array as a Byte, 1 for true and 0 for false, while
        // the declared parameter type stays Boolean.
        if (PatchProxy.proxy(arrayOf<Any>(fragment, (if (hidden) 1 else 0).toByte()), null, changeQuickRedirect, true, 1539, arrayOf<Class<*>>(Fragment::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentHiddenChanged(fragment, hidden) }
    }

    /**
     * 分发Fragment的Pause事件
     *
     * @param fragment 事件对应的Fragment
     */
    @JvmStatic
    fun dispatchOnPause(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), null, changeQuickRedirect, true, 1543, arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentPause(fragment) }
    }

    /**
     * 分发Fragment的Resume事件
     *
     * @param fragment 事件对应的Fragment
     */
    @JvmStatic
    fun dispatchOnResume(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), null, changeQuickRedirect, true, 1541, arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentResume(fragment) }
    }

    /**
     * 分发Fragment的Start事件
     *
     * @param fragment 事件对应的Fragment
     */
    @JvmStatic
    fun dispatchOnStart(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), null, changeQuickRedirect, true, 1540, arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentStart(fragment) }
    }

    /**
     * 分发Fragment的Stop事件
     *
     * @param fragment 事件对应的Fragment
     */
    @JvmStatic
    fun dispatchOnStop(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), null, changeQuickRedirect, true, 1544, arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentStop(fragment) }
    }

    /**
     * 分发Fragment的ViewCreated事件
     *
     * @param fragment  事件对应的Fragment
     * @param view      Fragment对应的View层级视图
     * @param savedInstanceState Fragment中保存的状态信息
     */
    @JvmStatic
    fun dispatchOnViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view, savedInstanceState), null, changeQuickRedirect, true, 1538, arrayOf<Class<*>>(Fragment::class.java, View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // The view and a possibly null savedInstanceState go to each listener exactly as received.
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentViewCreated(fragment, view, savedInstanceState) }
    }


    /**
     * 分发Fragment的SetUserVisibleHint事件
     *
     * @param fragment      事件对应的Fragment
     * @param isVisibleToUser 是否可见
     */
    @JvmStatic
    fun dispatchSetUserVisibleHint(fragment: Fragment, isVisibleToUser: Boolean) {
        // Uses the same 1/0 Byte encoding as dispatchOnHiddenChanged.
        if (PatchProxy.proxy(arrayOf<Any>(fragment, (if (isVisibleToUser) 1 else 0).toByte()), null, changeQuickRedirect, true, 1542, arrayOf<Class<*>>(Fragment::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        dispatchEvent { obj: FragmentLifecycleAspect -> obj.onFragmentUserVisibleHint(fragment, isVisibleToUser) }
    }

    /**
     * 分发拦截事件
     *
     * @param call      拦截事件回调
     * @return  是否拦截
     */
    private fun interceptEvent(call: (FragmentIntentInterceptor) -> Boolean): Boolean {
        // A patched implementation's result is returned as the Boolean answer without consulting
        // any interceptor.
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(call), this, changeQuickRedirect, false, 1534, arrayOf<Class<*>>(Function1::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // If either interceptors or its intercepts is null, the loop is skipped and the result is
        // false. The return inside forEach leaves interceptEvent itself, so with interceptors [A
        // returns false, B returns true, C], C is never asked.
        interceptors?.intercepts?.forEach {
            try {
                if (call(it)) {
                    return true
                }
            } catch (e: Throwable) {
                // An interceptor that throws is logged and counted as not intercepting, and the
                // next one is still asked.
                Logger.v("[FragmentAspect] > interceptEvent error:$e")
            }
        }
        // Reached when no interceptor returned true, including when the list is missing or empty.
        return false
    }

    /**
     * 拦截Fragment执行`startActivity`方法
     *
     * @param fragment 需要拦截`startActivity`的Fragment实例
     * @param intent 需要拦截的Intent对象
     * @param options 跳转选项
     *
     * @return 是否拦截
     */
    @JvmStatic
    fun interceptStartActivity(fragment: Fragment, intent: Intent?, options: Bundle?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment, intent, options), null, changeQuickRedirect, true, 1547, arrayOf<Class<*>>(Fragment::class.java, Intent::class.java, Bundle::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // Intent and options may be null and are passed to each interceptor unchanged; the result
        // turns true as soon as one shouldInterceptStart returns true.
        return interceptEvent { it.shouldInterceptStart(fragment, intent, options) }
    }

    /**
     * 拦截Fragment执行`startActivityForResult`方法
     *
     * @param fragment 需要拦截`startActivityForResult`的Fragment实例
     * @param intent 需要拦截的Intent对象
     * @param requestCode 跳转请求码
     * @param options 跳转选项
     *
     * @return 是否拦截
     */
    @JvmStatic
    fun interceptStartActivityForResult(fragment: Fragment, intent: Intent?, requestCode: Int, options: Bundle?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment, intent, requestCode, options), null, changeQuickRedirect, true, 1548, arrayOf<Class<*>>(Fragment::class.java, Intent::class.java, Int::class.java, Bundle::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // requestCode is forwarded as given, together with the possibly null intent and options.
        return interceptEvent { it.shouldInterceptStartForResult(fragment, intent, requestCode, options) }
    }

    @JvmStatic
    fun setInterceptors(list: InterceptList<FragmentIntentInterceptor>?) {
        // Replaces the whole list instead of merging into it; passing null turns interception off,
        // so both intercept methods then return false. This setter has no patch-proxy check.
        interceptors = list
    }
}
