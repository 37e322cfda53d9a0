/*
 * Decides which cookies the web container writes for white-listed pages, and whether a cookie
 * string that a page sets may pass. getCookies checks the URL's host against WhiteListManager and
 * builds targets through createCookie from login, device, channel, privacy and offline state.
 * setCookies runs isCookieInValid and, when the string is flagged, refuses it, attaching a
 * ClearedCookie for portal.example hosts.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import android.net.Uri
import com.ralsavex.module.lego.logic.utils.NetworkUtils
import com.ralsavex.im.sdk.utils.StringUtils2
import com.dortefen.log.Logger
import com.ralsavex.hunter.bussiness.launch.util.LaunchUtil
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.webview.container.buz.cookie.model.ClearedCookie
import com.ralsavex.module.webview.container.buz.cookie.model.CookieDecision
import com.ralsavex.module.webview.container.buz.cookie.model.CookieTarget
import com.ralsavex.module.webview.container.buz.cookie.model.CookieList
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import f.j.e.channel.impl.ChannelProviderHolder
import device.id.DeviceIdHolder
import foundation.shared.base.privacy.ZZPrivacy
import app.offline.config.WebResourceManager
import app.util2.ResourceUtils
import app.web.delegate.CookieProvider
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Web Container Cookie 接入。
 */
