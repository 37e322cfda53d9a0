/*
 * Single-method listener that receives a public key result, possibly null.
 */
package com.ralsavex.hunter.login.provider

import com.ralsavex.hunter.login.vo.PublicKeyVo

/**
 * 描述：公钥回调
 */

fun interface PublicKeyCallback {

    fun onPublicKeyReceived(publicKeyVo: PublicKeyVo?)
}
