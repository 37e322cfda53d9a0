/*
 * Plays a video inside a list item through the player shared by PlayerManager, using its own
 * play/pause, mute and seek controls instead of the player's built-in ones. play attaches this
 * holder's listener and, when asked to play, prepares the URL and resumes from PlayerManager's
 * saved position; stop detaches the listener and resets the item. A main-thread handler reposts a
 * progress task every 300 ms, and the listener starts and cancels it. Until stop is called, a
 * holder's listener stays on the shared player and keeps reacting to it.
 */
package com.ralsavex.hunter.common.image.holder

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.image.PlayerManager
import com.ralsavex.hunter.support.page.ZZLoadingDialog

import lib.common.ui.toast.ToastAction
import lib.common.ui.toast.ToastUtil

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	val playerView: PlayerView = itemView.findViewById(R.id.playerView)!!
	val thumbnail: SimpleDraweeView = itemView.findViewById(R.id.thumbnail)!!
	val playPauseButton: ImageView = itemView.findViewById(R.id.playPauseButton)!!
	val currentTimeText: TextView = itemView.findViewById(R.id.currentTime)!!
	val totalTimeText: TextView = itemView.findViewById(R.id.totalTime)!!

	private val videoClickArea: View = itemView.findViewById(R.id.videoClick)!!
	private val seekBar: SeekBar = itemView.findViewById(R.id.seekBar)!!
	private val muteButton: ImageView = itemView.findViewById(R.id.ivMute)!!
	/**
	 * Set on each play call; before the first call it is null, so listener events skip the dialog.
	 */
	private var loadingDialog: ZZLoadingDialog? = null
	private val handler = Handler(Looper.getMainLooper())

	/**
	 * The task reposts itself until removeCallbacks is called with this same object, which is why
	 * it is kept in one field.
	 */
	private val progressUpdater = object : Runnable {
		override fun run() {
			updateProgress()
			handler.postDelayed(this, 300)
		}
	}

	private val playerListener = object : Player.EventListener {
		override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
			// Events are ignored when PlayerManager has no player.
			val player = PlayerManager.player() ?: return
			when (playbackState) {
				Player.STATE_BUFFERING -> loadingDialog?.show()
				else -> loadingDialog?.dismiss()
			}
			// The button is hidden only while media is actually playing; paused, buffering, idle
			// and ended states all show it.
			if (playWhenReady && playbackState == Player.STATE_READY) {
				playPauseButton.visibility = View.INVISIBLE
			} else {
				playPauseButton.visibility = View.VISIBLE
			}
			when (playbackState) {
				Player.STATE_READY -> {
					loadingDialog?.dismiss()
					// The duration is read once the player is READY, when it is known.
					totalTimeText.text = formatTime(player.duration)
					handler.post(progressUpdater)
				}
				Player.STATE_BUFFERING -> loadingDialog?.show()
				// When playback ends the video rewinds to 0 and pauses, so the next tap replays
				// it, and polling stops.
				Player.STATE_ENDED -> {
					player.playWhenReady = false
					player.seekTo(0)
					playPauseButton.visibility = View.VISIBLE
					handler.removeCallbacks(progressUpdater)
				}
			}
		}

		// Shows an alert toast with a fixed message and hides the loading dialog.
		override fun onPlayerError(error: ExoPlaybackException) {
			ToastUtil.make("播放出错", ToastAction.ALERT).show()
			loadingDialog?.dismiss()
		}
	}

	// Seek bar progress runs from 0 to 1000 over the video's duration.
	private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
		override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
			// Only user drags update the label, as a preview of the target position; for example,
			// a duration of 120000 ms and progress 250 give 30000 ms, shown as 00:30. The player
			// seeks only when the drag ends.
			if (fromUser) {
				val player = PlayerManager.player() ?: return
				val duration = player.duration
				val newPosition = (duration * progress) / 1000
				currentTimeText.text = formatTime(newPosition)
			}
		}
		override fun onStartTrackingTouch(seekBar: SeekBar?) {
			// Polling pauses during a drag so updateProgress does not move the thumb under the
			// finger.
			handler.removeCallbacks(progressUpdater)
		}
		override fun onStopTrackingTouch(seekBar: SeekBar?) {
			val player = PlayerManager.player() ?: return
			val duration = player.duration
			// seekBar!! relies on the framework passing the bar.
			val newPosition = (duration * seekBar!!.progress) / 1000
			player.seekTo(newPosition)
			handler.post(progressUpdater)
		}
	}

	private fun updateProgress() {
		val player = PlayerManager.player() ?: return
		val position = player.currentPosition
		val duration = player.duration
		// Nothing is updated while the duration is not positive, which includes an unset duration
		// and avoids dividing by zero; for example, 45000 of 90000 ms gives 500.
		if (duration > 0) {
			seekBar.progress = (position * 1000 / duration).toInt()
			currentTimeText.text = formatTime(position)
		}
	}

	fun play(videoUrl: String, index: Int, shouldPlay: Boolean, loading: ZZLoadingDialog) {
		loadingDialog = loading
		// Callers must make sure PlayerManager already holds a player, because !! throws
		// otherwise.
		val player = PlayerManager.player()!!
		// Removing the listener first prevents it from being added twice when the same holder is
		// bound again.
		player.removeListener(playerListener)
		player.addListener(playerListener)
		// Hides the built-in controls; this holder's buttons and seek bar take their place.
		playerView.useController = false

		if (shouldPlay) {
			PlayerManager.setIndex(index)
			thumbnail.visibility = View.GONE
			loadingDialog?.show()
			playPauseButton.visibility = View.INVISIBLE

			val userAgent = Util.getUserAgent(itemView.context, itemView.context.packageName)
			val dataSourceFactory = DefaultDataSourceFactory(itemView.context, userAgent)
			val extractorsFactory = DefaultExtractorsFactory()
			val uri = Uri.parse(videoUrl)
			// The two nulls leave out the event handler and the event listener.
			val mediaSource = ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null)

			player.prepare(mediaSource)
			// The seek happens after prepare so playback resumes from the position saved by stop
			// or by a pause.
			player.seekTo(PlayerManager.savedPosition())
			player.playWhenReady = true
			PlayerManager.start()
			playerView.player = player
			muteButton.setImageResource(if (PlayerManager.isMuted()) R.drawable.ic_video_muted else R.drawable.ic_video_unmuted)
		} else {
			stop()
		}

		// These click listeners are replaced on every play call and use the player fetched at the
		// start of that call.
		playPauseButton.setOnClickListener {
			if (player.playWhenReady && player.playbackState == Player.STATE_READY) {
				PlayerManager.savePosition(player.currentPosition)
				player.playWhenReady = false
			} else {
				player.playWhenReady = true
			}
		}

		muteButton.setOnClickListener {
			PlayerManager.toggleMute()
			muteButton.setImageResource(if (PlayerManager.isMuted()) R.drawable.ic_video_muted else R.drawable.ic_video_unmuted)
		}

		seekBar.setOnSeekBarChangeListener(seekBarListener)

		// Tapping the video toggles playback and saves the position only when pausing.
		videoClickArea.setOnClickListener {
			if (player.playWhenReady) {
				PlayerManager.savePosition(player.currentPosition)
			}
			player.playWhenReady = !player.playWhenReady
		}
	}

	fun stop() {
		val player = PlayerManager.player() ?: return
		// The position is saved only while media is actually playing, so a paused or buffering
		// player keeps its earlier saved position.
		if (player.playWhenReady && player.playbackState == Player.STATE_READY) {
			PlayerManager.savePosition(player.currentPosition)
			player.playWhenReady = false
		}
		handler.removeCallbacks(progressUpdater)
		player.removeListener(playerListener)
		// Detaching the view and listener lets another holder take over the shared player without
		// this item reacting.
		playerView.player = null
		thumbnail.visibility = View.VISIBLE
		loadingDialog?.dismiss()
		playPauseButton.visibility = View.VISIBLE
		seekBar.progress = 0
		currentTimeText.text = "00:00"
		totalTimeText.text = "00:00"
	}

	fun formatTime(timeMillis: Long): String {
		// Minutes are not wrapped into hours; for example, 3725000 ms gives 3725 s, which is 62
		// min and 5 s, shown as 62:05.
		val totalSeconds = timeMillis / 1000
		val seconds = totalSeconds % 60
		val minutes = totalSeconds / 60
		return String.format("%02d:%02d", minutes, seconds)
	}
}
