/*
 * Shows video in a square black frame that holds a TextureView, with an optional controller
 * overlay laid on top. Playback starts only when the texture's surface becomes available: the
 * first SurfaceTexture is kept, and openUrl builds a MediaPlayerWrapper for the stored url and
 * attaches its callbacks. This means setUrl must be called before the view is attached and its
 * texture is ready. The listener fields pass player events (mute, error, completion, prepare, seek
 * and buffering) to the controller whenever one is set. The latest buffer percent is cached for
 * getBufferPercentage.
 */
package com.ralsavex.hunter.support.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.common.log.AppLogger;
import com.ralsavex.hunter.support.ui.video.ijkplayer.MediaPlayerWrapper;
import com.ralsavex.hunter.support.ui.video.ijkplayer.OnBufferingListener;
import com.ralsavex.hunter.support.ui.video.ijkplayer.OnCompletionListener;
import com.ralsavex.hunter.support.ui.video.ijkplayer.OnPreparedListener;
import com.ralsavex.hunter.support.ui.video.ijkplayer.OnSeekListener;
import com.ralsavex.hunter.support.ui.video.ijkplayer.OnInfoListener;
import com.ralsavex.hunter.support.ui.video.ijkplayer.OnErrorListener;

import util.core.module.base.UtilFacade;

import java.io.IOException;

public class ZZVideoPlayer extends FrameLayout implements VideoPlayerProtocol, TextureView.SurfaceTextureListener {
    private Context context;

    /**
     * 控制器
     */
    private ZZControllerProtocol controller;
    /**
     * 播放地址
     */
    private String url;

    private MediaPlayerWrapper player;
    private int width;
    private int height;

    private int pendingState = 0;

    private FrameLayout contentLayout;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    /**
     * Handed to the player through setMaxBuffer each time openUrl runs.
     */
    private int maxBuffer = 10;

    public ZZVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public ZZVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Width and height both come from the screen width minus this view's padding, so the frame
        // is square: a 1080px screen with 24px padding on each side gives 1032 by 1032.
        width = height = UtilFacade.device().getScreenWidth() - getPaddingLeft() - getPaddingRight();
        contentLayout = new FrameLayout(context);
        contentLayout.setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        addView(contentLayout, layoutParams);
        textureView = new TextureView(context);
        // Surface callbacks come back to this view, and they are what start playback.
        textureView.setSurfaceTextureListener(this);
        contentLayout.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置控制器
     */
    public void setController(ZZControllerProtocol controller) {
        // Detaches the previous controller overlay, so only one is attached at a time.
        removeView(this.controller);
        this.controller = controller;
        // The controller must be non-null, and it gets its player reference before it is added to
        // the view.
        this.controller.setVideoPlayer(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added last, so it draws above the video frame and gets touches first.
        addView(this.controller, params);
    }

    private OnInfoListener infoListener = new OnInfoListener() {
        public void rotate(int r) {
        }

        // Passes the player's mute state to the controller so it can update its sound display.
        public void mute(boolean isMute) {
            if (controller != null) {
                controller.onVideoMusicModeChange(isMute);
            }
        }

        public void frameInfo(int rate) {

        }


        @Override
        public void showPlayerErrorInfo(String msg, String code, boolean showToast) {

        }
    };
    private OnErrorListener errorListener = new OnErrorListener() {
        public void onError(int type) {
            if (controller != null) {
                controller.showErrorView(type);
            }
        }
    };
    private OnCompletionListener completionListener = new OnCompletionListener() {
        public void complete() {
            if (controller != null) {
                controller.showCompletionView();
            }
        }
    };

    private OnPreparedListener prepareListener = new OnPreparedListener() {
        @Override
        public void prepare() {
            if (controller != null) {
                // Duration is read from the player once it is prepared, so the controller gets a
                // real total instead of the 0 returned before then.
                controller.setVideoDuration(getDuration());
            }
        }
    };
    private OnSeekListener seekListener = new OnSeekListener() {
        @Override
        public void seekTo(long time) {
            if (controller != null) {
                // The controller gets both the seek target and the total duration, so it can place
                // its progress indicator.
                controller.seekTo(time, getDuration());
            }
        }
    };
    private OnBufferingListener bufferingListener = new OnBufferingListener() {
        @Override
        public void onStartBuffering(int bufferPercent) {
            if (controller != null) {
                controller.showLoading();
            }
        }

        @Override
        public void onBuffering(int percent) {
            // The value is cached before the controller check, so getBufferPercentage stays
            // current even when no controller is set.
            bufferPercentage = percent;
            if (controller != null) {
                controller.updateBufferPercent(percent);
            }
        }

        @Override
        public void onEndBuffering(int bufferPercent) {
            if (controller != null) {
                controller.hideLoading();
            }
        }
    };
    private int bufferPercentage;

    public String getUrl() {
        return url;
    }

    /** The address to play, opened once the picture's surface texture is available. */
    public void setUrl(String url) {
        // Changing the url after the surface has arrived does not reopen the player, because
        // openUrl runs only on the first surface callback.
        this.url = url;
    }

    /**
     * 获取当前时间
     */
    public long getCurrentPosition() {
        // Returns 0 until openUrl has created a player, which happens once the surface is
        // available.
        if (player != null) {
            return player.getPosition();
        }
        return 0L;
    }

    /**
     * 获取总时长
     */
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0L;
    }

    public int getBufferPercentage() {
        return this.bufferPercentage;
    }

    public ZZControllerProtocol getController() {
        return controller;
    }

    /**
     * Makes the player. All listeners are attached before player.openUrl, so no early callback is
     * missed. An IOException is only logged, and playback then does not start.
     */
    private void openUrl() {
        // The wrapper is created and assigned before the try block, so position and duration
        // queries go to it even if opening fails.
        player = new MediaPlayerWrapper();
        try {
            player.setDataSource(context.getApplicationContext(), Uri.parse(url));
            player.setSurface(surfaceTexture);
            player.setInfoListener(infoListener);
            player.setErrorListener(errorListener);
            player.setCompletionListener(completionListener);
            player.setPrepareListener(prepareListener);
            player.setSeekListener(seekListener);
            player.setBufferingListener(bufferingListener);
            player.setMaxBuffer(maxBuffer);
            player.openUrl();
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.w("打开播放器发生错误", e);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first surface is kept and opens the url; when the texture view becomes available
        // again later, it gets the kept texture back, so the same player keeps drawing without
        // being reopened.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            openUrl();
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false once a texture is kept tells TextureView not to release it, so it can be
        // handed back in onSurfaceTextureAvailable; it returns true only when no texture has been
        // kept.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
