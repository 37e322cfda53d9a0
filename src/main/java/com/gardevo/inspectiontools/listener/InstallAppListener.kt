/*
 * Callbacks for install outcome and certificate verification, each carrying an optional string
 * payload.
 */
package com.gardevo.inspectiontools.listener

import androidx.annotation.Keep

@Keep
interface InstallAppListener {
    fun onInstallSuccess(result: String?) //安装过程成功

    fun onInstallFailed(reason: String?) //安装失败

    fun onAuthComplete(iPaName: String?) //证书验证完成

    fun onAuthFailed(errDes: String?)  //证书验证失败
}
