/*
 * Decides whether the debug entry panel is shown, and keeps a saved deadline in epoch milliseconds
 * for it. init stores the application, uses the debug flag as the visibility flag, opens the
 * preferences and then loads or seeds the deadline. showEntry and requestEggCheck do nothing
 * useful before init has run. A recognised gesture calls requestEggCheck. In debug it extends the
 * deadline and shows the entry; otherwise it asks the server, and handleResponse shows or hides
 * the entry. When ZZKit reports the entry as not visible, StateListener resets the deadline to
 * zero.
 */
package com.ralsavex.zzkit.entry.trigger

import com.ralsavex.hunter.url.UrlConfig
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import com.dortefen.log.Logger
import com.ralsavex.module.network.retrofitzz.ZZCallAdapterFactory
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.zzkit.entry.ZZKit
import network.retrofit.RetrofitClient
import network.retrofit.config.RetrofitConfig
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("MemberVisibilityCanBePrivate")
object ZZKitEntryTrigger {
    private lateinit var app: Application

    /**
     * 控制入口的显示或不显示
     */
    private var entryVisible: Boolean = false
    /**
     * Guards init so that only the first call takes effect, even when calls race.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    /** The debug flag given to init. */
    private var debug: Boolean = false

    /**
     * The entry counts as active while the current time is below this value, so 0 always means
     * inactive.
     */
    private var entryExpiryTime: Long = 0L
    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun setEntryTriggerView(view: View) {
        // Completing the swipe pattern runs requestEggCheck. Any touch listener already set on the
        // view is replaced.
        view.also { v -> ZZKitEntryTriggerGestureDetector.attach(v) { requestEggCheck() } }
    }

    fun hideEntry() {
        ZZKit.hide()
    }

    fun showEntry() {
        // Before init there is no application to build with, so the call is silently ignored.
        if (!::app.isInitialized) return
        ZZKit.Builder(app)
            .setVisible(entryVisible)
            .show()
        ZZKit.show()
    }

    fun isEntryVisible(): Boolean {
        return entryVisible
    }
    @JvmStatic
    fun isEntryActive(): Boolean {
        // Before init this field is still 0, so the result is false.
        return System.currentTimeMillis() < entryExpiryTime
    }
    private fun initEntryExpiryTime() {
        if (!::preferences.isInitialized) return
        var entryExpiryTime: Long
        // Only a debug launch seeds the deadline. A release launch reads the stored value, which
        // defaults to 0, and leaves the first-launch flag set. A later debug launch therefore
        // still seeds it.
        if (entryVisible && preferences.getBoolean("zzkit_is_first_launch_app", true)) {
            //首次启动时，初始化过期时间（30天）
            entryExpiryTime = System.currentTimeMillis() + 2592000000L
            preferences.edit().putBoolean("zzkit_is_first_launch_app", false).putLong("zzkit_entry_expiry_time", entryExpiryTime).apply()
        } else {
            entryExpiryTime = preferences.getLong("zzkit_entry_expiry_time", 0L)
        }
        this.entryExpiryTime = entryExpiryTime
        Logger.log("[KitEntryTrigger] initEntryExpiryTime $entryExpiryTime")
    }

    private fun extendExpiry() {
        //延长30天
        setExpiryTime(System.currentTimeMillis() + 2592000000L)
    }

    private fun resetExpiry() {
        setExpiryTime(0L)
    }

    /**
     * The field changes even before init, but the value is saved only once preferences exist.
     */
    private fun setExpiryTime(expiryTime: Long) {
        entryExpiryTime = expiryTime
        if (::preferences.isInitialized) {
            preferences.edit().putLong("zzkit_entry_expiry_time", expiryTime).apply()
        }
    }

    /**
     * Registered by init, so hiding the entry clears the deadline and the next boot no longer
     * shows it.
     */
    class StateListener : ZZKit.VisibleChangeListener {
        override fun onVisibleChanged(visible: Boolean) {
            if (!visible) {
                resetExpiry()
            }
        }
    }
    fun init(application: Application, isDebug: Boolean) {
        // Later calls are ignored, including calls with a different debug flag.
        if (initialized.compareAndSet(false, true)) {
            app = application
            entryVisible = isDebug
            debug = isDebug
            preferences = application.getSharedPreferences("zzkit_entry_trigger", Context.MODE_PRIVATE)
            ZZKit.addListener(StateListener())
            //初始化期限
            initEntryExpiryTime()
        }
    }

    fun isDebugEnvironment(): Boolean = debug

    /** True while the app talks to the test servers. */
    fun isTestEnvironment(): Boolean = UrlConfig.isTestMode

    @JvmStatic
    fun requestEggCheck() {
        // In debug the server is never asked; each trigger pushes the deadline 30 days past now.
        if (entryVisible) {
            //重置控件过期时间
            extendExpiry()
            showEntry()
            return
        }
        // Before init the server request is skipped with no feedback.
        if (!::app.isInitialized) return
        val builder = RetrofitConfig.Builder("https://appdev.example/")
        builder.addCallAdapterFactory(ZZCallAdapterFactory.getInstance()).setOkHttpClient(OkHttpClientFactory.getClient())
        // Sends the package name, the version name (empty if unknown), a "0"/"1" flag and the
        // platform. Failures and errors are only logged and leave the entry state unchanged.
        RetrofitClient.create(builder.build()).createService(RequestGetCheckEgg::class.java).checkEgg(
            app.packageName, getVersionName(app) ?: "", if (entryVisible) {
                "0"
            } else {
                "1"
            }, "android"
        ).enqueue(object : ZZCallback<RequestGetCheckEgg.Response>() {
            override fun onSuccess(data: RequestGetCheckEgg.Response?) {
                Logger.log("[KitEntryTrigger] checkEgg success")
                handleResponse(data)
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                Logger.log("[KitEntryTrigger] checkEgg onFail $errMsg")
            }

            override fun onError(e: Throwable) {
                Logger.log("[KitEntryTrigger] checkEgg onError $e")
            }

        })
    }

    private fun handleResponse(data : RequestGetCheckEgg.Response?){
        if (data == null) return
        // Only "1" extends the deadline and shows the entry; any other value, including null,
        // hides it.
        when (data.debuggerTools) {
            "1" -> {
                extendExpiry()
                showEntry()
            }
            else -> {
                hideEntry()
            }
        }
    }

    /**
     * Returns null when there is no package manager or the lookup throws; the caller then sends an
     * empty string.
     */
    private fun getVersionName(context: Context): String? {
        var version: String? = null
        try {
            val pm: PackageManager? = context.packageManager
            pm?.let {
                val packageInfo: PackageInfo? =
                    it.getPackageInfo(context.packageName, 0)
                packageInfo?.let { version = it.versionName }
            }
        } catch (_: Throwable) {
        }
        return version
    }
}
