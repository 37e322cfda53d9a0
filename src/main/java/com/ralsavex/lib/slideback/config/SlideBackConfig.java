/*
 * Holds slide-back settings in one process-wide instance that the nested holder class creates on
 * first use. getInstance returns that instance unless the patch proxy reports that it handled the
 * call. SimpleBgView reads only inPercent from it.
 */
package com.ralsavex.lib.slideback.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideBackConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int edgeThreshold = 50;
    private float slideRatio = 0.33333334f;

    // 动画持续的时间
    private long duration = 300;
    // 开始滑动的x坐标位置 百分比
    private float inPercent = 0.2f;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private SlideBackConfig() {
    }

    public static SlideBackConfig getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20408, new Class[0], SlideBackConfig.class);
        if (proxy.isSupported) {
            return (SlideBackConfig) proxy.result;
        }
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static SlideBackConfig instance = new SlideBackConfig();
    }

    public float getInPercent() {
        return inPercent;
    }
}
