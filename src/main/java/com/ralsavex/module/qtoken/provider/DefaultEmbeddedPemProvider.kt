/*
 * Supplies certificate text from the app's assets, with file names built from the package name.
 * getPemContent and getPemVersion load two sibling files through MsaPemHelper, and each first lets
 * PatchProxy handle the call.
 */
package com.ralsavex.module.qtoken.provider

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.qtoken.MsaPemHelper

/**
 * @ClassName DefaultEmbeddedPemProvider.kt
 * @Description 使用默认 assets 中的证书
 */
object DefaultEmbeddedPemProvider : IPemProvider {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun getPemContent(context: Context): String {
        val redirectTarget = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 29604, arrayOf(
                Context::class.java), String::class.java)
        if (redirectTarget.isSupported) {
            return redirectTarget.result as String
        }
        // For package com.example.app this reads the asset com.example.app.cert.pem.
        return MsaPemHelper.loadPemFromAssetFile(context,
                context.packageName + ".cert.pem")
    }

    override fun getPemVersion(context: Context): String {
        val redirectTarget = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 29603, arrayOf(
                Context::class.java), String::class.java)
        if (redirectTarget.isSupported) {
            return redirectTarget.result as String
        }
        // The version is read from the asset next to the certificate, such as
        // com.example.app.cert.version, and is returned as a raw string.
        return MsaPemHelper.loadPemFromAssetFile(context,
                context.packageName + ".cert.version")
    }
}
