/*
 * Weibo image-with-text share channel: ImageShareParams carries the image source, size, local path
 * and super group id, and share casts the incoming params to that type before handing them to
 * shareImageWithText.
 */
package com.ralsavex.base.share.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralsavex.module.share.ShareChannelFactory;
import com.ralsavex.module.share.image.ShareImage;
import com.ralsavex.module.share.platform.weibo.channel.WeiboSgImageWithTextChannel;
import com.ralsavex.module.share.platform.weibo.constant.WeiboShareConstants;

import java.io.File;

public class WeiboImageShare extends ShareChannel{


    /**
     * One of the two params types ShareManager's short-link callback accepts, so a Weibo share
     * built with it gets the shortened URL set before the channel starts.
     */
    public static class ImageShareParams extends BaseShareParams {

        private String imageSource;
        private float imageWidth;
        private float imageHeight;
        private String localPath;
        /** Super group the post goes to, null for none. */
        private String groupId;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getImageSource() {
            return imageSource;
        }

        public void setImageSource(String imageSource) {
            this.imageSource = imageSource;
        }

        public void setImageWidth(float imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setImageHeight(float imageHeight) {
            this.imageHeight = imageHeight;
        }

        /**
         * 设置本地存储路径
         *
         * @param localPath
         */
        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }


    WeiboImageShare (Context context) {
        super(context);
        // The channel title is the simple class name, WeiboImageShare.
        setTitle(WeiboImageShare.class.getSimpleName());
    }

    private void shareImageWithText(ImageShareParams params, Activity activity) {
        // Null params return at once, with nothing shared and no status reported to the manager.
        if (params == null) {
            return;
        }

        if (!TextUtils.isEmpty(params.getImageSource())) {
            String imageSource = params.getImageSource();
            if (imageSource.startsWith("http://") || imageSource.startsWith("https://")) {
                ShareImage.fromUrl(params.getImageSource());
            } else {
                ShareImage.fromFile(new File(imageSource));
            }
        }

        ((WeiboSgImageWithTextChannel) ShareChannelFactory.createChannel(WeiboShareConstants.SUPERGROUP.IMAGE_WITH_TEXT))
                .text(params.getSummary());
        throw null;
    }

    @Override
    public void share(Activity activity, BaseShareParams params) {
        // The cast throws ClassCastException for any other params type; on doShare's direct path
        // that exception is caught there and reported as a share error.
        shareImageWithText((ImageShareParams) params, activity);
    }
}
