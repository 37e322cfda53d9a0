/*
 * Drives a video player view without progress display: a square cover image with start, replay,
 * loading and error views that switch as the player reports state codes through updateProgress.
 * setVideoPlayer must supply the player before any click, seek release or state update, since
 * those paths call it without checks. Releasing the seek bar turns its percent into a position. If
 * the player is still idle, that percent is parked in pendingProgress, converted into lastPosition
 * when state 2 arrives, and applied with seekTo at state 3.
 */
package com.ralsavex.hunter.support.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.video.ZZControllerProtocol;
import com.ralsavex.uilib.video.VideoPlayer;

import app.util2.UtilsRegistry;

@NBSInstrumented
public class NoProgressImageController extends ZZControllerProtocol implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZSimpleDraweeView previewImage;

    private ImageView startButton;

    private LinearLayout loadingView;

    private LinearLayout errorView;

    private ImageView replayButton;

    /**
     * Player supplied by setVideoPlayer and used by the click, seek and state paths.
     */
    private VideoPlayer videoPlayer;
    /**
     * 当滚动进度条的时候，进度不会立即改变
     * 需要等到视频设置完成之后才能改变
     */
    int pendingProgress;

    /**
     * Position for state 3 to seek to; 0 means no seek is pending.
     */
    private int lastPosition;

    public NoProgressImageController(@NonNull Context context) {
        super(context);
    }

    public NoProgressImageController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoProgressImageController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this controller, sizes the cover, and wires the click listeners.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.check_base_no_progress_image_controller, this, true);
        previewImage = findViewById(R.id.sd_pre_image);
        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        // The cover is a centered square of getWidthPixels() on each side; setPreHeight can later
        // change only its height.
        imageLp.width = UtilsRegistry.dimens.getWidthPixels();
        imageLp.height = UtilsRegistry.dimens.getWidthPixels();
        // Centered in the parent so a later height change from setPreHeight stays centered.
        imageLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        previewImage.setLayoutParams(imageLp);

        startButton = findViewById(R.id.center_start);
        loadingView = findViewById(R.id.loading);
        errorView = findViewById(R.id.error);
        replayButton = findViewById(R.id.center_replay);

        startButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        // The controller itself also receives clicks, but onClick acts only on the start and
        // replay buttons.
        setOnClickListener(this);
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startButton.setVisibility(VISIBLE);
        previewImage.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        replayButton.setVisibility(GONE);
    }

    @Override
    public void updateProgress(int current, int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(current), new Integer(max)}, this, changeQuickRedirect, false, 16230, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // the second argument carries the player state
        switch (max) {
            // State -1 swaps the loading view for the error view.
            case -1:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                break;
            // State 1 shows loading and hides the error view and both buttons.
            case 1:
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                replayButton.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                break;
            case 2:
                if (pendingProgress > 0) {
                    // Example: duration 60000 and pendingProgress 25 give 15000, stored for state
                    // 3; the percent is then cleared so it is used once.
                    int position = (int) (videoPlayer.getDuration() * pendingProgress / 100f);
                    pendingProgress = 0;
                    this.setLastPosition(position);
                }
                break;
            case 3:
                // State 3 applies any stored position once and clears it, then hides the cover and
                // loading view.
                if (lastPosition > 0) {
                    videoPlayer.seekTo(lastPosition);
                    lastPosition = 0;
                }
                previewImage.setVisibility(GONE);
                loadingView.setVisibility(GONE);

                break;
            case 4:
                loadingView.setVisibility(GONE);
                break;
            case 5:
                loadingView.setVisibility(VISIBLE);
                break;
            case 6:
                loadingView.setVisibility(VISIBLE);
                break;
            case 7:
                // State 7 brings back the cover and shows the replay button.
                previewImage.setVisibility(VISIBLE);
                replayButton.setVisibility(VISIBLE);
                break;
        }
    }

    public void loadImage(String coverUrl, String errorCoverUrl) {
        if (PatchProxy.proxy(new Object[]{coverUrl, errorCoverUrl}, this, changeQuickRedirect, false, 16234, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the fallback URL is passed through resizeUrl with 800; the primary cover URL is
        // used as given.
        String compressImage = FrescoImageUtils.resizeUrl(errorCoverUrl, 800);
        FrescoImageUtils.setImageUrlsWithFallback(previewImage, coverUrl, compressImage);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16232, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v == startButton) {
            // Start only acts on an idle player and replay only on a completed one, so repeated
            // taps in other states do nothing.
            if (videoPlayer.isIdle()) {
                videoPlayer.start();
            }
        } else if (v == replayButton) {
            if (videoPlayer.isCompleted()) {
                videoPlayer.restart();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks to the released bar position and starts an idle player, keeping the percent for the
     * state 2 path.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 16233, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
        // A paused or buffering-paused player is restarted before the seek.
        if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused()) {
            videoPlayer.restart();
        }
        // The bar is read as a percent of duration: duration 60000 and progress 25 give 15000.
        int position = (int) (videoPlayer.getDuration() * seekBar.getProgress() / 100f);
        videoPlayer.seekTo(position);
        if (videoPlayer.isIdle()) {
            // An idle player cannot seek yet, so the percent is kept until state 2 converts it
            // with the real duration.
            pendingProgress = seekBar.getProgress();
            videoPlayer.start();
        }
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * A height of 0 is ignored, and nothing happens before initView has set previewImage; the
     * width stays at the screen width.
     */
    public void setPreHeight(int preHeight) {
        if (PatchProxy.proxy(new Object[]{preHeight}, this, changeQuickRedirect, false, 16235, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (previewImage != null && previewImage.getLayoutParams() != null) {
            if (preHeight != 0) {
                RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                imageLp.height = preHeight;
                // Editing the layout params in place does not relayout by itself, hence
                // requestLayout.
                previewImage.requestLayout();
            }
        }
    }

    @Override
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }
}
