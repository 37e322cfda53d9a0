/*
 * Builds the WebView layer's configuration once and starts it. A whitelist config is built from
 * fixed domain lists, then a WebViewConfig embeds it along with the app, user-agent, header and
 * bridge settings. The WebView module and the prerenderer are then initialized in that order.
 */
package com.ralsavex.hunter.webinit

import com.ralsavex.hunter.AppInitializer
import com.ralsavex.hunter.newwebview.init.delegate.DefaultWebViewSetup
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.bridge.registry.BridgeClassRegistry
import com.ralsavex.module.webview.common.init.WebViewConfig
import com.ralsavex.module.webview.common.init.WebViewInitializer
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListConfig
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.HostMatchVerifier
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.MixVerifyStrategy
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.NotAddZZCookieStrategy
import com.ralsavex.module.webview.prerender.WebPrerender

object WebViewConfigurator {

/**
 * Used only as the API host whitelist. A new list is built on each call, so no two settings share
 * one mutable instance.
 */
private fun getWhitelistDomains(): List<String> {
    val list = ArrayList<String>()
    list.add("marketplace.example")
    list.add("dealer.example")
    list.add("parent.example")
    list.add("udesk.cn")
    list.add("duiba.com.cn")
    list.add("recycle.example")
    list.add("lipin.com")
    list.add("parentcdn.example")
    list.add(".phones.example")
    list.add("h5.phones.example")
    return list
}

    /**
     * 空列表
     */
    private fun getEmptyDomains(): List<String> {
        // Passed as the cookie ban list, which therefore names no hosts.
        return ArrayList<String>()
    }

    /**
     * The hosts whose cookies are synced, each given with a leading dot.
     */
    private fun getCookieDomains(): List<String> {
        val cookieDomainList = ArrayList<String>()
        cookieDomainList.add(".marketplace.example")
        cookieDomainList.add(".dealer.example")
        return cookieDomainList
    }

    /**
     * Shared source for both open-host whitelists; it mixes dotted domain entries with one bare
     * host, m.dealer.example.
     */
    private fun getCookieWhitelistDomains(): List<String> {
        val list = ArrayList<String>()
        list.add(".parent.example")
        list.add(".marketplace.example")
        list.add(".marketstatic.example")
        list.add(".phones.example")
        list.add("m.dealer.example")
        return list
    }

    /**
     * The whitelist config is built first because the WebViewConfig builder takes it. Debug mode
     * is on only when UrlConfig.isSecureEnabled is false.
     */
    fun init() {
        //初始化白名单配置
        val whiteListConfig = WhiteListConfig.Builder()
            // webview openHost()能力白名单
            .setDeprecatedOpenHostWhiteList(getCookieWhitelistDomains())
            // 页面加载能力(window.loadURL) 使用白名单校验 https和http
            .setOpenHostPathWhiteList(getCookieWhitelistDomains())
            //导航白名单
            .setApiHostWhiteList(getWhitelistDomains())
            //需要同步cookie的域名
            .setCookieHostWhiteList(getCookieDomains())
            //cookie同步黑名单
            .setCookieHostBanList(getEmptyDomains())
            //允许调取zzextraLoadURL页面导航以及下拉刷新
            .setLoadUrlStrategy(MixVerifyStrategy())
            //校验域名
            .setAccessApiStrategy(HostMatchVerifier())
            //zzsyncCookie 同步zzCookie：webview.setAccessAPI + 特殊内嵌h5判断
            .setSyncCookieStrategy(NotAddZZCookieStrategy())
            .setOpenHostPathWhiteList(getCookieWhitelistDomains())
            .build()


        // 初始化webView 参数配置
        val feWebConfig = WebViewConfig.Builder()
            .setApplication(AppInitializer.getApp())
            .setPluginType(4024006)
            .setVersionName("4.24.6")
            .setDebugMode(!UrlConfig.isSecureEnabled)
            .setTag("72")
            .setIdentifier("zzhunter")
            .setBaseUrl("https://app.marketplace.example")
            .setExtraHeaders(listOf("zzhunter", ";kyc/h5face;kyc/2.0"))
            .setEnableLog(false)
            .setLoadImagesAutomatically(true)
            .setUserAgent("hunter")
            .setEnableZoom(false)
            .setDelegateSet(DefaultWebViewSetup())
            .setBridgeConfig(BridgeClassRegistry())
            .setWhiteListConfig(whiteListConfig)
            .build()
        // WebViewInitializer gets the finished config before WebPrerender is set up with the same
        // application.
        WebViewInitializer.init(feWebConfig)
        WebPrerender.init(AppInitializer.getApp())
    }
}
