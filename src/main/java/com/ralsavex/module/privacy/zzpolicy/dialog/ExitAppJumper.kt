/*
 * Handles the route with action "jump", pageType "exitApp" and tradeLine "core" by ending the app
 * instead of producing an Intent. jump starts a one-second Rx timer, and ProcessKiller handles its
 * tick. ProcessKiller asks ActivityManager for the running processes and kills every one that
 * shares this app's uid, its own process last. Because the timer fires asynchronously, jump
 * returns before any process is killed.
 */
package com.ralsavex.module.privacy.zzpolicy.dialog

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.vo.RouteBus
import app.router.RouteJumper
import rx.Observable
import rx.functions.Action1
import java.util.concurrent.TimeUnit

@Route(action = "jump", pageType = "exitApp", tradeLine = "core")
class ExitAppJumper : RouteJumper {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Apart from a proxied result, the method returns null.
     */
    override fun jump(context: Context, routeBus: RouteBus?): Intent? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, routeBus), this, changeQuickRedirect, false, 29293, arrayOf<Class<*>>(Context::class.java, RouteBus::class.java), Intent::class.java)
        if (result.isSupported) {
            return result.result as Intent?
        }
        // Kill all processes of this app after one second
        Observable
            .timer(1, TimeUnit.SECONDS)
            .subscribe(ProcessKiller(context))
        return null
    }

    @NBSInstrumented
    class ProcessKiller(private val context: Context) : Action1<Any?> {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun call(o: Any?) {
            NBSRunnableInstrumentation.preRunMethod(this)
            if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 29295, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this)
                return
            }
            // The timer emits a Long, which is cast and forwarded; killAppProcesses does not read
            // it.
            killAppProcesses(o as Long?)
            NBSRunnableInstrumentation.sufRunMethod(this)
        }

        fun killAppProcesses(l: Long?) {
            NBSRunnableInstrumentation.preRunMethod(this)
            if (PatchProxy.proxy(arrayOf<Any?>(l), this, changeQuickRedirect, false, 29294, arrayOf<Class<*>>(Long::class.javaObjectType), Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this)
                return
            }
            try {
                // If the service is missing or is not an ActivityManager, the method ends without
                // killing anything.
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    ?: run {
                        NBSRunnableInstrumentation.sufRunMethod(this)
                        return
                    }
                val uid = Process.myUid()
                val pid = Process.myPid()
                val allProcesses = activityManager.runningAppProcesses
                // Only entries with this app's uid and a different pid are killed in the loop, so
                // the current process stays alive until the loop has visited every entry.
                allProcesses.forEach {
                    if (it != null && it.uid == uid) {
                        if (it.pid != pid) {
                            Process.killProcess(it.pid)
                            val message = "kill process : ${it.processName}"
                        }
                    }
                }
                // The current process is killed last, because killing it first would stop the loop
                // before the others were reached.
                Process.killProcess(pid)
            } catch (error: Throwable) {
                // Any failure, such as a null process list, is printed and swallowed. Processes
                // already killed stay dead, and the current process may survive.
                error.printStackTrace()
            }
            NBSRunnableInstrumentation.sufRunMethod(this)
        }
    }
}
