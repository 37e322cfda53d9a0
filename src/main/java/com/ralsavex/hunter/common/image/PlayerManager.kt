package com.ralsavex.hunter.common.image

import android.content.Context
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * The one video player shared by the pages of the media viewer: which page it is attached to,
 * which page plays, the playback position to resume from and the mute state.
 */
object PlayerManager {

    private var player: SimpleExoPlayer? = null
    private var muted = false

    /** Page the player is attached to; -1 when none. */
    var currentPosition: Int = -1

    /** Page whose video plays; -1 when none. */
    var playingPosition: Int = -1

    /** Playback position (ms) to resume from. */
    var position: Long = 0L

    fun init(context: Context) {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(context.applicationContext)
            player?.volume = if (muted) 0f else 1f
        }
    }

    fun player(): SimpleExoPlayer? = player

    fun setIndex(index: Int) {
        currentPosition = index
    }

    fun savePosition(positionMs: Long) {
        position = positionMs
    }

    fun savedPosition(): Long = position

    fun start() {
        player?.playWhenReady = true
    }

    fun pause() {
        player?.let {
            position = it.currentPosition
            it.playWhenReady = false
        }
    }

    fun isMuted(): Boolean = muted

    fun toggleMute() {
        muted = !muted
        player?.volume = if (muted) 0f else 1f
    }

    fun release() {
        player?.release()
        player = null
        currentPosition = -1
        playingPosition = -1
        position = 0L
    }
}
