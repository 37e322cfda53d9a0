/*
 * Exposes play, pause, resume and stop of sound effects to web and RN pages by forwarding each
 * call to the shared MultimediaUtils instance, so all callers drive the same player. As a
 * LifecycleListener it also stops playback in onDestroy. Replies use string codes: "0" for success
 * and "-1" for any failure.
 */
package com.ralsavex.module.webview.common.ability.system.media

import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.util.MultimediaUtils
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * 音效播放
 */
@AbilityGroupForRN
@AbilityGroupForWeb
class AudioSessionAbility : JsAbility(), LifecycleListener {

    /**
     * Makes the same stop call as stopAudioSession when the destroy callback arrives.
     */
    override fun onDestroy() {
        MultimediaUtils.getInstance().stop()
    }

    /**
     * 暂停音效
     *
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun pauseAudioSession(completer: JsMethodCompleter<InvokeParam>) {
        // Replies "0" without checking whether anything was playing.
        MultimediaUtils.getInstance().pause();
        completer.completeWithStringDebugMsg("0", "调用成功")
    }

    /**
     * 播放音效
     *
     */
    @AbilityMethodForJs(param = PlayAudioSessionParam::class)
    fun playAudioSession(completer: JsMethodCompleter<PlayAudioSessionParam>) {
        // loop is passed on as the raw optional string; the status number the player returns picks
        // the reply.
        val playStatus = MultimediaUtils.getInstance().play(completer.data.url, completer.data.loop)
        when (playStatus) {
            // Only status 1 counts as success; -1, -2 and -3 each get their own message under code
            // "-1", and any other value falls to the generic message.
            1 -> completer.completeWithStringDebugMsg("0", "调用成功")
            -1 -> completer.completeWithStringDebugMsg("-1", "url格式错误")
            -2 -> completer.completeWithStringDebugMsg("-1", "url不能为空")
            -3 -> completer.completeWithStringDebugMsg("-1", "io异常")
            else -> completer.completeWithStringDebugMsg("-1", "其它错误")
        }
    }

    /**
     * 继续播放音效
     *
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun resumeAudioSession(completer: JsMethodCompleter<InvokeParam>) {
        MultimediaUtils.getInstance().resume();
        completer.completeWithStringDebugMsg("0", "调用成功")
    }

    /**
     * 停止播放音效
     *
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun stopAudioSession(completer: JsMethodCompleter<InvokeParam>) {
        MultimediaUtils.getInstance().stop()
        completer.completeWithStringDebugMsg("0", "调用成功")
    }

    /**
     * The bridge treats url as required, while loop may be absent.
     */
    data class PlayAudioSessionParam(
            val loop: String?,
            @field:AbilityRequiredFiled
            val url: String,
    ) : InvokeParam()
}
