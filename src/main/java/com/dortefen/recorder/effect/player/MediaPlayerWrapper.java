/*
 * Wraps an Android MediaPlayer for previewing a video file and keeps its own state code next to
 * the player. Callers set a source path, call createPlayer to build a fresh player with the
 * internal listeners attached, and then call prepare, which resets the player, sets the data
 * source and starts asynchronous preparation. When the player reports that it is prepared, the
 * wrapper records the duration, applies any seek requested earlier, starts playback and then
 * forwards the event to the caller's listener. Completion and error are recorded the same way
 * before being forwarded. pause, seekTo and start act on the player only while the state counts as
 * a playback state.
 */
package com.dortefen.recorder.effect.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dortefen.recorder.effect.VideoTextureRenderer;
import com.ralsavex.hunter.login.session.StringUtils;
import com.dortefen.video.IWBVideoEditorView;

public class MediaPlayerWrapper {

    private Context mContext;

    private VideoTextureRenderer videoRenderer;

    private StateListener stateListener = null;

    /**
     * Holds one of the STATE_ constants; it is kept by the wrapper itself and is not queried from
     * MediaPlayer.
     */
    private int state = 0;

    private MediaPlayer.OnPreparedListener preparedCallback;

    private MediaPlayer.OnErrorListener errorCallback;

    private MediaPlayer.OnCompletionListener completionCallback;

    private IWBVideoEditorView editorView;

    private MediaPlayer mediaPlayer = null;

    //video play time
    private int durationMs = 2000;
    //video source path
    private String sourcePath;

    //Requested seek position, applied once the player is prepared
    private int pendingSeekMs = 0;

    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The state is set to prepared first so that the seekTo and start calls below pass
            // isInPlaybackState.
            MediaPlayerWrapper.this.setState(STATE_PREPARED);
            MediaPlayerWrapper.this.durationMs = MediaPlayerWrapper.this.mediaPlayer.getDuration();
            if (pendingSeekMs > 0) {
                seekTo(pendingSeekMs);
            }
            MediaPlayerWrapper.this.start();

