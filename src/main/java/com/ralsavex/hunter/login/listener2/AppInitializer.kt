/*
 * Builds the shared Config from UrlConfig values, then starts the modules, router, login settings
 * and placeholder resources against it, in that order. Every module init gets the same callback,
 * which throws IllegalStateException when a module reports failure. initialize() is the full entry
 * point: it also sets the app name and registers lifecycle callbacks that fetch the maintenance
 * config whenever started activities go from none to one. The router listener traces each
 * navigation as a flat key/value list, follows a downgrade URL on one error code and reports
 * payment-page exposure when a route starts.
 */
package com.ralsavex.hunter.login.listener2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import com.ralsavex.module.demo.config.ConfigLoader
import app.config.Config
import app.config.ConfigListener
import app.init.AppConfig
import app.init.AppInitializer as AppInitPlugin
import app.json.JsonProvider
import app.net.config.ImInitializer
import network.init.NetworkInitializerChain
import com.ralsavex.module.network.okhttpwrapper.init.InitManager
import network.retrofit.config.RetrofitConfig
import f.j.e.d.report.impl.ReporterHolder
import app.router.RouteListener
import app.router.core.RouteHelper
import app.router.uri.RouteUriHelper
import video.upload.launch.UploadLauncher
import app.util2.UtilsRegistry
import com.dortefen.log.Logger
import app.lib.util.AppHolder
import com.ralsavex.hunter.PayPageMatcher
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.jump.PageJumpRegistry
import com.ralsavex.hunter.login.db.AppInfoDao
import com.ralsavex.hunter.login.db.DaoSession2 as DaoSession
import com.ralsavex.hunter.login.db.LoginDatabase
import com.ralsavex.hunter.login.db.WXInfoDao
import com.ralsavex.hunter.login.nav.LoginConfig
import com.ralsavex.hunter.maintenance.MaintenanceManager
import com.ralsavex.hunter.network.NetworkMonitor
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.network.retrofitzz.ZZCallAdapterFactory
import com.ralsavex.netcontroller.init.NetControllerModulePlugin
import com.ralsavex.storagelibrary.init.StoragePlugin
import com.ralsavex.uilib.zzplaceholder.PlaceHolderDefaults
import com.ralsavex.zpm.ClientLogReporter
import com.ralsavex.zzrouter.vo.RouteBus

object AppInitializer {

    /**
     * Returns the Config only after every init call in the also block has been made; isDebug only
     * controls the router timing log, while the Config's own debug flag comes from
     * UrlConfig.isOfflineMode.
     */
    fun initAndBuildConfig(application: Application, isDebug: Boolean): Config {
        return Config.ConfigBuilder()
            .setApplication(application)
            .setDebug(UrlConfig.isOfflineMode)
            .setEnabled(UrlConfig.isSecureEnabled)
            .setTransferUrl(UrlConfig.zzxTransferUrl)
            .setRedirectUrl(UrlConfig.redirectPageUrl)
            .build().also {
                initModules(it)
                initRouter(isDebug)
                initLoginModule()
                initResources()
            }
    }

    fun setDefaultStrings() {
        AppConfig.appName = UtilsRegistry.resourceProvider.getString(R.string.bd)
    }

