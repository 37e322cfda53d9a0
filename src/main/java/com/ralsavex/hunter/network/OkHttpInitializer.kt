/*
 * Configures the app's OkHttp client builder with its interceptor chain. In offline mode it also
 * rebuilds the OkHttp clients held inside the Tencent Cloud SDK. init adds six interceptors and
 * then calls hookTencentCloudOkHttp, which uses reflection on QCloudHttpClient's default instance
 * to replace each OkHttpClientImpl's private client with a copy passed through
 * ProxyNetworkInitializer. Failures are reported instead of thrown, and both methods first let a
 * Robust hot patch take over.
 */
package com.ralsavex.hunter.network

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.tencent.qcloud.core.http.OkHttpClientImpl
import com.tencent.qcloud.core.http.QCloudHttpClient
import com.dortefen.log.Logger
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.network.interceptor.PlatformHeaderProvider
import com.ralsavex.hunter.network.interceptor.HostRewriteInterceptor
import com.ralsavex.hunter.network.interceptor.NetworkConfigInterceptor
import com.ralsavex.hunter.network.interceptor.PPURefreshInterceptor
import com.ralsavex.hunter.network.interceptor.ReLoginInterceptor
import com.ralsavex.hunter.network.interceptor.UserAgentInterceptor
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork
import com.ralsavex.module.warningdialog.WarningDialogManager
import foundation.network.extension.proxy.okhttp.init.config.ProxyNetworkInitializer
import okhttp3.OkHttpClient

/**
 * okHttp 初始化
 */
@NBSInstrumented
class OkHttpInitializer : IInitNetwork {

    override fun init(builder: OkHttpClient.Builder) {
        if (PatchProxy.proxy(arrayOf<Any?>(builder), this, changeQuickRedirect, false, 13728, arrayOf(OkHttpClient.Builder::class.java), Void.TYPE).isSupported) {
            return
        }
        // Application interceptors run in the order they are added on the way out and in reverse
        // on the way back. So HostRewriteInterceptor sees each request first, and
        // PPURefreshInterceptor sees it last before the network.
        builder.apply {
            addInterceptor(HostRewriteInterceptor())
            addInterceptor(NetworkConfigInterceptor())
            addInterceptor(PlatformHeaderProvider())
            addInterceptor(UserAgentInterceptor())
            // Each init call creates its own LoginManager, so its mutex only serialises waits that
            // come through this builder's client.
            addInterceptor(ReLoginInterceptor(LoginManager()))
            addInterceptor(PPURefreshInterceptor())
        }
        hookTencentCloudOkHttp();
    }

    /**
     * 反射替换腾讯云 SDK 内部持有的 OkHttpClient
     */
    private fun hookTencentCloudOkHttp() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13729, arrayOf(), Void.TYPE).isSupported) return
        // Outside offline mode, the Tencent Cloud clients are left as the SDK built them.
        if (UrlConfig.isOfflineMode) {
            Logger.d("InitOkHttp = 初始化,添加拦截器");
            try {
                // networkClientMap and okHttpClient are private fields looked up by name. If the
                // SDK renames them, getDeclaredField throws NoSuchFieldException, which lands in
                // the catch below.
                val mapField = QCloudHttpClient::class.java.getDeclaredField("networkClientMap");
                mapField.isAccessible = true;
                val networkClientMapValues = mapField.get(QCloudHttpClient.getDefault());
                if (networkClientMapValues is Map<*, *>) {
                    for (networkImpl in networkClientMapValues.values) {
                        if (networkImpl is OkHttpClientImpl) {
                            val hookField = OkHttpClientImpl::class.java.getDeclaredField("okHttpClient");
                            hookField.isAccessible = true;
                            val originOk = hookField.get(networkImpl);
                            if (originOk is OkHttpClient) {
                                // newBuilder copies the settings of the currently stored client,
                                // including any earlier replacement if init runs again, before
                                // ProxyNetworkInitializer adds its own setup.
                                val newOkb = originOk.newBuilder();
                                ProxyNetworkInitializer().init(newOkb);
                                val newFake: OkHttpClient = if (newOkb is OkHttpClient.Builder) {
                                    NBSOkHttp3Instrumentation.builderInit(newOkb)
                                } else {
                                    newOkb.build()
                                };
                                // Writes the rebuilt client back into the same OkHttpClientImpl,
                                // so later requests through that implementation use it.
                                hookField.set(networkImpl, newFake);
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace();
                val msg = "HookTencentCloudVideoUpload $e";
                // Failures do not propagate: the stack trace is printed and a warning carrying the
                // exception is logged.
                WarningDialogManager.createDialog().setMsg("腾讯云视频上传支持代理功能异常 HookTencentCloudVideoUpload").setThrowable(e).log();
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null;
    }
}