            if (MediaPlayerWrapper.this.preparedCallback != null) {
                MediaPlayerWrapper.this.preparedCallback.onPrepared(MediaPlayerWrapper.this.mediaPlayer);
            }
        }
    };

    /**
     *  Call end callback
     */
    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The pending seek is cleared so a replay starts from the beginning and not from the
            // last requested position.
            pendingSeekMs = 0;
            MediaPlayerWrapper.this.setState(STATE_PLAYBACK_COMPLETED);
            if (stateListener != null) {
                stateListener.onStateChanged(false, false);
            }

            if (MediaPlayerWrapper.this.completionCallback != null) {
                MediaPlayerWrapper.this.completionCallback.onCompletion(mp);
            }
        }
    };

    /**
     * Call failure
     */
    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            String info = "Error: " + what + "," + extra;
            MediaPlayerWrapper.this.setState(STATE_ERROR);

            if (MediaPlayerWrapper.this.errorCallback != null) {
                MediaPlayerWrapper.this.errorCallback.onError(mp, what, extra);
            }
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // the completion listener.
            return true;
        }
    };

    /**
     * To the requested location after the callback
     */
    private MediaPlayer.OnSeekCompleteListener internalSeekListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
        }
    };


    public MediaPlayerWrapper(Context mContext, VideoTextureRenderer videoRenderer) {
        this.mContext = mContext;
        this.videoRenderer = videoRenderer;
        state = STATE_IDLE;
    }

    /**
     * Resets the MediaPlayer to initialize the playback object and play the video
     */
    private synchronized void prepareInternal() {
        if (sourcePath == null) {
            return;
        }

        if (mediaPlayer == null) return;

        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mediaPlayer.setDataSource(sourcePath);
        } catch (Exception e) {
            // A bad data source sets the error state, which prepare reports by returning false.
            this.setState(STATE_ERROR);
            e.printStackTrace();
            return;
        }

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The state becomes preparing before prepareAsync; the prepared state is only set
            // later, by the prepared callback.
            MediaPlayerWrapper.this.state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // all possible internal states
    private static final int STATE_ERROR = -1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PREPARING = 1;

    private static final int STATE_PREPARED = 2;

    private static final int STATE_PLAYING = 3;

    private static final int STATE_PAUSED = 4;

    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private void setState(int state) {
        this.state = state;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     *  Create a player
     * @return the new player, or null when no source path is set
     */
    public MediaPlayer createPlayer() {
        // A null or empty path returns null and leaves any existing player untouched.
        if (sourcePath == null || sourcePath.length() <= 0) {
            return null;
        }

        // Any previous player is released first, so each call replaces the player; duration is set
        // to -1 until the new player is prepared.
        this.release();
        this.mediaPlayer = new MediaPlayer();
        this.state = STATE_IDLE;

        try {
            durationMs = -1;
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
            mediaPlayer.setLooping(false);
        } catch (Exception e) {
            this.setState(STATE_ERROR);
            e.printStackTrace();
        }
        return mediaPlayer;
    }


    /**
     * Play the video
     */
    public boolean prepare() {

        if (StringUtils.isBlank(sourcePath)) {
            return false;
        }

        if (videoRenderer == null) {
            return false;
        }

        // A true result means preparation was started, not that the player is already prepared.
        prepareInternal();
        return state != STATE_ERROR;
    }

    public void showPlayError() {
        // editorView must have been set through setEditorView before this is called.
        editorView.showMediaPlayError();
    }

    /**
     *  Is it prepared
     *
     * @return true when the player exists and is prepared, playing, paused or completed
     */
    public boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                state != STATE_ERROR &&
                state != STATE_IDLE &&
                state != STATE_PREPARING);
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void pause() {
        if (isInPlaybackState()) {
            // Only an actually playing player is paused, so the listener hears about a pause only
            // when one really happened.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                state = STATE_PAUSED;

                if (stateListener != null) {
                    stateListener.onStateChanged(false, true);
                }
            }
        }
    }

    /**
     *  Releases resources
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            // pendingSeekMs is not cleared here, so a player prepared later still seeks to the
            // last requested position.
            state = STATE_IDLE;
        }
    }

    /**
     * Go to the corresponding time
     *
     * @param msec target position in milliseconds
     */
    public void seekTo(int msec) {
        // Without a player the request is dropped, not stored.
        if (mediaPlayer == null) return;

        if (isInPlaybackState()) {
            pendingSeekMs = msec;
            //Seek 150ms early to leave time for fetching the frame
            int seekValue = msec;
            final int YOFFSET = 150;//ms
            // For example, a request of 1000 seeks to 850, and a request of 100 gives -50, which
            // is clamped to 0.
            seekValue = seekValue - YOFFSET;
            if (seekValue < 0) {
                seekValue = 0;
            }
            try {
                mediaPlayer.seekTo(seekValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Before the player is prepared the position is only stored, and the prepared callback
            // applies it.
            pendingSeekMs = msec;
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionCallback) {
        this.completionCallback = completionCallback;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedCallback) {
        this.preparedCallback = preparedCallback;
    }

    /**
     *  Start playing
     */
    public void start() {
        if (isInPlaybackState()) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                // A start failure is shown through the editor view; the listener call and the
                // playing state below still follow.
                this.showPlayError();
                e.printStackTrace();
            }

            if (stateListener != null) {
                stateListener.onStateChanged(true, false);
            }
            state = STATE_PLAYING;
        }
    }

    public void setEditorView(IWBVideoEditorView editorView) {
        this.editorView = editorView;
    }

    /**
     * Reports (true, false) on start, (false, true) on pause and (false, false) on completion.
     */
    public interface StateListener {

        public void onStateChanged(boolean running, boolean paused);
    }
}
