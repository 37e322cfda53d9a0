/*
 * Selects which field setup LoginModeRenderer applies: phone verification code or account
 * password.
 */
package com.ralsavex.hunter.login.viewmodel

enum class LoginType {
    PHONE,
    ACCOUNT
}
