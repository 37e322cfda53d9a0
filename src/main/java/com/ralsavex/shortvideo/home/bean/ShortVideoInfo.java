/*
 * Holds one short video's data, as received in string form, and turns it into display values such
 * as count labels, price text, resized image URLs, aspect ratio and render mode. Several getters
 * compute a value once and cache it in a field (priceSpanned, priceSpannedWithSize, cPicUrl,
 * cGifUrl, aspectRatio), so later calls return the first result. Flags such as isLike, isComment
 * and isPlay are strings, and only the exact value "1" counts as set. The object travels between
 * components as a Parcelable, and the Parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralsavex.shortvideo.cache.CountFormatter;
import com.ralsavex.shortvideo.detail.vo.ShortVideoAppendageVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import app.price.impl.PriceModule;

import java.util.List;

/**
 * Description: 短视频信息
 */
@Keep
public class ShortVideoInfo implements Parcelable {

    /**
     * Compared with isPlay by isNormalState, so the default "0" and a null isPlay both count as
     * playable.
     */
    public static final String ABNORMAL_VIDEO_STATE = "1"; //视频不可播放状态

    public List<ShortVideoTopic> topicInfos; //话题 （顺序队列）
    public ShortVideoUser userInfo; //获取userInfo
    public ShortVideoComment commentInfo; //获取查询评论内容
    public String vid;
    public String likeCount; //点赞数量
    public String title; //标题
    public String commentCount; //评论数量
    public String videoUrl; //视频地址
    public String location; //获取地区
    public String titleDisplay; //获取标题富文本信息
    public Spanned priceSpanned; // 价格信息
    public Spanned priceSpannedWithSize; // price字体大小不同时价格信息
    public String isLike; //是否已点赞
    public String isComment; //是否已评论
    public String picUrl; //视频首帧图片
    private String picWidth; // 视频首帧图片宽度
    private String picHeight; // 视频首帧图片高度
    /**
     * Zero means not yet computed, and getAspectRatio fills it in on first use.
     */
    public float aspectRatio = 0; // 播放模块宽高比
    public String viewCount; // 播放次数
    public String distance; // 距离
    private String cPicUrl; // 视频首帧图片压缩过的URI
    public String gifUrl; // 视频首帧图GIF
    private String cGifUrl; // 视频首帧图GIF压缩过的URI
    public String price_f; //价格
    public String infoId; //商品id
    public ShortVideoShare shareInfo; // 分享内容
    public String metric;//规格
    public String remDesc;//降价描述
    public ShortVideoAppendageVo adInfo;//广告
    public boolean isOptLike = false;// 本次生命周期是否触发过点赞
    public String isPlay = "0"; //是否可播放

    public String getCommentCount() {
        // A null, empty or "0" count gives an empty string, so callers such as getCommentCountDesc
        // can show a text label in place of the number.
        return TextUtils.isEmpty(commentCount) || "0".equals(commentCount) ? "" : CountFormatter.formatCount(commentCount);
    }
    public Spanned getPriceDesc() {
        // Built once from price_f; changing price_f afterwards does not refresh the cached text.
        if (priceSpanned == null) {
            priceSpanned = ServiceLocator.getPriceUtil().getDefaultShortPriceSpannedFromCent(price_f);
        }
        return priceSpanned;
    }
    public Spanned getPriceDesc(int nrmSize, int numSize) {
        // The first call's sizes decide the cached result, so a later call with different sizes
        // still returns the text built with the earlier ones.
        if (priceSpannedWithSize == null) {
            priceSpannedWithSize = PriceModule.priceFormatter.formatPrice(price_f, nrmSize, numSize);
        }
        return priceSpannedWithSize;
    }

    public String getCommentCountDesc() {
        String commentCount = getCommentCount();
        return TextUtils.isEmpty(commentCount) ? "评论" : commentCount;
    }

    public String getGifUrl() {
        // Nothing is cached while gifUrl is empty, so this returns null and retries on the next
        // call. Once built, the value stays even if setGifUrl later replaces the raw URL.
        if (cGifUrl == null && !TextUtils.isEmpty(gifUrl)) {
            cGifUrl = FrescoImageUtils.processUrl(gifUrl, ShortVideoConfig.thumbnailHeight, 75);
        }
        return cGifUrl;
    }

    public String getLikeCount() {
        return TextUtils.isEmpty(likeCount) || "0".equals(likeCount) ? "" : CountFormatter.formatCount(likeCount);
    }

    public String getLikeCountDesc() {
        String likeCount = getLikeCount();
        return TextUtils.isEmpty(likeCount) ? "点赞" : likeCount;
    }

