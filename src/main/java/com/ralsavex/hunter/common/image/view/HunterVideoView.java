/*
 * Wraps the platform VideoView so that one registered PlayPauseListener hears about every start()
 * and pause() call on the view. Each override first offers the call to PatchProxy; if PatchProxy
 * does not take it, the normal VideoView work runs and then the listener is notified.
 */
package com.ralsavex.hunter.common.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HunterVideoView extends VideoView {
    /**
     * Shared by all instances; when PatchProxy reports a call as supported through it, the
     * overriding method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HunterVideoView(Context context) {
        super(context);
    }

    public HunterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HunterVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 视频播放暂停状态监听
     */
    public interface PlayPauseListener {
        void onPause();

        void onPlay();
    }

    /**
     * Holds at most one listener; a new one replaces the old, and null turns notification off.
     */
    private PlayPauseListener playPauseListener;

    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.pause();
        // Runs after super.pause() returns and does not check whether playback was running, so
        // pausing an already paused view still calls onPause.
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }
}
