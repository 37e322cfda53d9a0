package com.ralsavex.module.webview.common.ability.system.media

import android.content.Intent
import android.net.Uri
import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForRN
@AbilityGroupForWeb
@AbilityGroupForKraken
class PlayVideoBySystemAbility : JsAbility() {

    /**
     * 调用系统（本地设备）播放器播放视频
     */
    @AbilityMethodForJs(param = PlayVideoBySystemParam::class)
    fun playVideoBySystem(req: JsMethodCompleter<PlayVideoBySystemParam>) {
        // A missing url becomes an empty string, which is still parsed into a Uri and sent.
        val url = req.data.url ?: ""
        val intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces any set before; only read permission on the URI is granted.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.setDataAndType(Uri.parse(url), "video/*")
        // With no host activity nothing starts, yet the request is still completed below.
        hostActivity?.startActivity(intent)
        req.complete()
    }

    data class PlayVideoBySystemParam(
        val url: String?
    ) : InvokeParam()
}
