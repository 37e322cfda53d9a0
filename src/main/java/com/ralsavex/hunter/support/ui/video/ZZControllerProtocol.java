package com.ralsavex.hunter.support.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Controls drawn over a {@link ZZVideoPlayer}: told about loading, buffering, seeking, errors,
 * completion and mute.
 */
public abstract class ZZControllerProtocol extends FrameLayout {

    public ZZControllerProtocol(Context context) {
        super(context);
    }

    public ZZControllerProtocol(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setVideoPlayer(VideoPlayerProtocol player);

    public abstract void setVideoDuration(long duration);

    public abstract void seekTo(long time, long duration);

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void updateBufferPercent(int percent);

    public abstract void showErrorView(int type);

    public abstract void showCompletionView();

    public abstract void onVideoMusicModeChange(boolean isMute);
}
