/*
 * Holds a bubble's pixel size, a text size, a maximum character count and four text edge
 * positions, and turns those edges into fractions of the bubble size. getTextLeft and getTextRight
 * divide by width and getTextTop and getTextBottom by height, so these four getters return ratios
 * rather than the stored ints.
 */
package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

@Keep
public class BubbleTextConfigVo implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every field is a primitive, so the shallow copy from super.clone shares no state with the
     * original; a patch reached through PatchProxy can supply the copy instead.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36300, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return super.clone();
    }

    private int width;
    private int height;
    /**
     * 字号
     */
    private int textSize;
    /**
     * 最大文字个数
     */
    private int maxTextCount = 18;
    /**
     * 文字顶边位置
     */
    private int textTop;
    /**
     * 文字右边位置
     */
    private int textRight;
    /**
     * 文字低边位置
     */
    private int textBottom;
    /**
     * 文字左边位置
     */
    private int textLeft;

    public int getHeight() {
        return this.height;
    }

    public int getMaxTextCount() {
        return this.maxTextCount;
    }

    /**
     * Float division, e.g. textBottom 90 with height 120 gives 0.75; a height of 0 yields Infinity
     * or NaN, not an exception.
     */
    public float getTextBottom() {
        return this.textBottom * 1.0f / this.height;
    }

    public float getTextLeft() {
        return this.textLeft * 1.0f / this.width;
    }

    public float getTextRight() {
        return this.textRight * 1.0f / this.width;
    }

    public int getTextSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36299, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Halves the stored size before conversion, e.g. 28 becomes 14.0f, and
        // ServiceLocator.dimension().toPixels turns it into the returned int.
        return ServiceLocator.dimension().toPixels(((float) this.textSize) / 2.0f);
    }

    public float getTextTop() {
        return this.textTop * 1.0f / this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
