package com.ralsavex.base.imagepreviewer.luxury;

/**
 * 预览页渲染状态接口
 */
public interface XRayPageVisibility {
    /**
     * 页面完全显示数据
     */
    void onPageReady();
}
