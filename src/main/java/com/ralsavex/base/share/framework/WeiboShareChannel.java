/*
 * Shares to Weibo as text with an optional image. share casts its parameters to WeiboShareParams
 * and hands them to shareImageWithText, which picks a ShareImage source from imagePath3 and sets
 * the summary as text on an image-with-text channel created by ShareChannelFactory.
 */
package com.ralsavex.base.share.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.share.ShareChannelFactory;
import com.ralsavex.module.share.image.ShareImage;
import com.ralsavex.module.share.platform.weibo.channel.WeiboImageWithTextChannel;
import com.ralsavex.module.share.platform.weibo.constant.WeiboShareConstants;

import java.io.File;

public class WeiboShareChannel extends ShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;

    WeiboShareChannel(Context context) {
        super(context);
        setTitle(WeiboShareChannel.class.getSimpleName());
    }

    private void shareImageWithText(WeiboShareParams params, Activity activity) {
        if (PatchProxy.proxy(new Object[]{params, activity}, this, changeQuickRedirect, false, 2680, new Class[]{WeiboShareParams.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null params returns without any listener callback.
        if (params == null) return;
        if (!TextUtils.isEmpty(params.getImagePath3())) {
            String imagePath = params.getImagePath3();
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                ShareImage.fromUrl(params.getImagePath3());
            } else {
                ShareImage.fromFile(new File(imagePath));
            }
        }
        ((WeiboImageWithTextChannel) ShareChannelFactory.createChannel(WeiboShareConstants.WEIBO.IMAGE_WITH_TEXT))
                .text(params.getSummary());
        throw null;
    }

    @Override
    public void share(Activity activity, BaseShareParams shareChannelParams) {
        if (PatchProxy.proxy(new Object[]{activity, shareChannelParams}, this, changeQuickRedirect, false, 2679, new Class[]{Activity.class, BaseShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast is unchecked, so another BaseShareParams subtype throws ClassCastException
        // here, while null passes the cast.
        shareImageWithText((WeiboShareParams) shareChannelParams, activity);
    }

    /**
     * imagePath3 selects the image, and the post text comes from the inherited summary.
     */
    public static class WeiboShareParams extends BaseShareParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imagePath3;
        private float scaleX;
        private float scaleY;

        public String getImagePath3() {
            return imagePath3;
        }

        public void setImagePath3(String imagePath3) {
            this.imagePath3 = imagePath3;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }
    }
}