class WebCookieDelegate(
    hostCallback: PatchHolderDelegate?
) : CookieProvider {

    // 构造参数不会被保存，该字段始终为 null
    private val hostCallback: PatchHolderDelegate? = null

    /**
     * 使用 WebCookieUtils 构建。
     */
    override fun getCookieValue(): String? =
        WebCookieUtils.getDoubleEscapedCookie()

    override fun isCookieEnabled(): Boolean {
        return super.isCookieEnabled()
    }

    /**
     * Returns an empty list when the host has no white-list match. Otherwise it returns three
     * targets for the same URL that differ only in Domain. Any throwable returns the list as built
     * so far, so if the second createCookie throws, only the market.example target comes back.
     */
    override fun getCookies(url: String, commonData: Map<String, String>): CookieList {
        val cookies = ArrayList<CookieTarget>()
        try {
            if (resolveWhiteListDomain(url) == null) {
                return CookieList(cookies)
            }
            cookies.add(createCookie(url, "market.example"))
            cookies.add(createCookie(url, "portal.example"))
            cookies.add(createCookie(url, "goods.example"))
            return CookieList(cookies)
        } catch (ignored: Throwable) {
            return CookieList(cookies)
        }
    }

    override fun setCookies(
        url: String,
        cookieString: String?,
        commonData: Map<String, String>
    ): CookieDecision {
        var canPass = false
        if (!isCookieInValid(cookieString)) {
            canPass = true
        }
        if (!canPass) {
            val host = resolveWhiteListDomain(url)?.takeIf { it.isNotEmpty() }
                ?: Uri.parse(url).host
                ?: return CookieDecision(true, null)
            val cookieList = ArrayList<ClearedCookie>()
            if (host.endsWith(".portal.example")) {
                cookieList.add(createClearedCookie(url, ".portal.example"))
            }
            return CookieDecision(false, cookieList)
        }
        return CookieDecision(true, null)
    }

    /**
     * getCookies treats a null result as not white-listed, and setCookies also treats an empty
     * result as no match.
     */
    private fun resolveWhiteListDomain(url: String): String? {
        val uri = Uri.parse(url) ?: return null
        return WhiteListManager.getInstance().findMatchingDomain(uri.host)
    }

    /**
     * Every target has the same fixed keys. Three keys are optional: sellerIdentity is added only
     * when UrlConfig.pendingUrl is non-null, tk only when the LaunchUtil switch is on, and uid
     * only when the logged-in uid is not "0".
     */
    private fun createCookie(url: String, domain: String): CookieTarget {
        val deviceInfo = ZZPrivacy.getInformation().deviceInfo
        val cookies = HashMap<String, String>()
        cookies["t"] = UrlConfig.platformCode
        cookies["v"] = "7.4.0"
        cookies["hv"] = WebCookieUtils.getAppVersionName()
        cookies["channelid"] = WebCookieUtils.getChannelId()
        cookies["lat"] = WebCookieUtils.getLatitude().toString()
        cookies["lon"] = WebCookieUtils.getLongitude().toString()
        cookies["osv"] = deviceInfo.getSdkVersion().toString()
        cookies["model"] = deviceInfo.getModel()
        cookies["brand"] = deviceInfo.getBrand()
        val sellerIdentity = UrlConfig.pendingUrl
        if (sellerIdentity != null) {
            cookies["sellerIdentity"] = sellerIdentity
        }
        // incognitoMode is always present: "1" in test mode and "0" otherwise.
        if (UrlConfig.isTestMode) {
            cookies["incognitoMode"] = "1"
        } else {
            cookies["incognitoMode"] = "0"
        }
        if (LaunchUtil.isSwitchOn()) {
            cookies["tk"] = DeviceIdHolder.defaultProvider.deviceId
        }
        val channel = ChannelProviderHolder.channelSource.channel
        cookies["channelid"] = channel
        val isOffline = WebResourceManager.getCacheManager().offlineState
        cookies["isoffline"] = isOffline
        val uid = LoginInfoManager.getInstance().uid
        if ("0" != uid) {
            cookies["uid"] = uid
        }
        var getNetworkType =
            StringUtils2.encode(NetworkUtils.getNetworkType(ResourceUtils.getAppContext()))
        // Until the privacy policy is accepted, networktype is still set but holds an empty
        // string.
        if (!ZZPrivacy.privacyPolicy().isAccepted()) {
            getNetworkType = ""
        }
        cookies["networktype"] = getNetworkType
        if (hostCallback != null) {
            throw NullPointerException()
        }
        val attributes = HashMap<String, String>()
        // 1209600 seconds is 14 days (1209600 / 86400), and the cookie applies to every path on
        // the given domain.
        attributes["Max-Age"] = "1209600"
        attributes["Domain"] = domain
        attributes["Path"] = "/"
        return CookieTarget(url, cookies, attributes)
    }

    /**
     * Uses the same keys as createCookie plus PPU, each mapped to null, with the same Max-Age,
     * Domain and Path attributes. The t key is not listed.
     */
    private fun createClearedCookie(url: String, domain: String): ClearedCookie {
        val keys = HashMap<String, String?>()
        keys["v"] = null
        keys["hv"] = null
        keys["channelid"] = null
        keys["lat"] = null
        keys["lon"] = null
        keys["osv"] = null
        keys["model"] = null
        keys["brand"] = null
        keys["PPU"] = null
        keys["sellerIdentity"] = null
        keys["incognitoMode"] = null
        keys["tk"] = null
        keys["channelid"] = null
        keys["isoffline"] = null
        keys["uid"] = null
        keys["networktype"] = null
        val attributes = HashMap<String, String>()
        attributes["Max-Age"] = "1209600"
        attributes["Domain"] = domain
        attributes["Path"] = "/"
        return ClearedCookie(url, keys, attributes)
    }

    /**
     * True means the cookie should be cleared, and a null string gives false. It is true when the
     * string holds the current uid, or the platform t= pair or version v= pair. Failing those, it
     * is true when a PPU= item holds SF=RALSAVEX or the current UID.
     */
    private fun isCookieInValid(cookieString: String?): Boolean {
        // Despite its name, isValid ends true when the string should be cleared, and each branch
        // logs the phase that matched.
        var isValid = false
        if (cookieString != null) {
            if (cookieString.contains("uid=" + LoginInfoManager.getInstance().uid)) {
                isValid = true
                Logger.log("clearCookies clear phase1")
            } else if (!cookieString.contains("t=" + UrlConfig.platformCode + ";") && !cookieString.contains(
                    "v=" + ResourceUtils.getVersionCode() + ";"
                )
            ) {
                // [\S]* is greedy, so an item runs to the last semicolon before whitespace.
                // Example: "a=1; PPU=x&SF=RALSAVEX; b=2" without the t= or v= pairs matches
                // "PPU=x&SF=RALSAVEX;". That match holds SF=RALSAVEX, so the loop breaks with
                // isInvalid still true, and phase3 applies.
                val pattern = Pattern.compile("PPU=[\\S]*;")
                val matcher = pattern.matcher(cookieString)
                var isInvalid = true
                while (true) {
                    if (!matcher.find()) {
                        isInvalid = false
                        break
                    }
                    val group = matcher.group()
                    if (group != null && (group.contains("SF=RALSAVEX") || group.contains("UID=" + LoginInfoManager.getInstance().uid))) {
                        break
                    }
                }
                if (isInvalid) {
                    Logger.log("clearCookies clear phase3")
                    isValid = true
                }
            } else {
                isValid = true
                Logger.log("clearCookies clear phase2")
            }
        }
        return isValid
    }
}
