/*
 * Builds a WebContainerActivity intent from a route bus that carries a url extra. Empty urls and
 * links that ExternalLinkLauncher takes return null. Urls that need login also return null and are
 * started from the login success callback. Every other url returns the built intent for the caller
 * to start.
 */
package com.ralsavex.hunter.web.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralsavex.hunter.login.callback.LoginCallbackHolder
import com.ralsavex.hunter.newwebview.page.WebContainerActivity
import com.ralsavex.zzrouter.vo.RouteBus
import app.router.RouteJumper
import app.router.core.RouteHelper

/**
 * Routes a url to [WebContainerActivity].
 *
 * Urls that need login are opened through [LoginCallbackHolder]
 * only after login succeeds.
 */
object WebUrlRouter : RouteJumper {
    override fun jump(context: Context, routeBus: RouteBus): Intent? {
        val bundle: Bundle = routeBus.extras
        val url = bundle.getString("url")
        if (url.isNullOrEmpty()) return null
        if (ExternalLinkLauncher.openNonHttpLink(context, url)) return null
        val intent = RouteHelper.buildIntent(context, WebContainerActivity::class.java, routeBus)
        intent?.let {
            // Every route extra, url included, is copied onto the intent so the web page receives
            // it.
            it.putExtras(bundle)
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (needsLogin(url)) {
            LoginCallbackHolder.requestLogin(context,
                    object : LoginCallbackHolder.LoginCallback {
                        override fun onLoginSuccess() {
                            context.startActivity(intent)
                        }

                        override fun onLoginFailed() {
                            // ignore
                        }
                    })
            return null
        }
        if (intent != null) return intent
        return null
    }

    /**
     * If the url contains "needLogin=1",
     * returns true.
     */
    private fun needsLogin(url: String): Boolean {
        // This is a plain substring match, so needLogin=1 anywhere in the url counts, including
        // needLogin=10 or text inside a fragment.
        if (!url.contains("needLogin=1")) return false
        return true
    }
}
