package com.dortefen.video;

/** Creates the recorder behind a video recording page. */
public final class WBVideoFactory {

    private WBVideoFactory() {
    }

    public static IWBVideoPresenter createVideoPresenter(IWBVideoView videoView) {
        return new WBVideoPresenter(videoView);
    }
}
