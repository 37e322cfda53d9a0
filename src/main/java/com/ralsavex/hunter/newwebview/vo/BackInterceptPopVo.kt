package com.ralsavex.hunter.newwebview.vo

import androidx.annotation.Keep
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * Pop a page sets to intercept back and close: its look, its buttons and what each click does.
 * [callback] (from [InvokeParam]) receives the clickType of every click.
 */
@Keep
class BackInterceptPopVo : InvokeParam() {
    /** 0 weak, 1 strong. */
    var popStyle: String? = null

    /** Top style: 0 small icon with frame, 1 big icon, 2 centred image, 3 no image, 4 full image. */
    var imageStyle: String? = null

    /** Left and right buttons. */
    var btns: List<BtnVo>? = null

    /** Click type of the image in style 4. */
    var imageClick: String? = null

    /** True keeps the pop for the next back press after a click. */
    var isAlwaysShow: Boolean = false

    @Keep
    class BtnVo {
        /** 0 nothing more, 1 close the page, 2 only dismiss. */
        var btnClick: String? = null
    }
}
