package com.ralsavex.base.preview;

import android.view.View;

import com.ralsavex.uilib.vo.MediaVo;

/**
 * A video page of the media pager: its view, the media it shows and the playback position to
 * resume from.
 */
public class VideoCacheView {

    private final View view;
    private MediaVo mediaVo;
    /** Playback position in ms, kept when the page is left. */
    private long position;

    public VideoCacheView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public MediaVo getMediaVo() {
        return mediaVo;
    }

    public void setMediaVo(MediaVo mediaVo) {
        this.mediaVo = mediaVo;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
