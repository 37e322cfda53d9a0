/*
 * Groups editable user profile fields; all eight are nullable, default to null, and take part in
 * data-class equals, hashCode and copy.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep

@Keep
data class UpdateVo (
    var mobile: String? = null,
    var userbirth:String? = null,
    var userdesc: String? = null,
    var gender: String? = null,
    var portrait: String? = null,
    var phash: String? = null,
    var residence: String? = null,
    var nickname: String? = null
)
