/*
 * Plays a recorded video file in a loop with a seek bar showing progress. When the user confirms,
 * it captures a frame as the cover, builds a VideoVo and hands it to VideoCoverHandler, which
 * returns it as the activity result. onCreate reads the path and record time from the intent and
 * builds the player, onResume calls initPlayer, and onPause and onDestroy call releasePlayer, so a
 * new player is created on each resume while mediaSource is kept. progressUpdater reposts itself
 * through playerView every 100 ms while the player is neither idle nor ended.
 */
package com.ralsavex.hunter.support.pictureselect.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.cache.util.FileUtils;
import com.dortefen.log.Logger;
import com.dortefen.recorder.RecordConfiguration;
import com.dortefen.recorder.util.VideoFileUtil;
import com.dortefen.video.WBVideoUtils;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.util.BitmapFileSaver;
import com.ralsavex.hunter.support.view.display.ScreenUtils;
import com.ralsavex.uilib.vo.VideoVo;

import app.util2.UtilsRegistry;

import rx.functions.Action1;

@Permission(items = {
        @PermissionItem(description = "android.permission.WRITE_EXTERNAL_STORAGE") })
@NBSInstrumented
public class VideoPreviewActivity extends CheckBusinessBaseActivity implements Player.EventListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;
    // Built once in initPlayer and never cleared by releasePlayer, so each new player after a
    // resume is prepared with the same looping source.
    private LoopingMediaSource mediaSource;
    // Created while the activity is constructed, so it handles messages on that thread's looper
    // even though submitVideo sends from an io thread.
    private Handler coverHandler = new VideoCoverHandler(this);
    private final String logTag = "VideoPreviewActivity";

    // Path of the video being previewed, read from the intent in onCreate; being static, it is
    // shared by every instance of this activity.
    private static String videoPath;

    // Record length from the recordVideoTime extra, 0 when absent, copied as a string into the
    // VideoVo.
    private int recordTime;

    private SeekBar seekBar;

    // Reads the URI through a file data source with the default extractors and passes null for
    // both the event handler and the listener. When videoPath is blank, initPlayer passes a null
    // uri here.
    private MediaSource buildMediaSource(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 15480, new Class[]{Uri.class}, MediaSource.class);
        if (result.isSupported) {
            return (MediaSource) result.result;
        }
        return new ExtractorMediaSource(uri,
                new FileDataSourceFactory(),
                new DefaultExtractorsFactory(), null, null);
    }

    // A player is created only while the field is null, so after releasePlayer clears it the next
    // call builds a new one.
    private void initPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(this);
        }

        player.setPlayWhenReady(true);
        player.addListener(this);

        Uri uri = null;
        if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(videoPath, true)) {
            uri = Uri.parse("file://" + videoPath);
        }
        if (mediaSource == null) {
            mediaSource = new LoopingMediaSource(buildMediaSource(uri));
        }
        // resetPosition is true, so each prepare starts playback from the beginning; resetState is
        // false.
        player.prepare(mediaSource, true, false);
        if (playerView != null) {
            playerView.setPlayer(player);
            // Starts the progress loop after 10 ms; updateProgress keeps it going.
            playerView.postDelayed(progressUpdater, 10);
        }
    }

    final void checkVideoFile(VideoVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 15488, new Class[]{VideoVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vo == null || UtilsRegistry.stringUtils.isEmptyOrNullLiteral(vo.getVideoLocalPath(), true)
                || UtilsRegistry.stringUtils.isEmptyOrNullLiteral(vo.getVideoLocalPath(), true)) {
        }
    }

    // Stops and releases the player, then nulls it so that initPlayer creates a fresh one.
    // Removing progressUpdater ends the polling loop, and detaching the player leaves the view
    // without a released instance.
    private void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        if (playerView != null) {
            playerView.removeCallbacks(progressUpdater);
            playerView.setPlayer(null);
        }
    }

    // Scheduled on playerView and delegating to updateProgress, which decides whether to post it
    // again.
    private final Runnable progressUpdater = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15492, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            updateProgress();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    private void updateProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player == null) {
            return;
        }
        // Negative positions are clamped to 0 before reaching the seek bar.
        long position = player.getCurrentPosition() < 0 ? 0 : player.getCurrentPosition();
        long duration = player.getDuration();

        if (seekBar != null) {
            // Progress and max are both in the player's milliseconds; for example, position 2500
            // of duration 10000 fills a quarter of the bar.
            seekBar.setProgress((int) position);
            seekBar.setMax((int) duration);
        }

        int state = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // Reposting only in active states lets the loop end by itself once the player is idle or
        // ended.
        if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
            if (player.getPlayWhenReady()) {

            }
            // Polls every 100 ms, which sets how often the seek bar refreshes.
            playerView.postDelayed(progressUpdater, 100);
        }
    }

    // Marks the page busy, then builds the cover image and a VideoVo from videoPath and passes
    // them to coverHandler. A blank videoPath sends a message with a null obj.
    public void submitVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(true);

        // observeOn(io) moves the subscriber onto an io thread, so the frame decode and file write
        // do not run on the clicking thread. The callback reads the videoPath field rather than
        // picPath.
        rx.Observable.just(videoPath).observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String picPath) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{picPath}, this, changeQuickRedirect, false, 15493, new Class[]{String.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(videoPath, true)) {
                            Message msg = new Message();
                            VideoVo vo;
                            try {
                                // The frame is taken at time 1L as interpreted by VideoFileUtil;
                                // its size also sets the VideoVo's width and height.
                                Bitmap bmp = VideoFileUtil.getFrameAtTime(videoPath, 1L);
                                String videoCoverPicPath = BitmapFileSaver.saveBitmapToDir(bmp,
                                        RecordConfiguration.getInstance(VideoPreviewActivity.this).workingVideoFolder,
                                        System.currentTimeMillis() + "_video_cover.jpg");
                                vo = new VideoVo();
                                vo.setVideoSize(String.valueOf(FileUtils.getFileSize(videoPath)));
                                vo.setVideoLocalPath(videoPath);
                                vo.setPicLocalPath(videoCoverPicPath);
                                vo.setRecordTime(String.valueOf(recordTime));
                                vo.setWidth(bmp.getWidth());
                                vo.setHeight(bmp.getHeight());
                                msg.obj = vo;
                            } catch (Exception e) {
                                Logger.warn(logTag, e);
                            }
                            // sendMessage from this io thread queues the message on coverHandler's
                            // own looper.
                            coverHandler.sendMessage(msg);
                        } else {
                            coverHandler.sendMessage(new Message());
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15486, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The base class's click handling runs before the id dispatch below.
        super.onClick(v);
        // bestow_video starts the cover submission; back_iv finishes without setting a result.
        int id = v.getId();
        if (id == R.id.bestow_video
        ) {
            submitVideo();
        } else if (id == R.id.back_iv
        ) {
            finish();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15479, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Fullscreen and keep-screen-on apply to the window for the whole preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_preview);
        if (getIntent() != null) {
            // The path key comes from WBVideoUtils.FileNameArg.
            videoPath = getIntent().getStringExtra(WBVideoUtils.FileNameArg);
            recordTime = getIntent().getIntExtra("recordVideoTime", 0);
        }

        findViewById(R.id.bestow_video
        ).setOnClickListener(this);
        findViewById(R.id.back_iv
        ).setOnClickListener(this);
        playerView = findViewById(R.id.exo_play
        );
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        // The player's height is set to the screen width by mutating its existing layout params.
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        seekBar = findViewById(R.id.media_seekbar
        );
        // Runs after playerView and seekBar are found, so initPlayer can attach the player and
        // start the progress loop.
        initPlayer();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // releasePlayer runs before playerView is nulled, so it can still remove progressUpdater
        // and detach the player.
        releasePlayer();
        playerView = null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Releasing here is paired with initPlayer in onResume, so playback does not continue
        // while the activity is paused.
        releasePlayer();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15482, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        initPlayer();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // This override and the lifecycle overrides below only report to the instrumentation hooks and
    // then defer to the superclass.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    // The Player.EventListener callbacks are empty; progress is polled by progressUpdater instead
    // of being driven by player events.
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

}
