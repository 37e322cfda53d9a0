package com.ralsavex.uilib.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Video view: a black container with the picture (a TextureView) and a {@link ZZControllerProtocol}
 * laid over it. Every state change is passed to the controller as updateProgress(position, state).
 */
public class ZZVideoPlayer extends FrameLayout implements VideoPlayer, TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    private final FrameLayout container;
    private ZZControllerProtocol controller;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;

    public ZZVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public ZZVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the height of the picture area, centred in this view. */
    public void setContainerHeight(int height) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
    }

    /** Replaces the controller; it is laid over the picture and reset. */
    public void setController(ZZControllerProtocol controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.reset();
            controller.setVideoPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The video to play; headers may be null. Playback starts with {@link #start()}. */
    public void setUp(String url, @Nullable Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void start() {
        if (state != STATE_IDLE || url == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(state == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
            }
            return true;
        });
        // The picture view is added fresh so a new surface is made for this playback.
        container.removeView(textureView);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void openMedia() {
        try {
            mediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(url), headers);
            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    @Override
    public void restart() {
        if (mediaPlayer == null) {
            return;
        }
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
            mediaPlayer.reset();
            openMedia();
        }
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && state >= STATE_PREPARED) {
            mediaPlayer.seekTo((int) position);
        }
    }

    /** Releases the player and the picture; the view goes back to idle. */
    public void releaseVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        container.removeView(textureView);
        textureView = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        state = STATE_IDLE;
    }

    /** Stops playback for good: same as {@link #releaseVideo()}. */
    public void stop() {
        releaseVideo();
    }

    /** Releases the player and resets the controller. */
    public void release() {
        releaseVideo();
        if (controller != null) {
            controller.reset();
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isBuffering() {
        return state == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isBufferingPaused() {
        return state == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    private void setState(int newState) {
        state = newState;
        if (controller != null) {
            controller.updateProgress((int) getCurrentPosition(), newState);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        // The first texture is kept; a later one (view re-attached) is swapped for it so the
        // picture continues.
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            if (mediaPlayer != null && state == STATE_IDLE) {
                openMedia();
            }
        } else if (textureView != null) {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        // The kept texture outlives the view so playback can resume on re-attach.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
