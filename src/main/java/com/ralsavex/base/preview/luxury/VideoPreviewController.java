/*
 * Binds a video preview layout to an ExoPlayer instance. The constructor looks up the views,
 * builds the progress task, prepares the player from the video record and wires the click and seek
 * listeners, in that order. Player state flows out through PlayerEventListener, which switches the
 * cover, loading, error and control views. Clicks and seek-bar releases flow the other way and
 * drive the player. While playback runs, a main-looper Handler reruns progressRunnable every 500
 * ms to refresh the time text and seek bar; cachedDuration supplies the length whenever the player
 * does not yet report one.
 */
package com.ralsavex.base.preview.luxury;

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
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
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

/**
 * 视频预览的UI绑定工具类
 */
public class VideoPreviewController {
	/**
	 * Every method except the constructor checks this through PatchProxy first; when the proxy
	 * reports the call as supported, the method returns at once, with the proxy's result if it has
	 * one, and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 控件所在的容器对象
	 */
	private final View containerView;
	/**
	 * 控件
	 */
	private PlayerView playerView;
	private ImageView centerStartButton;
	private TextView errorTip;
	private SeekBar seekBar;
	private LinearLayout loadingLayout;
	private SimpleDraweeView coverImage;
	private ImageView startPauseButton;
	private TextView currentTimeText;
	private TextView totalTimeText;
	/**
	 * 播放器
	 */
	private SimpleExoPlayer player;
	/**
	 * 视频资源
	 */
	private MediaSource mediaSource;
	/**
	 * Length in milliseconds, first parsed from the record time with 0L passed as the fallback; if
	 * it is still 0, the first progress tick replaces it with the player's duration.
	 */
	private long cachedDuration;
	/**
	 * Bound to the main looper, so progressRunnable updates views on the UI thread.
	 */
	private Handler handler;
	/**
	 * Reschedules itself only while isPlaying() holds, so the loop stops by itself on pause,
	 * buffering, end or error; scheduleProgressUpdate restarts it.
	 */
	private Runnable progressRunnable;
	/**
	 * 是否等待加载封面，用于控制资源还没有准备好的时候，就显示封面
	 */
	private boolean coverPending;

	/**
	 * Order matters: findViews must fill the view fields before preparePlayer attaches the player
	 * to playerView, and the player must exist before bindListeners installs handlers that call
	 * it.
	 */
	VideoPreviewController(View rootView, VideoVo videoVo, boolean autoPlay, View containerView) {
		findViews(rootView);
		initProgressRunnable();
		preparePlayer(videoVo, autoPlay);
		bindListeners();
		this.containerView = containerView;
		this.cachedDuration = ServiceLocator.parse().parseLong(videoVo.getRecordTime(), 0L);
		// Example: a record time of 185000 is shown as 3:05 until the player reports a real
		// length.
		this.totalTimeText.setText(formatTime(this.cachedDuration));
		String coverUrl = videoVo.getPicUrl();
		coverUrl = FrescoImageUtils.resizeUrl(coverUrl, 800);
		FrescoImageUtils.setImageUrlsWithFallback(this.coverImage, videoVo.getPicLocalPath(), coverUrl);
	}

