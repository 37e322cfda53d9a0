package com.ralsavex.hunter.support.ui.video.ijkplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays one url on a texture through MediaPlayer and reports to the player listeners.
 */
public class MediaPlayerWrapper {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnPreparedListener prepareListener;
    private OnSeekListener seekListener;
    private OnBufferingListener bufferingListener;
    /** Seconds of media to buffer ahead; MediaPlayer manages its buffer itself, so this is kept only. */
    private int maxBuffer;
    private int bufferPercent;
    private boolean prepared;
    private Surface surface;

    public MediaPlayerWrapper() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (prepareListener != null) {
                prepareListener.prepare();
            }
            mp.start();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.complete();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (errorListener != null) {
                errorListener.onError(what);
            }
            if (infoListener != null) {
                infoListener.showPlayerErrorInfo("播放出错", String.valueOf(what), false);
            }
            return true;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (seekListener != null) {
                seekListener.seekTo(mp.getCurrentPosition());
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercent = percent;
            if (bufferingListener != null) {
                bufferingListener.onBuffering(percent);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (bufferingListener != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    bufferingListener.onStartBuffering(bufferPercent);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    bufferingListener.onEndBuffering(bufferPercent);
                }
            }
            return false;
        });
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        prepared = false;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(context, uri);
    }

    public void setSurface(SurfaceTexture surfaceTexture) {
        Surface next = surfaceTexture == null ? null : new Surface(surfaceTexture);
        mediaPlayer.setSurface(next);
        if (surface != null) {
            surface.release();
        }
        surface = next;
    }

    /** Starts preparing; playback starts when prepared. */
    public void openUrl() {
        mediaPlayer.prepareAsync();
    }

    public long getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0L;
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long time) {
        if (prepared) {
            mediaPlayer.seekTo((int) time);
        }
    }

    public void setMute(boolean mute) {
        mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        if (infoListener != null) {
            infoListener.mute(mute);
        }
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void setMaxBuffer(int maxBuffer) {
        this.maxBuffer = maxBuffer;
    }

    public int getMaxBuffer() {
        return maxBuffer;
    }

    public void setInfoListener(OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setPrepareListener(OnPreparedListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    public void setSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setBufferingListener(OnBufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }
}
