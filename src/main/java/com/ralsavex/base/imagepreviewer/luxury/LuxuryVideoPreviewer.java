/*
 * Plays one product video inside an image previewer: it builds a playback pipeline backed by a
 * shared disk cache, drives a player, and keeps a cover image, a loading view, an error tip, a
 * seek bar, time labels and play and mute buttons in step with the player's state. The constructor
 * runs the setup steps in a fixed order: cache, views, progress task, player, listeners. After
 * that, player callbacks and button clicks change the shared fields, such as the known duration,
 * the cover-pending flag and the volume saved before mute. A main-thread handler polls playback
 * every 100 ms while the video plays, and release() frees the player.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.common.ZoomableExoPlayerView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zpm.ClientLogReporter;

import com.ralsavex.hunter.R;
import app.apm.ApmLog;
import app.util2.UtilsRegistry;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 名品详情大图视频播放器
 */
public class LuxuryVideoPreviewer {
    /**
     * Passed to every PatchProxy.proxy call in this class. Each method returns early, or returns
     * the proxy's result, when that call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SimpleExoPlayer player;
    private Handler uiHandler;
    private Runnable progressTask;
    private SimpleDraweeView coverImage; // 封面图
    private ImageView centerStartButton;
    private PlayerView playerView;
    private ZoomableExoPlayerView zoomableContainer;
    private TextView errorTip;
    private ImageView playPauseButton;
    private ImageView muteButton; // 静音按钮
    private TextView currentTimeText;
    private SeekBar seekBar;
    private TextView totalTimeText;
    private LinearLayout loadingLayout;
    /**
     * Shared by every previewer and filled only by the first initCache call. It stays null until
     * then, and initPlayer skips preparing the video while it is null.
     */
    private static ProgressiveMediaSource.Factory mediaSourceFactory = null;
    private MediaSource mediaSource;
    /**
     * Set when a video is prepared so that the first BUFFERING state shows the cover instead of an
     * empty player surface. It is cleared on that first use.
     */
    private boolean coverPending;
    /**
     * Known length in milliseconds. It starts from the video's record time and is filled from the
     * player by the progress task when that gave 0. It is the fallback whenever
     * player.getDuration() is negative.
     */
    private long duration;
    private VideoVo video;
    private String pageName = "0";
    private final View rootView;
    /**
     * Volume to restore on unmute. It stays 0 until the first mute, so an unmute before any mute
     * restores full volume (1f).
     */
    private float volumeBeforeMute = 0; // 静音前的音量
    /**
     * Static guard so the cache and media source factory are built once per process, however many
     * previewers are created.
     */
    private final static AtomicBoolean cacheInitialized = new AtomicBoolean(false);

    /**
     * The order of calls matters: initCache must come before initPlayer so the factory exists, and
     * bindViews must come before initPlayer and setupListeners so the views they use are set. The
     * total-time label shows the record time until the player reports a duration.
     */
    LuxuryVideoPreviewer(@NonNull View rootView, @NonNull VideoVo video, boolean autoPlay, View thumbView, String pageName) {
        this.initCache(rootView.getContext());
        this.bindViews(rootView);
        this.initProgressTask();
        this.initPlayer(video, autoPlay);
        this.setupListeners(rootView);
        this.rootView = thumbView;
        this.pageName = pageName;

        long videoTime = 0L;
        // 0 is passed as the fallback value, so an unparsable record time leaves duration at 0 and
        // the progress task later takes the duration from the player.
        videoTime = UtilsRegistry.parser.parseLong(video.getRecordTime(), videoTime);
        this.duration = videoTime;
        this.totalTimeText.setText(this.formatTime(videoTime));
        // The cover loads from the local picture path when one is given, with a resized remote URL
        // as the fallback.
        String url = FrescoImageUtils.resizeUrl(video.getPicUrl(), 800);
        FrescoImageUtils.setImageUrlsWithFallback(this.coverImage, video.getPicLocalPath(), url);
    }

