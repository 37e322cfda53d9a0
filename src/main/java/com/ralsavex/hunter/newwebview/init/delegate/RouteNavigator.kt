/*
 * Opens an in-app route for the web container. The URL becomes a RouteBus and the variables become
 * its extras. jumpWithContext runs only after every extra is set, so each one reaches the target.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import android.content.Context
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import com.ralsavex.zzrouter.vo.RouteBus
import app.web.delegate.RouteDelegate
import app.router.core.RouteHelper

class RouteNavigator : RouteDelegate {
    override fun route(context: Context, routeUrl: String, variables: Map<String, String>?) {
        val routeBus: RouteBus = RouteHelper.fromUrl(routeUrl)
        if (variables != null) {
            for (entry in variables.entries) {
                // This entry is not passed as a string. Its JSON is wrapped as a
                // WhiteListExtendVO.NavigateForward parcelable under whiteListExtendVO, and a null
                // value adds nothing. Example: {id=7, whiteListExtendJSON=...} gives the string
                // extra id=7 plus that parcelable.
                if ("whiteListExtendJSON" == entry.key) {
                    val jsonString = entry.value
                    if (jsonString != null) {
                        routeBus.putParcelable(
                            "whiteListExtendVO",
                            WhiteListExtendVO.NavigateForward(jsonString)
                        )
                    }
                } else {
                    routeBus.putString(entry.key, entry.value)
                }
            }
        }
        routeBus.jumpWithContext(context)
    }
}