    /**
     * Calling initAndBuildConfig alone leaves appName unset and the lifecycle callbacks
     * unregistered; only this method does all three.
     */
    fun initialize(application: Application) {
        // isDebug is false here, so this path skips the router's timing log.
        initAndBuildConfig(application, isDebug = false)
        setDefaultStrings()
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Reads its texts through UtilsRegistry.resourceProvider, so that provider must be available
     * before initAndBuildConfig runs.
     */
    private fun initResources() {
        // PlaceHolderDefaults holds Java statics, so they are set one by one.
        PlaceHolderDefaults.emptyImageRes = R.drawable.arb
        PlaceHolderDefaults.errorImageRes = R.drawable.arc
        UtilsRegistry.resourceProvider.run {
            PlaceHolderDefaults.loadingText = getString(R.string.abb)
            PlaceHolderDefaults.emptyText = getString(R.string.ab_)
            PlaceHolderDefaults.errorText = getString(R.string.aba)
        }
        PlaceHolderDefaults.defaultEmptyText = ""
        PlaceHolderDefaults.defaultErrorText = "刷新"
    }

    /**
     * Force login is the inverse of UrlConfig.isSecureEnabled, and the platform is set to the
     * web-cookie channel id before initConfig is called.
     */
    private fun initLoginModule() {
        LoginConfig.apply {
            setForceLogin(!UrlConfig.isSecureEnabled)
            LoginConfig.platform = WebCookieUtils.getChannelId()
            // The DAO suppliers are lambdas, so each call reads LoginDatabase.getDao() afresh
            // and may return null.
            initConfig(
                "4.24.6",
                UrlConfig.zzopenPageUrl,
                "",
                "m.shop.example",
                { getAppInfoDao() },
                DefaultLoginListener,
                { getWXInfoDao() },
                DefaultLoginCallback,
                false
            )
        }
    }

    /**
     * Returns null whenever LoginDatabase.getDao() returns null, otherwise the session's app-info
     * DAO.
     */
    private fun getAppInfoDao(): AppInfoDao? {
        val daoSession: DaoSession? = LoginDatabase.getDao()
        var pDao: AppInfoDao? = null
        if (daoSession != null) {
            pDao = daoSession.appInfoDao
        }
        return pDao
    }

    /**
     * Same null rule as getAppInfoDao, for the WX info DAO.
     */
    private fun getWXInfoDao(): WXInfoDao? {
        val daoSession: DaoSession? = LoginDatabase.getDao()
        var pDao: WXInfoDao? = null
        if (daoSession != null) {
            pDao = daoSession.getWXInfoDao()
        }
        return pDao
    }

    /**
     * Shared by every module init in initModules and initNetwork, so a false result from any of
     * them becomes an exception raised inside that module's callback.
     */
    private val initCallback = ConfigListener { result -> checkInitResult(result) }

    private fun checkInitResult(result: Boolean) {
        if (!result) {
            throw IllegalStateException("组件初始化失败")
        }
    }

    // Number of started activities; the first start refreshes the maintenance config
    private var activityCount = 0
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        // Example: the count goes 0 to 1 on the first start and fetchConfig runs; a second
        // activity takes it to 2 with no fetch. Once both stop it is 0 again, so the next start
        // fetches once more.
        override fun onActivityStarted(activity: Activity) {
            if (activityCount == 0) {
                MaintenanceManager.fetchConfig()
            }
            activityCount++
        }

        // Only starts and stops move the count, so create, resume, pause and destroy events never
        // change when the config is fetched.
        override fun onActivityStopped(activity: Activity) {
            activityCount--
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * NetworkMonitor starts before the plugin; the chain gets InitManager's inner initializers
     * first, then the other list, in list order, and Retrofit uses UrlConfig.baseUrl with
     * JsonProvider's Gson.
     */
    private fun initNetwork(config: Config) {
        NetworkMonitor.init()
        NetControllerModulePlugin(
            NetworkInitializerChain.Builder().setEnabled(UrlConfig.isOfflineMode).apply {
                InitManager().run { (innerInitList() + otherInitList()).forEach { addInitializer(it) } }
            }.build(),
            RetrofitConfig.Builder(UrlConfig.baseUrl)
                .addCallAdapterFactory(ZZCallAdapterFactory.getInstance())
                .setGson(JsonProvider.gsonConverter.gson)
                .build()
        ).init(config, initCallback)
    }

    /**
     * Starts the modules one after another with the same Config and callback; network comes
     * fourth, after IM, upload and storage, and before AppInitPlugin and ConfigLoader.
     */
    private fun initModules(config: Config) {
        ImInitializer(app.net.config.AppConfig.imHost, UrlConfig.zzopenPageUrl, null).initWithConfig(config, initCallback)
        UploadLauncher().start(config, initCallback)
        StoragePlugin().init(config, initCallback)
        initNetwork(config)
        AppInitPlugin().initialize(config, initCallback)
        ConfigLoader().loadConfig(config, initCallback)
    }

    // Reports an exposure event when the route leads to a payment page
    private fun trackPaymentPage(bus: RouteBus?) {
        val url: String
        val paymentId: String?
        if ("web" == bus!!.pageType) {
            val webUrl = bus.extras.getString("url")
            if (TextUtils.isEmpty(webUrl)) {
                url = ""
                paymentId = ""
            } else {
                // For web pages the decoded URL is matched, but payid is read from the query of
                // the undecoded URL.
                url = RouteUriHelper.decode(webUrl)
                paymentId = Uri.parse(webUrl)?.getQueryParameter("payid")
            }
        } else {
            url = bus.url
            paymentId = bus.extras.getString("payid")
        }
        // An empty URL, for example a web page with no url extra, ends here without a report.
        if (TextUtils.isEmpty(url)) {
            return
        }

        // Only URLs that PayPageMatcher maps to a page code are reported; a missing payid is sent
        // as an empty string.
        PayPageMatcher.getPayPageCode(url)?.let { pageCode ->
            ClientLogReporter.reportWithPairs(
                "zpmshow",
                "I1701",
                "paymentPageType", pageCode,
                "payid", paymentId.orEmpty()
            )
        }
    }

    class RouteCallback : RouteListener() {
        /**
         * Base handling runs first. A downgrade is only tried for errorCode -2 and only when the
         * extras hold a non-empty downgradeUrl; it is traced as jumpDowngrade and navigation
         * retries with that URL. Otherwise -5 is traced and reported as success through the old
         * interface, and every other code as a failure, with the errorCode pair appended to the
         * route parameters.
         */
        override fun onError(context: Context, bus: RouteBus, errorCode: Int) {
            super.onError(context, bus, errorCode)
            var downgradeUrl: String? = null
            if (errorCode == -2) {
                bus.extras?.run {
                    val url = getString("downgradeUrl")
                    if (!TextUtils.isEmpty(url)) {
                        downgradeUrl = url
                    }
                }
            }
            val routeParams = getRouteParams(bus)
            routeParams.add("errorCode")
            routeParams.add(errorCode.toString())
            if (TextUtils.isEmpty(downgradeUrl)) {
                if (errorCode == -5) {
                    LegoTracer.traceParams("pageRouter", "jumpSuccessOldInterface", *routeParams.toTypedArray())
                    ReporterHolder.reporter.reportMessage(
                        "ZZRouter Navigation successOldInterface.",
                        "routerDetail=$routeParams"
                    )
                } else {
                    LegoTracer.traceParams("pageRouter", "jumpFail", *routeParams.toTypedArray())
                    ReporterHolder.reporter.reportMessage(
                        "ZZRouter Navigation Failed.",
                        "routerDetail=$routeParams"
                    )
                }
            } else {
                routeParams.add("downgradeUrl")
                routeParams.add(downgradeUrl!!)
                LegoTracer.traceParams("pageRouter", "jumpDowngrade", *routeParams.toTypedArray())
                RouteHelper.fromUrl(downgradeUrl!!).jumpWithContext(context)
            }
        }

        override fun onErrorCode(bus: RouteBus, errorCode: Int) {}

        /**
         * Success traces carry only the route parameters, with no errorCode pair.
         */
        override fun onSuccess(context: Context, bus: RouteBus) {
            val routeParams = getRouteParams(bus)
            LegoTracer.traceParams("pageRouter", "jumpSuccess", *routeParams.toTypedArray())
        }

        override fun onStart(context: Context?, bus: RouteBus?) {
            trackPaymentPage(bus)
        }

        /**
         * Builds a flat list of alternating keys and values for LegoTracer's varargs. With a URI
         * only source and URL are added; without one, trade line, page type, action and each extra
         * follow in keySet order. Example: extras {id="7", UID="x"} add id, 7, uiduid, x. The
         * route-bus instance key and values that stringUtil treats as empty are skipped, and an
         * exception on one key is logged without stopping the loop.
         */
        fun getRouteParams(bus: RouteBus): MutableList<String?> {
            val result: MutableList<String?> = ArrayList()
            result.add("routerSource")
            result.add(bus.jumpSource.toString())
            if (bus.uri != null) {
                result.add("routerUrl")
                result.add(bus.uri.toString())
            } else {
                result.add("routerTradeLine")
                result.add(bus.tradeLine)
                result.add("routerPageType")
                result.add(bus.pageType)
                result.add("routerAction")
                result.add(bus.action)
                if (bus.extras != null) {
                    for (key in bus.extras!!.keySet()) {
                        if ("key_route_bus_instance" == key) {
                            continue
                        }
                        try {
                            var value: String = key
                            val oldValue: String? = bus.extras!!.getString(key)
                            if (!UtilsRegistry.stringUtil.isEmpty(oldValue, false)) {
                                if ("uid".equals(value, ignoreCase = true)) {
                                    value = "uiduid"
                                }
                                result.add(value)
                                result.add(oldValue)
                            }
                        } catch (e: Exception) {
                            Logger.error("ZZRouter getParams fail", e)
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * RouteHelper.init runs before the listener is set, and timing starts after it, so the logged
     * milliseconds cover only setListener.
     */
    private fun initRouter(isDebug: Boolean) {
        RouteHelper.init(AppHolder.getContext(), PageJumpRegistry())
        // RouteCallback is always installed: route tracing, downgrade jumps and payment-page
        // exposure reporting depend on it. Only the timing log needs isDebug.
        val startInit = SystemClock.elapsedRealtime()
        RouteHelper.setListener(RouteCallback())
        if (isDebug) {
            Logger.debug("ZZRouter.init %d ms", SystemClock.elapsedRealtime() - startInit)
        }
    }
}
