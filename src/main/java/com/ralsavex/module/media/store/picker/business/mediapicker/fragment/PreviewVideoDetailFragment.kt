/*
 * Shows one local video in a fragment with an ExoPlayer that starts paused and muted, with
 * tap-to-toggle playback, a 0 to 100 seek bar, elapsed and total time labels, and loading, error
 * and end overlays. onCreateView wires the click handlers, the seek bar and the player in that
 * order, then shows loading and mutes. The player listener maps the buffering, ready and ended
 * states to the overlay methods. While playing, a main-thread runnable reposts itself every 500 ms
 * to refresh the labels and the seek bar. The binding and the player belong to the view lifecycle
 * and are dropped in onDestroyView.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.log.Logger
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.base.utils.DurationFormatter
import com.ralsavex.module.media.store.base.utils.ImageUriUtils
import com.ralsavex.module.media.store.base.utils.MediaStoreAudioUtils
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewVideoBinding
import framework.core.env.update.api.UpdateModule
import java.io.File

/**
 * 视频预览页面
 */
@NBSInstrumented
internal class PreviewVideoDetailFragment(public val video: VideoFile?) : Fragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView; UI updates go through binding?.run, so they
     * are skipped while it is null.
     */
    private var binding: MediaStoreAdapterPreviewVideoBinding? = null

    /**
     * Created in initPlayer and released in onDestroyView; methods that need it return early or
     * skip their work when it is null.
     */
    private var player: SimpleExoPlayer? = null

    private val handlerLazy = lazy {
        Handler(Looper.getMainLooper())
    }
    private val handler: Handler get() = handlerLazy.value

    /**
     * Refreshes the time views and reschedules itself only while isPlaying is true, so the loop
     * ends on its own once playback pauses or stops; showPlayingOrPaused starts it again.
     */
    private val progressRunnableLazy = lazy<Runnable> {
        Runnable {
            val player = this@PreviewVideoDetailFragment.player
            if (player?.isPlaying == true) {
                val currentPos = player.currentPosition
                val duration = player.duration
                updateTimeViews(currentPos, duration)
                scheduleProgressUpdate()
            }
        }
    }
    private val progressRunnable: Runnable get() = progressRunnableLazy.value

    /**
     * Mute：默认是静音状态
     */
    private var muted: Boolean = true

    /**
     * The listener is added before prepareMedia, so state changes caused by preparing are reported
     * to the overlays; the view's built-in controller is hidden because this fragment draws its
     * own controls.
     */
    private fun initPlayer() {
        val player = SimpleExoPlayer.Builder(requireContext())
            .setTrackSelector(DefaultTrackSelector(requireContext()))
            .setLoadControl(DefaultLoadControl.Builder().createDefaultLoadControl())
            .build()

        this.player = player

        player.addListener(playerListener)
        prepareMedia()

        binding?.run {
            playerView.setPlayer(this@PreviewVideoDetailFragment.player)
            playerView.useController = false
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // When playWhenReady is true, an ended video is rewound and keeps playing, while any
            // other state pauses. When it is false, a seek bar at 100 means the end was reached,
            // so the video is rewound before playback resumes.
            root.setOnClickListener {
                AutoTrackClick.autoTrackOnClick(it)
                if (player.playWhenReady) {
                    if (player.playbackState == Player.STATE_ENDED) {
                        replay()
                    } else {
                        player.playWhenReady = false
                    }
                } else {
                    if (seekBar.progress == 100) {
                        replay()
                    }
                    player.playWhenReady = true
                }
            }
        }
    }

    /**
     * Only the release of a drag seeks; intermediate progress changes are ignored, so there is one
     * seek per drag.
     */
    private fun setupSeekBar() {
        binding?.run {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // 进度变化，这个可以不处理
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    AutoTrackClick.autoTrackSeekBarOnStopTrackingTouch(seekBar)
                    // 没有播放器时使用视频文件自带的时长
                    val duration = this@PreviewVideoDetailFragment.player?.duration?.takeIf { it >= 0 }
                        ?: video?.duration
                        ?: return
                    // Long math, multiplied before dividing. For example, 30000 ms at progress 40
                    // gives 12000 ms. The file's duration is used when there is no player or its
                    // duration is not known yet.
                    val seekToPos = duration * seekBar.progress / 100
                    // With no player, only the elapsed label changes.
                    this@PreviewVideoDetailFragment.player?.seekTo(seekToPos)
                    this@PreviewVideoDetailFragment.binding?.currentTimeView?.text =
                        DurationFormatter.formatDuration(seekToPos)
                }
            })
        }
    }

    /**
     * STATE_IDLE has no branch, so the overlays stay as they were when the player goes idle; the
     * error overlay comes from onPlayerError instead.
     */
    private val playerListener = object : Player.EventListener {
        override fun onPlayerError(error: ExoPlaybackException) {
            Logger.error("[PreviewVideoDetailFragment] -> onPlayerError", error)
            showError(error)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, @Player.State state: Int) {
            Logger.info("[PreviewVideoDetailFragment] -> onPlayerStateChanged, playWhenReady=$playWhenReady playbackState=$state")
            when (state) {
                Player.STATE_BUFFERING -> {
                    showLoading()
                }

                Player.STATE_READY -> {
                    showPlayingOrPaused()
                }

                Player.STATE_ENDED -> {
                    showEndState()

                }
            }
        }
    }

    /**
     * Stops the progress loop and writes the full duration as the position, which puts the seek
     * bar at 100, the value the root click handler checks. For example, 30000 of 30000 gives 30000
     * * 100 / 30000 = 100.
     */
    private fun showEndState() {
        handler.removeCallbacks(progressRunnable)
        binding?.run {
            loadingContainer.visibility = View.GONE
            errorContainer.visibility = View.GONE
            playIcon.visibility = View.VISIBLE
        }
        player?.run {
            updateTimeViews(duration, duration)
        }
    }

    /**
     * The play icon is hidden here; tapping errorContainer calls prepareMedia to load the file
     * again.
     */
    private fun showError(e: ExoPlaybackException) {
        binding?.run {
            loadingContainer.visibility = View.GONE
            errorContainer.visibility = View.VISIBLE
            playIcon.visibility = View.GONE
            errorText.text = "视频加载失败，请重试！"
        }
    }

    private fun showLoading() {
        binding?.run {
            loadingContainer.visibility = View.VISIBLE
            errorContainer.visibility = View.GONE
            playIcon.visibility = View.GONE
        }
    }

    /**
     * STATE_READY covers both playing and paused-but-ready, and only the playing case starts the
     * progress loop.
     */
    private fun showPlayingOrPaused() {
        binding?.run {
            loadingContainer.visibility = View.GONE
            errorContainer.visibility = View.GONE
            if (player?.isPlaying == true) {
                playIcon.visibility = View.GONE
                scheduleProgressUpdate()
            } else {
                playIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Removing before posting keeps at most one pending runnable, so repeated calls do not stack
     * refresh loops.
     */
    private fun scheduleProgressUpdate() {
        handler.removeCallbacks(progressRunnable)
        handler.postDelayed(progressRunnable, 500)
    }

    /**
     * Resolves the content URI to a file path and reads it through a file data source. With no
     * player, no video or no path, nothing is prepared and the loading overlay stays. The labels
     * use the file's stored duration because the player's is not known yet.
     */
    private fun prepareMedia() {
        val player = this.player ?: return
        val video = this.video ?: return
        val resolver = requireContext().contentResolver
        val videoPath: String = ImageUriUtils.getRealPathFromUri(resolver, video.uri) ?: return
        val dataSourceFactory: DataSource.Factory = FileDataSource.Factory()

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.fromFile(File(videoPath)))

        player.playWhenReady = false
        player.prepare(mediaSource)
        player.seekTo(0)
        updateTimeViews(0, video.duration)
    }

    /**
     * Leaves playWhenReady unchanged, so the caller decides whether playback continues.
     */
    private fun replay() {
        val player = this.player ?: return
        player.seekTo(0)
        updateTimeViews(0, player.duration)
    }

    /**
     * Returns before storing muted when there is no player. Audio focus changes only while
     * playing; the volume and the icon change in either case.
     */
    private fun setMuted(mute: Boolean) {
        val player = this.player ?: return
        this.muted = mute

        if (player.isPlaying) {
            if (mute) {
                MediaStoreAudioUtils.releaseAudioFocus(requireContext())
            } else {
                MediaStoreAudioUtils.requestAudioFocus(requireContext())
            }
        }

        if (mute) {
            player.volume = 0f
            binding?.run {
                muteButton.setImageResource(R.drawable.media_store_video_mute_on)
            }
        } else {
            player.volume = 1f
            binding?.run {
                muteButton.setImageResource(R.drawable.media_store_video_mute_off)
            }
        }
    }


    /**
     * Each value is written only when it is not negative, so an unknown duration leaves the total
     * label unchanged. Progress is a percentage: position 12000 of 30000 gives 40.
     */
    private fun updateTimeViews(currentPosition: Long, duration: Long) {
        binding?.run {
            if (currentPosition >= 0) {
                currentTimeView.text = DurationFormatter.formatDuration(currentPosition)
                seekBar.progress = (currentPosition * 100f / duration).toInt()
            }
            if (duration >= 0) {
                totalTimeView.text = DurationFormatter.formatDuration(duration)
            }
        }
    }

    /**
     * binding is assigned first because setupSeekBar and initPlayer use it, and setMuted(true)
     * runs after initPlayer because it returns early without a player.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewBinding = MediaStoreAdapterPreviewVideoBinding.inflate(inflater, container, false)
        this.binding = viewBinding
        viewBinding.lifecycleOwner = viewLifecycleOwner
        // A click listener on the overlay takes the tap, so it does not reach root's play toggle.
        viewBinding.loadingContainer.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
        }
        viewBinding.errorContainer.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            prepareMedia()
        }
        viewBinding.muteButton.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            setMuted(!muted)
        }

        val deviceInfo = UpdateModule.deviceInfo
        // On devices that match this check, the root is drawn with a software layer.
        if (deviceInfo.isSamsungS23SeriesDevice() && deviceInfo.sdkInt < 3) {
            viewBinding.root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        setupSeekBar()
        initPlayer()
        showLoading()
        setMuted(true)
        return viewBinding.root
    }

    /**
     * Focus is released only when not muted, because setMuted only requests focus when unmuting.
     * The listener is removed before release, so no state callbacks arrive during teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!muted) {
            MediaStoreAudioUtils.releaseAudioFocus(requireContext())
        }
        binding = null
        player?.run {
            removeListener(playerListener)
            release()
        }
        player = null
    }

    /**
     * Pauses but keeps the position; onResume does not restart playback, so the user has to tap to
     * continue.
     */
    override fun onPause() {
        super.onPause()
        player?.run {
            if (isPlaying) {
                playWhenReady = false
            }
        }
    }

    /**
     * Once the end was reached, the media is prepared again, which rewinds to 0 and leaves
     * playback paused.
     */
    override fun onResume() {
        super.onResume()
        player?.run {
            if (playbackState == Player.STATE_ENDED) {
                prepareMedia()
            }
        }
    }

}