    public String getPicUrl() {
        // Unlike getGifUrl, this has no emptiness check and runs even when picUrl is empty.
        if (cPicUrl == null) {
            cPicUrl = FrescoImageUtils.resizeUrl(picUrl, ShortVideoConfig.thumbnailWidth);
        }
        return cPicUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public boolean isComment() {
        return "1".equals(isComment);
    }

    public boolean isLike() {
        return "1".equals(isLike);
    }

    // 触发过的点赞操作 设置数据
    public void setLike(boolean b) {
        // The flag changes even when the count below cannot be parsed.
        isLike = b ? "1" : "0";
        // -1 marks a failed parse of a null or non-numeric likeCount, which leaves the count
        // untouched.
        int countDis = -1;
        try {
            countDis = Integer.valueOf(likeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解析成功时更新点赞数
        if (countDis != -1) {
            // For example, "5" with b true becomes "6", and "1" with b false drops to 0 and is
            // stored as "0". Results below zero are clamped the same way.
            countDis = b ? countDis + 1 : countDis - 1;
            if (countDis <= 0) {
                likeCount = "0";
            } else {
                likeCount = String.valueOf(countDis);
            }
        }
    }

    public float getAspectRatio() {
        // Zero acts as the not-computed marker, so a ratio restored from a Parcel is reused as is.
        if (aspectRatio != 0) { // 已被修改 直接返回
            return aspectRatio;
        }
        // For example, picWidth "720" and picHeight "1280" give 0.5625. A missing, unparsable or
        // zero side falls back to a square ratio of 1.
        if (TextUtils.isEmpty(picHeight) || TextUtils.isEmpty(picWidth)) {
            aspectRatio = 1;
        } else {
            float width = 0;
            try {
                width = Float.valueOf(picWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }

            float height = 0;
            try {
                height = Float.valueOf(picHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (height != 0 && width != 0) {
                aspectRatio = width / height;
            } else {
                aspectRatio = 1;
            }
        }
        return aspectRatio;
    }

    public boolean isRenderModeFullFillScreen() {
        // 短视频高宽比不小于5:3
        if (ServiceLocator.getValidator().isEmpty(picHeight, true) || ServiceLocator.getValidator().isEmpty(picWidth, true)) {
            return true;
        }
        int height = ServiceLocator.getNumberParser().parseInt(picHeight);
        int width = ServiceLocator.getNumberParser().parseInt(picWidth);
        if (width == 0) {
            return true;
        } else {
            // The constant is 5/3 as a double. For example, 1280 over 720 is about 1.78 and
            // returns true, while 960 over 720 is about 1.33 and returns false.
            return ((height * 1.0) / width * 1.0) >= 1.6666666666666667;
        }
    }

    public boolean isNormalState() {
        return !ABNORMAL_VIDEO_STATE.equals(isPlay);
    }

    public ShortVideoInfo() {
    }

    /**
     * Each read must match writeToParcel's sequence exactly. Reordering or skipping one shifts
     * every later field. The Spanned caches are not carried over and get rebuilt on demand.
     */
    public ShortVideoInfo(Parcel in) {
        topicInfos = in.createTypedArrayList(ShortVideoTopic.CREATOR);
        userInfo = in.readParcelable(ShortVideoUser.class.getClassLoader());
        commentInfo = in.readParcelable(ShortVideoComment.class.getClassLoader());
        vid = in.readString();
        likeCount = in.readString();
        title = in.readString();
        commentCount = in.readString();
        videoUrl = in.readString();
        location = in.readString();
        titleDisplay = in.readString();
        isLike = in.readString();
        isComment = in.readString();
        picUrl = in.readString();
        picWidth = in.readString();
        picHeight = in.readString();
        aspectRatio = in.readFloat();
        viewCount = in.readString();
        distance = in.readString();
        cPicUrl = in.readString();
        gifUrl = in.readString();
        cGifUrl = in.readString();
        shareInfo = in.readParcelable(ShortVideoShare.class.getClassLoader());
        remDesc = in.readString();
        isPlay = in.readString();
        adInfo = in.readParcelable(ShortVideoAppendageVo.class.getClassLoader());
        infoId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, including the nested Parcelables
        // and the single float.
        dest.writeTypedList(topicInfos);
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(commentInfo, flags);
        dest.writeString(vid);
        dest.writeString(likeCount);
        dest.writeString(title);
        dest.writeString(commentCount);
        dest.writeString(videoUrl);
        dest.writeString(location);
        dest.writeString(titleDisplay);
        dest.writeString(isLike);
        dest.writeString(isComment);
        dest.writeString(picUrl);
        dest.writeString(picWidth);
        dest.writeString(picHeight);
        dest.writeFloat(aspectRatio);
        dest.writeString(viewCount);
        dest.writeString(distance);
        dest.writeString(cPicUrl);
        dest.writeString(gifUrl);
        dest.writeString(cGifUrl);
        dest.writeParcelable(shareInfo, flags);
        dest.writeString(remDesc);
        dest.writeString(isPlay);
        dest.writeParcelable(adInfo, flags);
        dest.writeString(infoId);
    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are carried in the parcel.
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<ShortVideoInfo> CREATOR = new Parcelable.Creator<ShortVideoInfo>() {
        @Override
        public ShortVideoInfo createFromParcel(Parcel source) {
            return new ShortVideoInfo(source);
        }

        @Override
        public ShortVideoInfo[] newArray(int size) {
            return new ShortVideoInfo[size];
        }
    };
}
