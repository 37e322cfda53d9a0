/*
 * Decides whether the app is inside a server maintenance window and, if so, sends the user to a
 * notice page. isMaintenanceActive reads the shared cachedConfig and fills it from preferences or
 * a built-in default when it is empty. fetchConfig asynchronously requests a fresh config; its
 * callback replaces cachedConfig, persists it under the same preference key and posts
 * MaintenanceConfigUpdatedEvent. Neither call needs the other to have run first.
 */
package com.ralsavex.hunter.maintenance

import app.json.JsonProvider
import app.util2.UtilsRegistry
import app.router.core.RouteHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.ralsavex.hunter.ServerConfigApi
import com.ralsavex.hunter.bussiness.launch.LaunchActivity
import com.ralsavex.hunter.common.servermaintain.vo.MaintenanceConfigVo
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.util.maintenance.event.MaintenanceConfigUpdatedEvent
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

object MaintenanceManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Once filled, later checks use it as it is; only a successful fetch replaces it, so a stored
     * or default config stays in effect until then.
     */
    var cachedConfig: MaintenanceConfigVo? = null

    /**
     * Used only when neither memory nor preferences yield a config; its start and end are compared
     * as seconds against the clock.
     */
    private val defaultConfig = MaintenanceConfigVo(
        1664215200L,
        1664226000L,
        "系统正在进行维护，请5点后再进行操作",
        "示例应用系统升级维护公告",
        "系统将于9月27日凌晨2点-5点进行停服维护，在此期间将无法使用任何功能，请合理安排您的出价和下单时间，维护期结束后您可正常进行出价、下单及支付，对您带来的不便敬请谅解!",
        "预计恢复时间: 今日凌晨5点"
    )

    /**
     * 读取内存缓存、本地或默认配置，判断是否在维护期内；在维护期内且不在启动页时跳转到公告页
     * @return true 表示已跳转到公告页，false 表示未跳转
     */
    fun isMaintenanceActive(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10264, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // 优先使用内存缓存；没有再从本地SP取；都没有则使用默认
        if (cachedConfig == null) {
            // Reads an empty string when nothing was saved; if parsing yields null, the default
            // below is used instead.
            val raw = UtilsRegistry.prefs.getString("server_maintenance_config", "")
            Logger.logV("MaintenanceUtils:没有配置数据，看本地有没有：$raw")
            cachedConfig = JsonProvider.gsonConverter.fromJson(raw, MaintenanceConfigVo::class.java)
        }
        if (cachedConfig == null) {
            Logger.logV("MaintenanceUtils:本地也没有配置数据，用默认的")
            cachedConfig = defaultConfig
        }
        if (cachedConfig == null) {
            Logger.logV("MaintenanceUtils:数据为null，异常了")
            return false
        }
        // Both bounds are inclusive: with start 100 and end 200, any now from 100 to 200 counts as
        // active, while 99 or 201 returns false. A missing end becomes 0, so such a config is
        // treated as already ended.
        val now = System.currentTimeMillis() / 1000
        val start = UtilsRegistry.numberUtils.longOrDefault(cachedConfig?.startTime, 0)
        val end = UtilsRegistry.numberUtils.longOrDefault(cachedConfig?.endTime, 0)
        if (now < start) {
            Logger.logV("MaintenanceUtils:维护还未开始")
            return false
        }
        
        if (now > end) {
            Logger.logV("MaintenanceUtils:维护已结束")
            return false
        }
        val appContextProvider = UtilsRegistry.appContextHolder
        // Skips the redirect while the launch screen is in front and returns false even though
        // maintenance is in progress.
        if (appContextProvider.getActivity() is LaunchActivity) {
            Logger.logV("MaintenanceUtils:忽略启动页")
            return false
        }
        Logger.logV("MaintenanceUtils:跳转到公告页")
        // Navigates from the current activity to serverDisabledActivity in the main module;
        // returning true tells the caller this redirect happened.
        RouteHelper.newJumpBus()
            .module("main")
            .page("serverDisabledActivity")
            .action("jump")
            .navigate(appContextProvider.getActivity())
        return true
    }

    /**
     * 发起网络请求获取维护配置（失败时忽略，使用本地/默认）
     */
    fun fetchConfig() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10265, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The request is enqueued and this returns at once; the result arrives later on
        // MaintenanceConfigCallback.
        ZZGlobalConfig
            .getClientConfig()
            .create(ServerConfigApi::class.java)
            .fetchMaintenanceConfig("https://feconf.example/feconf/hunter?keys=hunter-app-no-network-config")
            .enqueue(MaintenanceConfigCallback())
    }

    /**
     * Only a non-null payload changes state; errors and failure codes leave both the cached and
     * the stored config untouched.
     */
    class MaintenanceConfigCallback : ZZCallback<MaintenanceConfigVo>() {
        override fun onSuccess(data: MaintenanceConfigVo?) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 10268, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                return
            }
            onConfigLoaded(data)
        }

        fun onConfigLoaded(data: MaintenanceConfigVo?) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 10266, arrayOf<Class<*>>(MaintenanceConfigVo::class.java), Void.TYPE).isSupported) {
                return
            }
            // The cache is updated before persisting, so the next isMaintenanceActive uses the new
            // window even if saving is skipped.
            if (data != null) {
                cachedConfig = data
                val config = JsonProvider.gsonConverter.toJson(cachedConfig)
                // Writes only a non-empty JSON string and keeps the previously stored config
                // otherwise; the update event is posted in both cases.
                if (!UtilsRegistry.stringUtils.isEmpty(config, true)) {
                    Logger.logV("MaintenanceUtils:请求配置成功，保存到本地:$config")
                    UtilsRegistry.prefs.saveString("server_maintenance_config", config)
                }
                EventBusHelper.post(MaintenanceConfigUpdatedEvent())
            }
        }

        override fun onError(throwable: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 10267, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onFail(respCode: Int, errMsg: String?) = Unit

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
