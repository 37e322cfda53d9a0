/*
 * Shared easing helper reached through getInstance, whose holder class creates the single instance
 * on first use; calculateEaseFactor maps a position inside start..end onto a falling sine curve,
 * held between 0.3 and 1.
 */
package com.ralsavex.uilib.ptrlayout.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>描述：正弦函数缓动曲线</p>
 */
public class SineEaseCurve {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static class SingletonHolder {
        static SineEaseCurve INSTANCE = new SineEaseCurve();
    }

    public static SineEaseCurve getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取缓动曲线的位置系数
     */
    public float calculateEaseFactor(float start, float end, float pos) {
        Object[] objects = new Object[]{new Float(start), new Float(end),
                new Float(pos)};
        PatchProxyResult proxy = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 38884, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return (float) proxy.result;
        }
        // With t = (pos - start) / (end - start), the factor is 1 - sin(1.57·t): start 0, end 100,
        // pos 25 gives 0.62; pos 50 gives 0.29, raised to 0.3; pos below start gives over 1, cut
        // to 1.
        float factor = (float) (1 - Math.sin(1.57 * (pos - start) / (end - start)));
        if (factor < 0.3f) {
            factor = 0.3f;
        } else if (factor > 1.0f) {
            factor = 1f;
        }
        return factor;
    }
}
