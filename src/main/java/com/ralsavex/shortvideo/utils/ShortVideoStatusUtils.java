/*
 * Reads a ShortVideoInfo for display: whether the video counts as normal, and which removal
 * message to show.
 */
package com.ralsavex.shortvideo.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;

public class ShortVideoStatusUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isVideoNormal(ShortVideoInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 35917, new Class[]{ShortVideoInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null info counts as not normal.
        if (info == null || !info.isNormalState()) {
            return false;
        }
        return true;
    }

    public static String getDisplayRemoveDesc(ShortVideoInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 35918, new Class[]{ShortVideoInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Shows the item's own remDesc when it is non-empty. A null info or an empty remDesc falls
        // back to the fixed deleted-video text.
        return (info == null || TextUtils.isEmpty(info.remDesc)) ? "视频已被删除" : info.remDesc;
    }
}
