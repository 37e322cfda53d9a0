/*
 * Drawee view for list pictures that loads either a URL resized to the default image size or the
 * given URL as is, both through setImageUrlNoAutoPlay. In debug builds, direct loads are first
 * checked against a list of accepted image hosts and logged when they fail; the image still loads
 * either way.
 */
package com.ralsavex.uilib.image;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.module.core.ModuleManager;
import com.ralsavex.uilib.util.FrescoImageUtils;

public class ZZListPicSimpleDraweeView extends ZZSimpleDraweeView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZListPicSimpleDraweeView(Context context) {
        super(context);
    }

    public ZZListPicSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZListPicSimpleDraweeView(Context context,
                                     AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isValidImageUrl(String imgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 37995, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true for null, for URLs on either of the first two listed hosts, and for the
        // third listed host only when both w and h equal the default image size in either order.
        // If that size were 300, a URL containing w=300&h=300 or h=300&w=300 passes, while one
        // with only w=300 fails.
        if (null != imgUrl
                && !imgUrl.contains("img.58cdn.com.cn")
                && !imgUrl.contains("img1.doubanio.com")
                && !(imgUrl.contains("zhuanstatic.com")
                        && (imgUrl.contains("w=" + FrescoImageUtils.getDefaultImageSize() + "&h=" + FrescoImageUtils.getDefaultImageSize())
                                || imgUrl.contains("h=" + FrescoImageUtils.getDefaultImageSize() + "&w=" + FrescoImageUtils.getDefaultImageSize())))) {
            return false;
        }
        return true;
    }

    public void setImageUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 37993, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The URL is rewritten to the default image size before loading, unlike setImageUrlDirect,
        // which passes it through unchanged.
        FrescoImageUtils.setImageUrlNoAutoPlay(this, FrescoImageUtils.resizeUrl(url, FrescoImageUtils.getDefaultImageSize()));
    }

    /**
     * 直接使用传入的地址加载，不做尺寸处理
     * @param url
     */
    public void setImageUrlDirect(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 37994, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ModuleManager.isDebug() && !isValidImageUrl(url)) {
            Logger.v("图片地址:" + url + "不合法，如果 isPicAuthorized() 方法有遗漏的地方，请自行补充");
        }
        FrescoImageUtils.setImageUrlNoAutoPlay(this, url);
    }
}
