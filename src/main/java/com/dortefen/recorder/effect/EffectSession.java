/*
 * Holds per-session filter state for a VideoTextureRenderer. attach reads the player's duration
 * and hands the filter description to the renderer. update clears the active list and the dirty
 * flag, and reset empties both lists. The renderer creates or reattaches a session on its GL
 * thread and calls update on each draw.
 */
package com.dortefen.recorder.effect;

import com.dortefen.api.filter.BaseFilter;
import com.dortefen.api.filter.BaseFilterDes;

import java.util.ArrayList;

public class EffectSession  {
    private static final String TAG = "f";

    private ArrayList<BaseFilter> filters = new ArrayList<BaseFilter>();
    private ArrayList<BaseFilter> activeFilters = new ArrayList<BaseFilter>();
    private boolean dirty = false;
    protected BaseFilter filter = null;
    private long duration = 0;


    public EffectSession(VideoTextureRenderer renderer, BaseFilterDes des) {
        attach(renderer, des);
    }

    /**
     * Falls back to a duration of 8000 when the renderer has no media player yet.
     */
    public void attach(VideoTextureRenderer renderer, BaseFilterDes des) {
        if(renderer.getMediaPlayer() != null) {
            duration = renderer.getMediaPlayer().getDuration();
        } else {
            duration = 8000;
        }
        //apply filter
        renderer.setFilter(des);
    }

    public void reset() {
        activeFilters.clear();
        filters.clear();
    }

    public void update(long curTimestamp, boolean forceUpdate) {
        activeFilters.clear();

        dirty = false;
        if(false) {
            filters.clear();
            filters.addAll(activeFilters);
        }
    }

    public void release() {

    }
}
