package com.ralsavex.module.download

object UrlUtils {
    /**
     * Cuts the url after the first '/' that follows the scheme, keeping the scheme.
     */
    fun toDirectoryUrl(url: String): String {
        var scheme = ""
        var residual = url
        val schemeEnd = url.indexOf("://")
        if (schemeEnd != -1) {
            residual = url.substring(schemeEnd + 3).also {
                scheme = url.substring(0, schemeEnd + 3)
            }
        }

        residual.indexOf("/").let {
            if (it != -1) {
                residual = residual.substring(0, it + 1)
            }
        }
        return scheme + residual
    }
}
