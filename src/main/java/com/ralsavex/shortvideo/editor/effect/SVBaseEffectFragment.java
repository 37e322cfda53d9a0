package com.ralsavex.shortvideo.editor.effect;

import com.ralsavex.base.page.BaseFragment;

/**
 * Base of the effect panels shown by ShortVideoEffectActivity. The activity forwards playback,
 * slider and confirm events to the panel on screen; each panel overrides the ones it needs.
 */
public class SVBaseEffectFragment extends BaseFragment {

    /** Page the effect editing was entered from, passed on to the statistics. */
    protected String effectSource;

    public void setEffectSource(String effectSource) {
        this.effectSource = effectSource;
    }

    /** Playback of the cut range started. */
    public void onVideoStart() {
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    public void onVideoStop() {
    }

    /** Current play position in ms. */
    public void onPlayProgress(long progress) {
    }

    /** The time slider now selects startTime..endTime (ms). */
    public void onSliderMoved(long startTime, long endTime) {
    }

    /** The user confirmed the effects. */
    public void onConfirm() {
    }
}
