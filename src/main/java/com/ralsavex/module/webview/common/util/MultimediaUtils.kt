package com.ralsavex.module.webview.common.util

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.webkit.URLUtil
import java.io.IOException

/**
 * Plays one sound effect for the web pages at a time; a new play replaces the current one.
 */
class MultimediaUtils private constructor() {

    private var player: MediaPlayer? = null

    /**
     * Starts playing [url] ("1" in [loop] repeats it). Returns 1 when playback starts, -2 for an
     * empty url, -1 for a malformed url, -3 when the source can't be read and -4 for other errors.
     */
    @Synchronized
    fun play(url: String?, loop: String?): Int {
        if (url.isNullOrEmpty()) return -2
        if (!URLUtil.isValidUrl(url)) return -1
        stop()
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            mediaPlayer.setDataSource(url)
            mediaPlayer.isLooping = loop == "1"
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.setOnCompletionListener { if (!it.isLooping) release(it) }
            mediaPlayer.prepareAsync()
            player = mediaPlayer
            1
        } catch (e: IOException) {
            mediaPlayer.release()
            -3
        } catch (e: Exception) {
            mediaPlayer.release()
            -4
        }
    }

    @Synchronized
    fun pause() {
        runCatching { player?.takeIf { it.isPlaying }?.pause() }
    }

    @Synchronized
    fun resume() {
        runCatching { player?.takeIf { !it.isPlaying }?.start() }
    }

    @Synchronized
    fun stop() {
        player?.let { release(it) }
    }

    @Synchronized
    private fun release(mediaPlayer: MediaPlayer) {
        runCatching { mediaPlayer.stop() }
        mediaPlayer.release()
        if (player === mediaPlayer) player = null
    }

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { MultimediaUtils() }

        @JvmStatic
        fun getInstance(): MultimediaUtils = instance
    }
}
