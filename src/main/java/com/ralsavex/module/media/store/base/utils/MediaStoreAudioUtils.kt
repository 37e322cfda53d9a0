/*
 * Requests and releases transient audio focus for media playback through the system AudioManager.
 * It uses AudioFocusRequest on Android O and above and the older stream-based calls below that.
 * Both public methods share one lazily created listener that only logs focus changes. Each method
 * and the accessor first give PatchProxy a chance to replace them, and both public methods catch
 * any Throwable and log it instead of throwing.
 */
package com.ralsavex.module.media.store.base.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dortefen.log.Logger

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object MediaStoreAudioUtils {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Created on first use and then reused, so on pre-O versions abandonAudioFocus receives the
     * same listener that requestAudioFocus registered.
     */
    private val audioFocusChangeListenerLazy = lazy {
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            if (PatchProxy.proxy(arrayOf(focusChange), null, changeQuickRedirect, true, 27102, arrayOf(Int::class.java), Void.TYPE).isSupported) return@OnAudioFocusChangeListener
            Logger.v("[MediaStoreAudioUtils] -> OnAudioFocusChangeListener focusChange=$focusChange")
        }
    }

    /**
     * The getter checks PatchProxy first, so a patch can return a different listener; otherwise it
     * returns the shared lazy value.
     */
    private val audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 27101, emptyArray<Class<*>>(), AudioManager.OnAudioFocusChangeListener::class.java)
            if (result.isSupported) {
                return result.result as AudioManager.OnAudioFocusChangeListener
            }
            return audioFocusChangeListenerLazy.value
        }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildAudioFocusRequest(): AudioFocusRequest {
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 27100, emptyArray<Class<*>>(), AudioFocusRequest::class.java)
        if (result.isSupported) {
            return result.result as AudioFocusRequest
        }
        // Asks for transient gain, for media usage with music content, and uses the shared
        // listener.
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setOnAudioFocusChangeListener(audioFocusChangeListener)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            .build()
    }

    /**
     * 申请访问焦点
     */
    fun requestAudioFocus(context: Context) {
        // A supported patch result means the patch has done the work, so the method returns at
        // once.
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 27098, arrayOf(Context::class.java), Void.TYPE).isSupported) return
        try {
            // The cast throws if the service is null; the catch below turns that into a warning
            // log.
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // API 26+ takes the request object; older versions take the listener, the stream type
            // and the duration hint. The grant result is not checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(buildAudioFocusRequest())
            } else {
                audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            }
        } catch (throwable: Throwable) {
            Logger.w("[MediaStoreAudioUtils] -> requestAudioFocus err", throwable)
        }
    }

    /**
     * 释放访问焦点
     */
    fun releaseAudioFocus(context: Context) {
        // Mirrors requestAudioFocus, with the same patch check, the same version split and
        // failures logged rather than thrown.
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 27099, arrayOf(Context::class.java), Void.TYPE).isSupported) return
        try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(buildAudioFocusRequest())
            } else {
                audioManager.abandonAudioFocus(audioFocusChangeListener)
            }
        } catch (throwable: Throwable) {
            Logger.w("[MediaStoreAudioUtils] -> releaseAudioFocus err", throwable)
        }
    }
}
