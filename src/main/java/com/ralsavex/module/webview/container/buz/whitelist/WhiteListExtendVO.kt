package com.ralsavex.module.webview.container.buz.whitelist

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * 白名单视图层VO
 *
 */
@Keep
@Parcelize
sealed class WhiteListExtendVO(
    val type: String,
    open val json: String? = null
) : Parcelable {

    /**
     * 卡券
     */
    @Keep
    @Parcelize
    data class Kaquan(val infoId: String) : WhiteListExtendVO("kaquan"), Parcelable

    /**
     * 页面正向跳转
     */
    @Keep
    @Parcelize
    data class NavigateForward(override val json: String) : WhiteListExtendVO("navigateForward", json),
        Parcelable
}
