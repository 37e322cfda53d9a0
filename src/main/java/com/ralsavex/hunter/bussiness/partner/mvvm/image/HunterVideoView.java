/*
 * A VideoView that reports playback changes to a single optional PlayPauseListener. It calls
 * onPlay after each start() and onPause after each pause(), both after the base VideoView has
 * acted. Setting a new listener replaces the old one, and setting null removes it.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class HunterVideoView extends VideoView {
    public HunterVideoView(Context context) {
        super(context);
    }

    public HunterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HunterVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PlayPauseListener playPauseListener;

    @Override
    public void pause() {
        super.pause();
        if(playPauseListener!=null){
            playPauseListener.onPause();
        }

    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if(playPauseListener!=null){
            playPauseListener.onPlay();
        }
    }

    public interface PlayPauseListener {
        void onPause();
        void onPlay();
    }

}
