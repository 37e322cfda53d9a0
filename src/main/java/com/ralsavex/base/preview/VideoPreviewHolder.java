/*
 * Drives one video page of the previewer, tying ExoPlayer playback to a cover image, play and
 * pause buttons, time labels, a seek bar and an error tip found under a root view. The
 * constructor's order matters: views are found first, then the progress task, the player and the
 * listeners, because each step reads fields set by the one before. A player already attached to
 * the PlayerView is reused, and its earlier PlayerListener, kept in the view tag, is removed so
 * only this holder's listener drives the views. PlayerListener switches view visibility by
 * playback state, and while playing a main-thread task reposts itself every 500 ms to refresh the
 * seek bar and time. Seek bar progress is a percentage, 0 to 100, of the duration.
 */
package com.ralsavex.base.preview;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.VideoVo;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

import java.util.Locale;

public class VideoPreviewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final View itemView;
    private PlayerView playerView;
    private SimpleDraweeView coverImage;
    private ImageView centerStartButton;
    private ImageView startPauseButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView errorTip;
    private SeekBar seekBar;
    private LinearLayout loadingView;
    private SimpleExoPlayer player;
    /**
     * Kept so the retry click can prepare the same source again.
     */
    private MediaSource mediaSource;
    private Handler mainHandler;
    private Runnable progressRunnable;
    /**
     * Milliseconds, as formatTime expects; it starts from the VideoVo record time and, if that was
     * 0, takes the player's duration once it is known.
     */
    private long duration;
    /**
     * True from initPlayer until the first BUFFERING state, so the cover shows only during the
     * first load.
     */
    private boolean coverPending;

    VideoPreviewHolder(View root, VideoVo vo, boolean autoPlay, View itemChildView) {
        findViews(root);
        initProgressRunnable();
        initPlayer(vo, autoPlay);
        setListeners();
        itemView = itemChildView;
        // recordTime is read as milliseconds, with 0L passed as the fallback value.
        duration = ServiceLocator.parseUtil().parseLong(vo.getRecordTime(), 0L);
        totalTimeText.setText(formatTime(duration));
        int width = 800;
        // The cover URL is resized to a width of 800 before loading, and the local picture path is
        // also passed to the loader.
        String url = FrescoImageUtils.resizeUrl(vo.getPicUrl(), width);
        FrescoImageUtils.setImageUrlsWithFallback(coverImage, vo.getPicLocalPath(), url);
    }

    private void initPlayer(VideoVo media, boolean autoPlay) {
        if (PatchProxy.proxy(new Object[]{media, new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2099, new Class[]{VideoVo.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reuses a player left on this PlayerView instead of building a second one.
        if (playerView.getPlayer() instanceof SimpleExoPlayer) {
            player = (SimpleExoPlayer) playerView.getPlayer();
            // The tag under this id holds the listener added last time; removing it keeps a
            // previous listener from updating views alongside the new one.
            Object oldListener = playerView.getTag(R.id.video_player_view);
            if (oldListener instanceof Player.EventListener) {
                player.removeListener((Player.EventListener) oldListener);
            }
        }
        if (player == null) {
            player = new SimpleExoPlayer.Builder(playerView.getContext()).build();
        }
        mediaSource = createMediaSource(Uri.parse(media.getVideoUrl()));
        // autoPlay decides whether playback starts as soon as the source is ready.
        player.setPlayWhenReady(autoPlay);
        coverPending = true;
        PlayerListener playerListener = new PlayerListener();
        player.addListener(playerListener);
        // Stored so the next initPlayer on this view can find and remove this listener.
        playerView.setTag(R.id.video_player_view, playerListener);
        playerView.setPlayer(player);
        // Prepared with resetPosition true and resetState false, so playback starts from the
        // beginning.
        player.prepare(mediaSource, true, false);
    }

    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 点击播放或暂停
        PlayPauseClickListener l = new PlayPauseClickListener();
        // The current-time label also toggles play and pause.
        centerStartButton.setOnClickListener(l);
        startPauseButton.setOnClickListener(l);
        currentTimeText.setOnClickListener(l);
        // 点击重试
        errorTip.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2111, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                player.setPlayWhenReady(true);
                // Retry re-prepares the same source with resetPosition false, which keeps the
                // playback position, and requests play; the lines below show again the controls
                // that onPlayerError hid.
                player.prepare(mediaSource, false, false);

                errorTip.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                startPauseButton.setVisibility(View.VISIBLE);
                currentTimeText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                totalTimeText.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 进度控制
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking is applied only when the drag ends; progress changes during the drag are
            // ignored.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 2112, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
                // getDuration is negative while the duration is unknown, and the stored duration
                // is used instead.
                long d = player.getDuration();
                if (d < 0) {
                    d = duration;
                }
                // Multiplying before dividing keeps precision: duration 60000 ms and progress 25
                // seek to 15000 ms, shown as 0:15.
                long seek = d * seekBar.getProgress() / 100;
                player.seekTo(seek);
                currentTimeText.setText(formatTime(seek));
            }
        });
    }

    private MediaSource createMediaSource(Uri videoUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 2105, new Class[]{Uri.class}, MediaSource.class);
        if (proxy.isSupported) {
            return (MediaSource) proxy.result;
        }
        return new ExtractorMediaSource(videoUrl, new DefaultHttpDataSourceFactory("ua"), new DefaultExtractorsFactory(), null, null); // Factory for extractors to try to extract media from input data.
    }

    private String formatTime(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 2104, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Rounds to the nearest second: 65500 ms becomes 66 s and shows 1:06, and 65499 ms shows
        // 1:05. Minutes have no cap, so 3725000 ms shows 62:05.
        long sec = time / 1000;
        if (time % 1000 >= 500) {
            sec++;
        }
        long m = sec / 60;
        long s = sec - m * 60;
        return String.format(Locale.CHINESE, "%d:%02d", m, s);
    }

    private String getErrorMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With no network the tip comes from string resources; otherwise a generic load-failed,
        // try-again message is shown.
        if (!ServiceLocator.deviceUtil().isNetworkAvailable()) {
            return ServiceLocator.appUtil().getStringById(R.string.net_useless_tip);
        } else {
            return "加载失败请重试";
        }
    }

    private void initProgressRunnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The handler is bound to the main looper, so the runnable's view updates run on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        progressRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2113, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The loop ends once playback stops; onPlayerStateChanged starts it again on READY
                // with playWhenReady.
                if (!isPlaying()) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Buffered percentage uses the same 0–100 scale as the seek bar.
                seekBar.setSecondaryProgress(player.getBufferedPercentage());
                long cur = player.getCurrentPosition();
                if (cur >= 0) {
                    currentTimeText.setText(formatTime(cur));
                    long total = player.getDuration();
                    // For example, 30000 ms played of 120000 ms gives progress 25.
                    seekBar.setProgress((int) (cur * 100f / total));
                    // Fills in the total label once when the record time was 0 and the player now
                    // knows the length.
                    if (duration == 0 && total >= 0) {
                        duration = total;
                        totalTimeText.setText(formatTime(total));
                    }
                }
                scheduleProgressUpdate();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    private void findViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 2101, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        playerView = root.findViewById(R.id.video_player_view);
        errorTip = root.findViewById(R.id.error_tip);
        coverImage = root.findViewById(R.id.bg_first_pic);
        centerStartButton = root.findViewById(R.id.center_start);

        LinearLayout seekBarLayout = root.findViewById(R.id.layout_seek);
        startPauseButton = root.findViewById(R.id.iv_start_or_pause);
        currentTimeText = root.findViewById(R.id.tv_current_time);
        seekBar = root.findViewById(R.id.seek);
        totalTimeText = root.findViewById(R.id.tv_total_time);
        loadingView = root.findViewById(R.id.loading);

        int margin = ServiceLocator.mathUtil().dp2px(40.0F); // 定位区域大于实际seekBar区域 便于操作
        // The touch area is the full screen width by 40 dp, in seekBarLayout's own coordinates,
        // and it is delegated to the seek bar.
        seekBarLayout.setTouchDelegate(new TouchDelegate(new Rect(0, 0, ServiceLocator.deviceUtil().getScreenWidth(), margin), seekBar));
        // The video is fitted inside the view, and the player's built-in controller is turned off
        // because this holder draws its own controls.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setUseController(false);
    }

    private boolean isPlaying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2103, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Play requested and state READY both have to hold, so buffering or ended counts as not
        // playing.
        return player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    private void scheduleProgressUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing first keeps at most one pending post, so calls from READY events and from the
        // runnable itself do not pile up.
        mainHandler.removeCallbacks(progressRunnable);
        mainHandler.postDelayed(progressRunnable, 500);
    }

    @NBSInstrumented
    public class PlayPauseClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PlayPauseClickListener() {
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2114, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // getPlayWhenReady reflects the request, not actual playback, so a video that ended
            // with play still requested takes the first branch.
            boolean isPlaying = player.getPlayWhenReady();
            int state = player.getPlaybackState();
            if (isPlaying) {
                if (state == Player.STATE_ENDED) {
                    // 播放结束后, 点击播放时重新播放
                    player.seekTo(0);
                    currentTimeText.setText(formatTime(0));
                    seekBar.setProgress(0);
                    startPauseButton.setImageResource(R.drawable.ic_pause);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                startPauseButton.setImageResource(R.drawable.ic_start);
                player.setPlayWhenReady(false);
            } else {
                // Progress 100 is set on STATE_ENDED or by dragging to the end, and in that case
                // play starts from 0.
                if (seekBar.getProgress() == 100) {
                    player.seekTo(0);
                    currentTimeText.setText(formatTime(0));
                    seekBar.setProgress(0);
                }
                startPauseButton.setImageResource(R.drawable.ic_pause);
                player.setPlayWhenReady(true);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * One instance is added per initPlayer, and it switches the overlay views as the player
     * reports errors and state changes.
     */
    public class PlayerListener implements Player.EventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PlayerListener() {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        /**
         * Hides every control, the cover and the player, leaving only the error tip, whose click
         * handler in setListeners re-prepares and shows the controls again.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2116, new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
                return;
            }
            // 加载错误
            centerStartButton.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE); // cover
            loadingView.setVisibility(View.GONE); // progress
            startPauseButton.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE); // 默认画面 黑色背景
            currentTimeText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            totalTimeText.setVisibility(View.GONE);
            errorTip.setVisibility(View.VISIBLE); // 加载错误

            // The message depends on connectivity at the moment the error is reported.
            errorTip.setText(getErrorMessage());
        }


        /**
         * Only BUFFERING, READY and ENDED change the views; STATE_IDLE is not handled by the
         * switch.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), new Integer(state)}, this, changeQuickRedirect, false, 2115, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            switch (state) {
                case Player.STATE_BUFFERING:
                    // 正在加载
                    centerStartButton.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE); // progress
                    errorTip.setVisibility(View.GONE);
                    if (coverPending) {
                        // 首次加载过程显示封面
                        coverPending = false;
                        coverImage.setVisibility(View.VISIBLE); // cover
                    } else {
                        coverImage.setVisibility(View.GONE);
                    }
                    break;
                case Player.STATE_READY:
                    // 加载完毕
                    coverImage.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    // READY with play requested starts the progress loop; READY while paused shows
                    // the center play button instead.
                    if (playWhenReady) {
                        centerStartButton.setVisibility(View.GONE); // 能够播放 隐藏播放按钮
                        startPauseButton.setImageResource(R.drawable.ic_pause);
                        scheduleProgressUpdate();
                    } else {
                        centerStartButton.setVisibility(View.VISIBLE);
                        startPauseButton.setImageResource(R.drawable.ic_start);
                    }
                    break;
                case Player.STATE_ENDED:
                    // 播放完毕
                    centerStartButton.setVisibility(View.VISIBLE); // 播放完毕 显示播放按钮
                    coverImage.setVisibility(View.GONE); // cover
                    loadingView.setVisibility(View.GONE); // progress
                    errorTip.setVisibility(View.GONE);
                    startPauseButton.setImageResource(R.drawable.ic_start);
                    // Progress 100 is what PlayPauseClickListener checks to restart from 0 on the
                    // next play.
                    seekBar.setProgress(100);
                    // The current-time label is set to the full length when playback ends.
                    currentTimeText.setText(formatTime(player.getDuration()));
                    break;
            }
        }
    }
}
