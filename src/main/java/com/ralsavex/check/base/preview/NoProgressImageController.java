/*
 * Draws an overlay for a VideoPlayer: a square preview image centred on screen, start and replay
 * buttons, and loading and error panels whose visibility follows the player's state codes in
 * updateProgress. setVideoPlayer must be called before any click, seek or state change, because
 * those paths call the player directly. A seek made while the player is idle is kept as a
 * percentage in seekProgress. That percentage is turned into a position in lastPosition when state
 * 2 arrives, and applied with seekTo when state 3 arrives. loadPreviewImage and setPreHeight fill
 * and resize the preview after initView has created it.
 */
package com.ralsavex.check.base.preview;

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
import com.ralsavex.check.base.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.video.ZZControllerProtocol;
import com.ralsavex.uilib.video.VideoPlayer;

import framework.common.util.base.AppServices;
import com.ralsavex.uilib.util.FrescoImageUtils;

/**
 * 无进度媒体文件
 */
@NBSInstrumented
public class NoProgressImageController extends ZZControllerProtocol implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Redirect read by each PatchProxy.proxy call below. A supported result makes the method
     * return before its body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * player
     */
    private VideoPlayer videoPlayer;
    /**
     * 预览图
     */
    private ZZSimpleDraweeView previewImage;

    /**
     * 开始按钮
     */
    private ImageView startButton;
    /**
     * 缓冲
     */
    private LinearLayout loadingView;
    /**
     * 失败
     */
    private LinearLayout errorView;
    /**
     * 重播按钮
     */
    private ImageView replayButton;

    /**
     * 播放的位置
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

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2367, new Class[0], void.class).isSupported) {
            return;
        }
        // The layout is inflated with this controller as root, so the findViewById calls below
        // search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.check_base_no_progress_image_controller, this, true);
        previewImage = (ZZSimpleDraweeView) findViewById(R.id.sd_pre_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        // The preview is forced square at screen width and centred, so a 1080-pixel-wide screen
        // gives a 1080 by 1080 preview. setPreHeight may later change only the height.
        layoutParams.width = AppServices.screenUtil().getScreenWidth();
        layoutParams.height = AppServices.screenUtil().getScreenWidth();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        previewImage.setLayoutParams(layoutParams);
        startButton = (ImageView) findViewById(R.id.center_start);
        loadingView = (LinearLayout) findViewById(R.id.loading);
        errorView = (LinearLayout) findViewById(R.id.error);
        replayButton = (ImageView) findViewById(R.id.center_replay);
        startButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        // The controller itself is also a click target, but onClick acts only on the start and
        // replay buttons.
        setOnClickListener(this);
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2369, new Class[0], void.class).isSupported) {
            return;
        }
        // Returns the overlay to its starting look: start button and preview shown, loading and
        // replay hidden.
        startButton.setVisibility(VISIBLE);
        previewImage.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        replayButton.setVisibility(GONE);
    }

    @Override
    public void updateProgress(int oldState, int newState) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldState), new Integer(newState)}, this, changeQuickRedirect, false, 2368, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only newState is read. Codes with no case, such as 0, leave the views unchanged.
        switch (newState) {
            case -1:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                break;
            case 1:
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                replayButton.setVisibility(GONE);
                startButton.setVisibility(GONE);
                break;
            case 2:
                // Converts a pending percentage into a position: a duration of 60000 with
                // seekProgress 25 gives 15000. seekProgress is then cleared so that the conversion
                // runs only once.
                if (seekProgress > 0) {
                    int pst = (int) (videoPlayer.getDuration() * seekProgress / 100f);
                    seekProgress = 0;
                    setLastPosition(pst);
                }
                break;
            case 3:
                // A stored position is applied once and cleared, so later entries into state 3 do
                // not jump back. The preview and loading panel are then hidden.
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
                // State 7 brings back the preview and shows the replay button, which onClick acts
                // on only while the player reports isCompleted.
                previewImage.setVisibility(VISIBLE);
                replayButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void loadPreviewImage(String imageId, String containerMask) {
        if (PatchProxy.proxy(new Object[]{imageId, containerMask}, this, changeQuickRedirect, false, 2372, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The mask is passed through FrescoImageUtils.resizeUrl with 800 before the preview loads.
        String caclMask = FrescoImageUtils.resizeUrl(containerMask, 800);
        FrescoImageUtils.setImageUrlsWithFallback(previewImage, imageId, caclMask);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2370, new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Start acts only on an idle player and replay only on a completed one. Other clicks,
        // including those on the controller itself, change nothing.
        if (v == startButton) {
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
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Seek bar progress saved when a seek starts playback from idle. updateProgress reads it as a
     * percentage of the duration, and 0 means no seek is pending.
     */
    int seekProgress;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 2371, new Class[]{SeekBar.class}, void.class).isSupported) {
            return;
        }
        // A paused player is restarted first, then moved to the progress percentage of its
        // duration, so 40 on a duration of 50000 seeks to 20000.
        if (videoPlayer.isBufferingPaused() || videoPlayer.isPaused()) {
            videoPlayer.restart();
        }
        int position = (int) (videoPlayer.getDuration() * seekBar.getProgress() / 100f);
        videoPlayer.seekTo(position);
        // An idle player is started, and the percentage is kept so that updateProgress can seek
        // again when states 2 and 3 arrive.
        if (videoPlayer.isIdle()) {
            seekProgress = seekBar.getProgress();
            videoPlayer.start();
        }
    }

    /**
     * 设置最后一次播放的位置
     */
    public void setLastPosition(int lastPosition) {
        // A value of 0 or less is never sought to, because state 3 seeks only when lastPosition is
        // above 0.
        this.lastPosition = lastPosition;
    }

    public void setPreHeight(int preHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(preHeight)}, this, changeQuickRedirect, false, 2373, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (previewImage != null && previewImage.getLayoutParams() != null) {
            // A height of 0 keeps the current height. The call does nothing until initView has
            // created the preview image.
            if (preHeight != 0) {
                ((RelativeLayout.LayoutParams) previewImage.getLayoutParams()).height = preHeight;
                previewImage.requestLayout();
            }
        }
    }
}
