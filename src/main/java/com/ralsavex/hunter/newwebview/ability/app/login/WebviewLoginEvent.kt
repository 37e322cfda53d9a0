/*
 * Login result that also carries the page's bridge callback string.
 */
package com.ralsavex.hunter.newwebview.ability.app.login

import com.ralsavex.hunter.login.event.LoginResult
import java.io.Serializable

class WebviewLoginEvent : LoginResult(), Serializable {

    var callback: String? = null

}
