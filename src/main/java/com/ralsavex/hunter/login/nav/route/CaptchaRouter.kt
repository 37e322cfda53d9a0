/*
 * Opens the slide captcha screen. It appends type, uuid and scene as query parameters to a fixed
 * captcha address, puts the result in a Bundle under "url" and routes to core/slideCaptcha. It
 * uses request code 1002, so the launching screen must look for that code when it reads the
 * result.
 */
package com.ralsavex.hunter.login.nav.route

import android.content.Context
import android.os.Bundle
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import kotlin.jvm.JvmStatic

/** 验证码相关的路由 */
object CaptchaRouter {

    /**
     * 验证码相关
     *
     * @param context context
     * @param type 类型
     * @param uuid 唯一标识符
     * @param scene 使用的位置
     */
    @JvmStatic
    fun openSlideCaptcha(context: Context?, type: String, uuid: String, scene: String) {
        val url = UtilsRegistry.urlUtils.appendParams("https://feentry.market-host.example/spam?clientid=slidecaptcha", "type", type, "uuid", uuid, "scene", scene)
        val bundle = Bundle()
        bundle.putString("url", url)
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("slideCaptcha")
                .setAction("jump")
                .setExtras(bundle)
                .setRequestCode(1002)
                .navigate(context)
    }

}