    //region initialization
    private void initCache(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 564, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // compareAndSet lets only the first caller build the cache, even if two previewers are
        // created at the same time.
        if (cacheInitialized.compareAndSet(false, true)) {
            // The cache sits in the app's external cache directory, is capped at 100 MB, and drops
            // the least recently used data first.
            File cache = new File(context.getExternalCacheDir(), "LuxuryVideoCache");
            long maxSize = 100 * 1024 * 1024; // 100MB大小
            LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxSize);
            SimpleCache simpleCache = new SimpleCache(cache, cacheEvictor);
            String userAgent = Util.getUserAgent(context, "LuxuryVideo");
            DefaultHttpDataSourceFactory upstreamDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            FileDataSource.Factory upstreamFileSourceFactory = new FileDataSource.Factory();
            // Reads go through the cache first. Misses go to HTTP, and the data is written back to
            // the cache in 64 KB fragments.
            CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(simpleCache, upstreamDataSourceFactory, upstreamFileSourceFactory, new CacheDataSinkFactory(simpleCache, 64 * 1024), 3, null);
            mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }
    }

    /**
     * Builds the polling task that refreshes the seek bar and time labels while the video plays.
     * The task reschedules itself through scheduleProgressUpdate and stops once isPlaying is
     * false; the READY state in PlayerStateListener starts it again.
     */
    private void initProgressTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.progressTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Buffering, pausing or ending stop the loop here, because isPlaying requires both
                // playWhenReady and STATE_READY.
                if (!isPlaying()) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The buffered percentage fills the secondary progress. It uses the same 0 to 100
                // scale as toProgress.
                seekBar.setSecondaryProgress(player.getBufferedPercentage());
                long currentTime = player.getCurrentPosition();
                if (currentTime >= 0) {
                    currentTimeText.setText(formatTime(currentTime));
                    int progress = toProgress(currentTime);
                    seekBar.setProgress(progress);

                    long totalTime = player.getDuration();
                    // Fills in the duration only when the record time gave 0 and the player now
                    // knows the length.
                    if (duration == 0 && totalTime >= 0) {
                        duration = totalTime;
                        totalTimeText.setText(formatTime(duration));
                    }
                }

                scheduleProgressUpdate();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    /**
     * Looks up the child views of the previewer layout and sets up touch and zoom behavior. The
     * mute icon is set from the current state; no player is assigned yet at this point, so it
     * shows the unmuted icon.
     */
    private void bindViews(@NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 577, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.playerView = rootView.findViewById(R.id.video_player_view);
        this.zoomableContainer = rootView.findViewById(R.id.zoomable_player_container);
        this.errorTip = rootView.findViewById(R.id.error_tip);
        this.coverImage = rootView.findViewById(R.id.bg_first_pic);
        this.centerStartButton = rootView.findViewById(R.id.center_start);
        LinearLayout innerSeek = rootView.findViewById(R.id.layout_seek);
        this.playPauseButton = rootView.findViewById(R.id.iv_start_or_pause);
        this.muteButton = rootView.findViewById(R.id.img_mute); // 初始化静音按钮
        this.currentTimeText = rootView.findViewById(R.id.tv_current_time);
        this.seekBar = rootView.findViewById(R.id.seek);
        this.totalTimeText = rootView.findViewById(R.id.tv_total_time);
        this.loadingLayout = rootView.findViewById(R.id.loading);
        // The rectangle is the screen width by 40 dp in the seek row's coordinates. Touches
        // anywhere in that band reach the seek bar, so a thin bar is easy to grab.
        Rect clickRect = new Rect(0, 0, UtilsRegistry.device.getScreenWidth(), UtilsRegistry.dimension.dp2px(40.0F));
        TouchDelegate innerTouchDelegate = new TouchDelegate(clickRect, this.seekBar);
        innerSeek.setTouchDelegate(innerTouchDelegate);
        this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // The built-in controller is turned off because this class draws its own controls.
        this.playerView.setUseController(false);
        if (this.zoomableContainer != null) {
            this.zoomableContainer.setPlayerView(this.playerView);
            this.zoomableContainer.setMaxZoom(10.0f);
        }
        this.updateMuteIcon(this.isMuted());
    }

    /**
     * Reuses a player already attached to the player view if there is one, and otherwise builds a
     * new one. When there is no video URL or no factory, the player is neither prepared nor given
     * a listener, so no state callbacks follow.
     */
    private void initPlayer(@NonNull VideoVo video, boolean autoPlay) {
        if (PatchProxy.proxy(new Object[]{video, Byte.valueOf(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 574, new Class[]{VideoVo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.video = video;
        Player existsPlayer = this.playerView.getPlayer();
        if (existsPlayer instanceof SimpleExoPlayer) {
            this.player = (SimpleExoPlayer) existsPlayer;
        }
        if (this.player == null) {
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this.playerView.getContext());
            this.player = builder.build();
        }

        ProgressiveMediaSource.Factory factory = mediaSourceFactory;
        if (video.getVideoUrl() != null && factory != null) {
            this.mediaSource = factory.createMediaSource(Uri.parse(video.getVideoUrl()));
            // playWhenReady is set before prepare, so with autoPlay the video starts as soon as it
            // reaches READY.
            this.player.setPlayWhenReady(autoPlay);
            this.coverPending = true;
            // This listener drives all view changes for playback state and errors.
            this.player.addListener(new PlayerStateListener());
            this.playerView.setPlayer(this.player);
            if (this.zoomableContainer != null) {
                this.zoomableContainer.setPlayer(this.player);
            }
            // prepare(mediaSource, true, false) resets the position to the start without resetting
            // the player state.
            this.player.prepare(this.mediaSource, true, false);
        }
    }

    /**
     * Connects taps, buttons and the seek bar to the player. The center start button, the
     * play/pause button and the current-time label share one PlayPauseClickListener, so they all
     * toggle in the same way.
     */
    private void setupListeners(@NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 569, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        PlayPauseClickListener listener = new PlayPauseClickListener();
        if (this.zoomableContainer != null) {
            this.zoomableContainer.setOnSingleTapListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onClick(@NonNull View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 588, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // A single tap on the zoom container only pauses. It goes through the shared
                    // listener only while the video is playing, so a tap while paused does not
                    // start playback.
                    if (isPlaying()) {
                        listener.onClick(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        this.centerStartButton.setOnClickListener(listener);
        this.playPauseButton.setOnClickListener(listener);
        this.currentTimeText.setOnClickListener(listener);
        // 静音按钮点击事件 - 切换静音状态
        this.muteButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 589, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Mute clicks always report a mute or unMute event.
                toggleMute(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 重播按钮
        this.errorTip.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 590, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Retry after an error: prepare(mediaSource, false, false) keeps the last
                // position. The visibility changes undo part of what onPlayerError hid.
                player.setPlayWhenReady(true);
                player.prepare(mediaSource, false, false);
                errorTip.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.GONE);
                currentTimeText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                totalTimeText.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 同步进度条
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, progress, Byte.valueOf(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 591, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only user drags seek; updates made by code (progress task, seekToPosition) come
                // through here too and are ignored.
                if (fromUser) {
                    long totalTime = player.getDuration();
                    if (totalTime < 0) {
                        totalTime = duration;
                    }

                    // Maps the 0 to 100 bar onto the duration. For example, progress 25 on a
                    // 120000 ms video seeks to 30000 ms. If the player does not yet know the
                    // length, the stored duration is used instead.
                    long seekPosition = totalTime * progress / 100L;
                    if (player != null) {
                        player.seekTo(seekPosition);
                    }
                    if (currentTimeText != null) {
                        currentTimeText.setText(formatTime(seekPosition));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 592, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
                long totalTime = player.getDuration();
                if (totalTime < 0) {
                    totalTime = duration;
                }

                // Repeats the mapping from the final bar position, then seeks and updates the bar
                // and time label through seekToPosition.
                long seekPosition = totalTime * seekBar.getProgress() / 100L;
                seekToPosition(seekPosition, true);
            }
        });
    }
    //endregion

    //region play controls
    public void setPlayWhenReady(boolean playWhenReady) {
        // This does nothing while no player exists.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(playWhenReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 570, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.player != null) {
            this.player.setPlayWhenReady(playWhenReady);
        }
    }

    public boolean isPlayWhenReady() {
        // Returns true when there is no player.
        boolean result = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 571, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            result = (Boolean) proxyResult.result;
            return result;
        } else {
            if (this.player != null) {
                result = this.player.getPlayWhenReady();
            }

            return result;
        }
    }

    /**
     * With seekPlayer false, only the time label and seek bar move, as the ENDED state does to
     * reset the UI without moving the player.
     */
    public void seekToPosition(final long position, boolean seekPlayer) {
        if (PatchProxy.proxy(new Object[]{position, Byte.valueOf(seekPlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 572, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (seekPlayer && this.player != null) {
            this.player.seekTo(position);
        }
        if (this.currentTimeText != null) {
            this.currentTimeText.setText(this.formatTime(position));
        }
        if (this.seekBar != null) {
            this.seekBar.setProgress(this.toProgress(position));
        }
    }

    public long currentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 573, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return this.player != null ? this.player.getCurrentPosition() : 0L;
    }

    /**
     * Volume 0 or below counts as muted. For example, muting at volume 0.6 stores 0.6 and sets 0;
     * unmuting then restores 0.6. With no player, only the icon is refreshed.
     */
    public void toggleMute(boolean withReport) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(withReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 567, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.player != null) {
            float currentVolume = this.player.getVolume();
            if (currentVolume <= 0) {
                // 当前是静音状态，恢复音量
                this.player.setVolume(this.volumeBeforeMute > 0 ? this.volumeBeforeMute : 1f);
                if (withReport) {
                    this.trackEvent("unMute");
                }
            } else {
                // 当前有声音，设置为静音，同时记录静音前音量
                this.volumeBeforeMute = currentVolume;
                this.player.setVolume(0);
                if (withReport) {
                    this.trackEvent("mute");
                }
            }
        }
        this.updateMuteIcon(this.isMuted());
    }

    /**
     * Without a player this reports not muted.
     */
    public boolean isMuted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 566, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.player != null && this.player.getVolume() <= 0;
    }

    /**
     * The player view is detached only when it still holds this player. The zoom level is reset
     * whether or not a player exists.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.player != null) {
            if (this.playerView != null && this.playerView.getPlayer() == this.player) {
                this.playerView.setPlayer(null);
            }
            this.player.release();
        }

        if (this.zoomableContainer != null) {
            this.zoomableContainer.resetZoom();
        }
    }

    /**
     * Handles play/pause for three controls, choosing from playWhenReady, the playback state and
     * the seek bar position. It assumes the player exists when clicked.
     */
    @NBSInstrumented
    public class PlayPauseClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PlayPauseClickListener() {
        }

        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 594, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            boolean playWhenReady = player.getPlayWhenReady();
            int playbackState = player.getPlaybackState();
            if (playWhenReady) {
                // After the end, playWhenReady is still true, so seeking to 0 restarts playback
                // right away, and the icon switches to pause.
                if (playbackState == Player.STATE_ENDED) {
                    player.seekTo(0);
                    currentTimeText.setText(formatTime(0));
                    seekBar.setProgress(0);
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_start);
                    player.setPlayWhenReady(false);
                }
            } else {
                int currentProgress = seekBar.getProgress();
                // A bar at 100 means the video reached the end while paused, so playback starts
                // again from 0 instead of from the end.
                if (currentProgress == 100) {
                    //播放结束后从头开始
                    player.seekTo(0);
                    currentTimeText.setText(formatTime(0));
                    seekBar.setProgress(0);
                }

                playPauseButton.setImageResource(R.drawable.ic_pause);
                player.setPlayWhenReady(true);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Maps player states onto the visibility of the cover, the loading view, the error tip and the
     * controls. It also starts the progress loop and resets zoom on end or pause.
     */
    public class PlayerStateListener implements Player.EventListener {
        private PlayerStateListener() {
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
        }

        public void onLoadingChanged(boolean isLoading) {
        }

        public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
        }

        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(playWhenReady ? (byte) 1 : (byte) 0), playbackState}, this, changeQuickRedirect, false, 595, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            switch(playbackState) {
                case Player.STATE_BUFFERING:
                    centerStartButton.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    errorTip.setVisibility(View.GONE);
                    // Only the first buffering after prepare shows the cover, which hides the
                    // blank surface before the first frame. Later buffering keeps the video
                    // visible.
                    if (coverPending) { // 显示封面，隐藏黑屏
                        coverPending = false;
                        coverImage.setVisibility(View.VISIBLE);
                        playerView.setVisibility(View.INVISIBLE);
                    } else {
                        coverImage.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case Player.STATE_ENDED:
                    playerView.setVisibility(View.GONE);
                    centerStartButton.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.VISIBLE); // 显示封面
                    loadingLayout.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.ic_start);
                    // Resets only the bar and label. The player stays at the end until the
                    // play/pause listener seeks to 0.
                    seekToPosition(0, false);
                    trackEvent("playerFinished");
                    // 播放结束时重置缩放状态
                    if (zoomableContainer != null) {
                        zoomableContainer.resetZoom();
                    }
                    break;
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_READY:
                    playerView.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE); // 隐藏封面
                    loadingLayout.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    if (playWhenReady) {
                        centerStartButton.setVisibility(View.GONE);
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        // Entering READY with playWhenReady starts the 100 ms progress polling.
                        scheduleProgressUpdate();
                    } else {
                        centerStartButton.setVisibility(View.VISIBLE);
                        playPauseButton.setImageResource(R.drawable.ic_start);
                        // 播放暂停时重置缩放状态
                        if (zoomableContainer != null) {
                            zoomableContainer.resetZoom();
                        }
                    }
            }

        }

        /**
         * Hides all playback controls and shows the error tip, which can be tapped to retry. The
         * text depends on network availability. The error type, message and video URL are reported
         * to ApmLog.
         */
        public void onPlayerError(@NonNull ExoPlaybackException error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 596, new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
                return;
            }
            centerStartButton.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            currentTimeText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            totalTimeText.setVisibility(View.GONE);
            errorTip.setVisibility(View.VISIBLE);
            String tipMsg = loadFailedText();
            errorTip.setText(tipMsg);
            ApmLog.reportErrorParams("zzvideo", "playError", "scene", "luxuryimagepreview", "errorcode", String.valueOf(error.type), "errormsg", String.valueOf(error), "videourl", video != null ? video.getVideoUrl() : "NULL");
        }
    }

    private void scheduleProgressUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the pending post first keeps at most one progress task queued, even when READY
        // fires repeatedly.
        this.uiHandler.removeCallbacks(this.progressTask);
        this.uiHandler.postDelayed(this.progressTask, 100L);
    }
    //endregion

    //region internal helpers
    private boolean isPlaying() {
        // Playing means playWhenReady is set and the state is READY, so buffering counts as not
        // playing. This needs a non-null player.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 579, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean) proxyResult.result : this.player.getPlayWhenReady() && this.player.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * Converts milliseconds to a 0 to 100 bar value. It uses the player's duration, then the
     * stored duration, then 10000 ms. For example, 30000 of 120000 gives 25; with no known length,
     * 3000 gives 30. Values of 0 or below give 0.
     */
    private int toProgress(long position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 576, new Class[]{Long.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        long total = this.player.getDuration();
        if (total <= 0) {
            total = this.duration;
        }

        if (total <= 0) {
            total = 10000L;
        }

        int progress = 0;
        if (position > 0L) {
            progress = (int) ((float) position * 100.0F / (float) total);
        }

        return progress;
    }

    /**
     * Rounds to the nearest second, then formats as minutes and two-digit seconds. For example,
     * 65499 ms gives "1:05", and 65500 ms rounds up to 66 s, giving "1:06". Minutes are not capped
     * at 59.
     */
    private String formatTime(long millis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{millis}, this, changeQuickRedirect, false, 580, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        long totalSeconds = millis / 1000L;
        long mod = millis % 1000L;
        if (mod >= 500L) {
            ++totalSeconds;
        }

        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds - minutes * 60L;
        return String.format(Locale.CHINESE, "%d:%02d", minutes, seconds);
    }

    /**
     * With no network, this returns the shared no-network string resource. Otherwise it returns a
     * fixed load-failed text asking the user to retry.
     */
    private String loadFailedText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 581, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        boolean hasNetwork = UtilsRegistry.device.isNetworkAvailable();
        String errorText;
        if (!hasNetwork) {
            errorText = UtilsRegistry.resources.getString(R.string.net_useless_tip);
        } else {
            errorText = "加载失败请重试";
        }

        return errorText;
    }

    /**
     * A muted state selects image_preview_ic_video_mute_off, and an unmuted state selects
     * image_preview_ic_video_mute_on. This does nothing before the button is bound.
     */
    private void updateMuteIcon(boolean muted) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 568, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.muteButton != null) {
            if (muted) {
                this.muteButton.setImageResource(R.drawable.image_preview_ic_video_mute_off);
            } else {
                this.muteButton.setImageResource(R.drawable.image_preview_ic_video_mute_on);
            }
        }

    }

    /**
     * Every event carries isVideo "1", sectionId "432", the video URL (or an empty string when no
     * video is set) and the event name. It is reported under "picturePreview" with the page name
     * passed to the constructor.
     */
    private void trackEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 563, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("isVideo", "1");
        map.put("sectionId", "432");
        if (this.video != null) {
            map.put("videoUrl", this.video.getVideoUrl());
        } else {
            map.put("videoUrl", "");
        }

        map.put("event", event);
        ClientLogReporter.INSTANCE.reportWithMap("picturePreview", this.pageName, map);
    }
    //endregion
}
