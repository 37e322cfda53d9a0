/*
 * Holds a star count, top and bottom text, and a string flag that isCollectFinish exposes as a
 * boolean.
 */
package com.ralsavex.shortvideo.detail.vo.activity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class ClickStarVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int starCount;
    public String topText;
    public String bottomText;
    private String isCollectFinish;

    public boolean isCollectFinish() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33978, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "1" counts as finished, so a null or any other value gives false,
        // unless a patch answers first.
        return "1".equals(this.isCollectFinish);
    }
}