	/**
	 * 准备播放器
	 *
	 * @param videoVo   视频信息
	 * @param autoPlay 进入即播放
	 */
	private void preparePlayer(VideoVo videoVo, boolean autoPlay) {
		if (PatchProxy.proxy(new Object[]{videoVo, new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2519, new Class[]{VideoVo.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Reuses a player already attached to this view, so binding the same layout again does not
		// build a second player.
		if (playerView.getPlayer() instanceof SimpleExoPlayer) {
			player = (SimpleExoPlayer) playerView.getPlayer();
		}
		if (player == null) {
			player = new SimpleExoPlayer.Builder(playerView.getContext())
							.build();
		}
		mediaSource = createMediaSource(Uri.parse(videoVo.getVideoUrl()));
		player.setPlayWhenReady(autoPlay);
		// Lets the first STATE_BUFFERING callback show the cover while the stream loads; later
		// buffering hides it.
		coverPending = true;
		// A reused player keeps only the listener of the newest controller for this view.
		Object previousListener = playerView.getTag(R.id.video_player_view);
		if (previousListener instanceof Player.EventListener) {
			player.removeListener((Player.EventListener) previousListener);
		}
		PlayerEventListener eventListener = new PlayerEventListener();
		player.addListener(eventListener);
		playerView.setTag(R.id.video_player_view, eventListener);
		playerView.setPlayer(player);
		// Called last, after the listener is attached, so the first state callbacks reach it;
		// resetPosition true starts from the beginning, resetState false keeps the rest of the
		// player's state.
		player.prepare(mediaSource, true, false);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2518, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// One shared listener makes the center button, the start/pause icon and the current time
		// text all toggle playback the same way.
		View.OnClickListener playPauseListener = new PlayPauseClickListener();
		centerStartButton.setOnClickListener(playPauseListener);
		startPauseButton.setOnClickListener(playPauseListener);
		currentTimeText.setOnClickListener(playPauseListener);
		errorTip.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2531, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				// Retry re-prepares the same source without resetting the position and restores
				// the views onPlayerError hid; the cover, loading view and center button are left
				// to the state callbacks.
				player.setPlayWhenReady(true);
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
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 2532, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
				long videoDuration = player.getDuration();
				// The player reports a negative duration before it knows the length, so
				// cachedDuration is used instead.
				long duration = videoDuration < 0 ? cachedDuration : videoDuration;
				// Progress is read as a percent from 0 to 100; for example, a 200000 ms video at
				// progress 30 seeks to 60000 and shows 1:00.
				long seekPosition = duration * seekBar.getProgress() / 100;
				player.seekTo(seekPosition);
				currentTimeText.setText(formatTime(seekPosition));
			}
		});
	}

	/**
	 * 创建资源对象
	 *
	 * @param data 视频地址
	 * @return 返回媒体资源
	 */
	private MediaSource createMediaSource(Uri data) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2525, new Class[]{Uri.class}, MediaSource.class);
		if (proxyResult.isSupported) {
			return (MediaSource) proxyResult.result;
		}
		// Streams over HTTP with a fixed user agent, and DefaultExtractorsFactory picks the
		// container format; no event handler or listener is passed.
		DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("ua");
		return new ExtractorMediaSource(data, dataSourceFactory,
						new DefaultExtractorsFactory(), null, null);
	}

	/**
	 * 格式化时间，分:秒格式
	 *
	 * @param timeInMs 时间毫秒
	 * @return 格式化时间
	 */
	private String formatTime(long timeInMs) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeInMs}, this, changeQuickRedirect, false, 2524, new Class[]{long.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Rounds to the nearest second, half up: 61500 ms gives 61 s, plus 1 for the remainder of
		// 500, so 62 s and "1:02".
		long timeInSeconds = timeInMs / 1000;
		if (timeInMs % 1000 >= 500) {
			timeInSeconds += 1;
		}
		// Minutes are not capped at 59, so 3600000 ms prints as "60:00".
		long minutes = timeInSeconds / 60;
		long seconds = timeInSeconds - minutes * 60;
		// A fixed locale keeps the digit format independent of the device setting.
		return String.format(Locale.CHINESE, "%d:%02d", minutes, seconds);
	}

	/**
	 * 获取提示信息
	 *
	 * @return 返回提示信息
	 */
	private String getErrorMessage() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2526, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Offline devices get the no-network tip; any other failure gets a fixed retry prompt that
		// fits errorTip's click-to-retry handler.
		if (!ServiceLocator.device().isNetworkAvailable()) {
			return ServiceLocator.resources().getString(R.string.net_useless_tip);
		}
		return "加载失败请重试";
	}

	/**
	 * 播放器的监听器
	 */
	public class PlayerEventListener implements Player.EventListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Only the controller creates instances; preparePlayer keeps the newest one as the view's
		 * tag so that a later controller can detach it.
		 */
		private PlayerEventListener() {
		}

		@Override
		public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
		}

		@Override
		public void onLoadingChanged(boolean isLoading) {

		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), new Integer(playbackState)}, this, changeQuickRedirect, false, 2535, new Class[]{boolean.class, int.class}, Void.TYPE).isSupported) {
				return;
			}
			// STATE_IDLE falls to default and leaves the views alone; failures are handled in
			// onPlayerError.
			switch (playbackState) {
				case Player.STATE_READY:
					coverImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
					errorTip.setVisibility(View.GONE);
					// Only real playback starts the progress loop; a player that is ready but
					// paused shows the center start button instead.
					if (playWhenReady) {
						centerStartButton.setVisibility(View.GONE);
						startPauseButton.setImageResource(R.drawable.ic_pause);
						scheduleProgressUpdate();
					} else {
						centerStartButton.setVisibility(View.VISIBLE);
						startPauseButton.setImageResource(R.drawable.ic_start);
					}
					break;
				case Player.STATE_BUFFERING:
					centerStartButton.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.VISIBLE);
					errorTip.setVisibility(View.GONE);
					if (coverPending) {
						coverPending = false;
						coverImage.setVisibility(View.VISIBLE);
					} else {
						coverImage.setVisibility(View.GONE);
					}
					break;
				case Player.STATE_ENDED:
					centerStartButton.setVisibility(View.VISIBLE);
					coverImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
					errorTip.setVisibility(View.GONE);
					startPauseButton.setImageResource(R.drawable.ic_start);
					// Forces the bar to 100 and the time to the full length, so the paused branch
					// of PlayPauseClickListener sees progress 100 and restarts from 0.
					seekBar.setProgress(100);
					currentTimeText.setText(formatTime(player.getDuration()));
					break;
				default:
					break;
			}
		}

		@Override
		public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
		}

		@Override
		public void onPlayerError(@NonNull ExoPlaybackException error) {
			if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2536, new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
				return;
			}
			// Hides everything but errorTip, leaving the tip as the only control; tapping it runs
			// the retry handler, which brings the controls back.
			centerStartButton.setVisibility(View.GONE);
			coverImage.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			startPauseButton.setVisibility(View.GONE);
			playerView.setVisibility(View.GONE);
			currentTimeText.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
			totalTimeText.setVisibility(View.GONE);

			errorTip.setVisibility(View.VISIBLE);
			errorTip.setText(getErrorMessage());
		}
	}

	/**
	 * 初始化进度显示
	 */
	private void initProgressRunnable() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2520, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		handler = new Handler(Looper.getMainLooper());
		progressRunnable = new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			@Override
			public void run() {
				NBSRunnableInstrumentation.preRunMethod(this);
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2533, new Class[0], Void.TYPE).isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
				// Returning without rescheduling ends the loop until a later READY-and-playing
				// callback restarts it.
				if (!isPlaying()) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
				// The buffered percentage uses the same 0 to 100 scale as the main progress.
				seekBar.setSecondaryProgress(player.getBufferedPercentage());
				long currentPosition = player.getCurrentPosition();
				if (currentPosition >= 0) {
					currentTimeText.setText(formatTime(currentPosition));
					long duration = player.getDuration();
					// Example: position 45000 of 180000 ms sets progress 25.
					seekBar.setProgress((int) (currentPosition * 100f / duration));
					// Fills in the total time once, only when the record time gave 0 and the
					// player now knows the length.
					if (cachedDuration == 0 && duration >= 0) {
						cachedDuration = duration;
						totalTimeText.setText(formatTime(duration));
					}
				}
				scheduleProgressUpdate();
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		};
	}

	/**
	 * 查找控件
	 *
	 * @param rootView 根布局
	 */
	private void findViews(View rootView) {
		if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 2521, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		playerView = rootView.findViewById(R.id.video_player_view);
		errorTip = rootView.findViewById(R.id.error_tip);
		coverImage = rootView.findViewById(R.id.bg_first_pic);
		centerStartButton = rootView.findViewById(R.id.center_start);
		LinearLayout seekLayout = rootView.findViewById(R.id.layout_seek);
		startPauseButton = rootView.findViewById(R.id.iv_start_or_pause);
		currentTimeText = rootView.findViewById(R.id.tv_current_time);
		seekBar = rootView.findViewById(R.id.seek);
		totalTimeText = rootView.findViewById(R.id.tv_total_time);
		loadingLayout = rootView.findViewById(R.id.loading);

		// 扩大进度条区域的触摸范围
		Rect touchRect = new Rect(0, 0, ServiceLocator.device().getScreenWidth(), ServiceLocator.dimen().dp2px(40.0F));
		seekLayout.setTouchDelegate(new TouchDelegate(touchRect, seekBar));
		playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
		// The built-in controller is off; the views found above act as the controls.
		playerView.setUseController(false);
	}

	/**
	 * 获取当前的播放状态
	 *
	 * @return 返回当前的播放状态
	 */
	private boolean isPlaying() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2523, new Class[]{}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		// Buffering, paused, ended and idle states all count as not playing.
		return player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
	}

	/**
	 * 更新进度条
	 */
	private void scheduleProgressUpdate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2522, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Removing first keeps at most one pending tick, even when both the state callback and the
		// runnable schedule one.
		handler.removeCallbacks(progressRunnable);
		handler.postDelayed(progressRunnable, 500);
	}

	/**
	 * 播放/暂停点击事件
	 */
	@NBSInstrumented
	public class PlayPauseClickListener implements View.OnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		private PlayPauseClickListener() {
		}

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v);
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2534, new Class[]{View.class}, Void.TYPE).isSupported) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			AutoTrackClick.INSTANCE.autoTrackOnClick(v);
			boolean playWhenReady = player.getPlayWhenReady();
			int playbackState = player.getPlaybackState();
			// When playWhenReady is already true, a click at STATE_ENDED restarts from 0 and keeps
			// playing instead of pausing; in any other state the click pauses.
			if (playWhenReady) {
				if (playbackState == Player.STATE_ENDED) {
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
				// A paused player sitting at the end, marked by progress 100, also rewinds to 0
				// before it resumes.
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
}
