/*
 * Models one short-video comment with its author, text and like state, and keeps the like flag and
 * like count in step when a like is toggled. The avatar link is derived once from the raw head
 * image through FrescoImageUtils and then cached. The like flag is stored as the string "1" or "0"
 * and exposed as a boolean. Methods with a real body first consult PatchProxy and return its
 * result when it reports the call as supported. Parceling writes nine strings, including the
 * cached avatar link, and the Parcel constructor reads them back in the same order.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.cache.CountFormatter;
import com.ralsavex.uilib.util.FrescoImageUtils;

/**
 * 短视频评论实体
 */
@Keep
public class ShortVideoComment implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String likeCount;
    public String content;
    public String commentId;
    private String headImg;
    public String nickName;
    public String publishTime;
    private String isLike;
    public String uid;
    /**
     * Cache for the getAvatarUrl64 result. It stays null until getHeadUrl runs, and a null result
     * is computed again on each call.
     */
    private String headUrl = null;

    public String getHeadUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34578, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        if (this.headUrl == null) {
            headUrl = FrescoImageUtils.getAvatarUrl64(headImg);
        }
        return headUrl;
    }

    public String getLikeCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34580, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // A missing count, or exactly "0", yields an empty string. Any other value, even one that
        // is not a number, is passed to CountFormatter.
        return ((TextUtils.isEmpty(likeCount) || "0".equals(likeCount)) ? "" : CountFormatter.formatCount(likeCount));
    }

    public boolean isLike() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34577, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Only the exact string "1" counts as liked. Null, "0" or any other value reads as not
        // liked.
        return "1".equals(isLike);
    }

    public void setLike(boolean like) {
        if (PatchProxy.proxy(new Object[]{new Byte(like ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34579, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        isLike = like ? "1" : "0";
        // update the like count; -1 means it could not be parsed
        int count = -1;
        // A null or non-numeric likeCount throws here and is only logged. The flag still changes,
        // but the count text stays as it was.
        try {
            count = Integer.valueOf(likeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count != -1) {
            if (like) {
                count++;
            } else {
                count--;
            }
            // The count is clamped at zero. For example, "1" unliked gives "0", and a parsed "-3"
            // liked becomes -2 and is stored as "0".
            if (count <= 0) {
                likeCount = "0";
            } else {
                likeCount = String.valueOf(count);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 34581, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        dest.writeString(this.likeCount);
        dest.writeString(this.content);
        dest.writeString(this.commentId);
        dest.writeString(this.headImg);
        dest.writeString(this.nickName);
        dest.writeString(this.publishTime);
        dest.writeString(this.isLike);
        dest.writeString(this.uid);
        dest.writeString(this.headUrl);
    }

    public ShortVideoComment(Parcel in) {
        this.likeCount = in.readString();
        this.content = in.readString();
        this.commentId = in.readString();
        this.headImg = in.readString();
        this.nickName = in.readString();
        this.publishTime = in.readString();
        this.isLike = in.readString();
        this.uid = in.readString();
        this.headUrl = in.readString();
    }

    public static final Parcelable.Creator<ShortVideoComment> CREATOR = new Parcelable.Creator<ShortVideoComment>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShortVideoComment createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 34582, new Class[]{Parcel.class}, ShortVideoComment.class);
            if (result.isSupported)
                return (ShortVideoComment) result.result;
            return new ShortVideoComment(source);
        }

        @Override
        public ShortVideoComment[] newArray(int size) {
            return new ShortVideoComment[size];
        }
    };
}
