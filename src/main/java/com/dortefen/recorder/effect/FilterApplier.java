/*
 * Switches the renderer's active filter: applyFilter records the filter's id in selectedId and
 * hands the filter to the VideoTextureRenderer, returning false only if that call throws.
 */
package com.dortefen.recorder.effect;

import android.app.Activity;

import com.dortefen.api.filter.BaseFilterDes;

/**
 * 视频编辑激活滤镜效果
 */
public class FilterApplier {

    private static final String TAG = "b";
    private Activity activity;
    public VideoTextureRenderer filterEngine;

    public int selectedId;
    /**
     * 构造函数
     */
    public FilterApplier(Activity activity, VideoTextureRenderer filterEngine) {
        this.activity = activity;
        this.filterEngine = filterEngine;
    }

    /**
     * 切换滤镜
     */
    public boolean applyFilter(BaseFilterDes filter) {
        boolean flag = true;
        // selectedId is set before the switch, so it holds the new id even when resetSession
        // fails.
        selectedId = filter.getId();
        try {
            filterEngine.resetSession(filter);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

}
