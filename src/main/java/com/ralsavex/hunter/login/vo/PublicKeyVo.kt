/*
 * Pairs a public key with its key ID; both default to null.
 */
package com.ralsavex.hunter.login.vo

import androidx.annotation.Keep

@Keep
class PublicKeyVo {
    val keyId: String? = null
    val publicKey: String? = null
}
