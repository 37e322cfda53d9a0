/*
 * LoginResult event that adds a rememberLogin flag, which defaults to true.
 */
package com.ralsavex.hunter.login.event

open class LoginRememberState : LoginResult() {

    var rememberLogin = true
}
