/*
 * Holds one short-video topic (ids, text, jump link, picture and icon URLs, video count) and
 * passes it between Android components as a Parcelable. The Parcel constructor reads the ten
 * string fields in exactly the order writeToParcel writes them, so the two lists must change
 * together. getPicUrl and getIconUrl build resized URLs from picUrl and iconUrl on first use and
 * cache them in cPicUrl and cIconUrl. Those caches are parcelled too, so a copy rebuilt from a
 * Parcel keeps the derived URLs without computing them again. Each method that goes through
 * PatchProxy runs its own body only when no patch handles the call.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.uilib.util.FrescoImageUtils;

@Keep
public class ShortVideoTopic implements Parcelable {
    public String topicId;
    public String postId;
    public String picUrl;
    public String desc;
    public String topic;
    public String jumpUrl;
    /**
     * Rebuilds instances for the Android Parcelable machinery, and createFromParcel hands the work
     * to the Parcel constructor.
     */
    public static final Creator<ShortVideoTopic> CREATOR = new Creator<ShortVideoTopic>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShortVideoTopic createFromParcel(Parcel in) {
            // If a loaded Robust patch supports this call, the object it returns replaces the
            // normal construction.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 34643, new Class[]{Parcel.class}, ShortVideoTopic.class);
            if (result.isSupported) {
                return (ShortVideoTopic) result.result;
            }
            return new ShortVideoTopic(in);
        }

        @Override
        public ShortVideoTopic[] newArray(int size) {
            return new ShortVideoTopic[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order (postId, topicId, jumpUrl, desc, topic, picUrl,
     * cPicUrl, iconUrl, cIconUrl, videoCount). Every field is a string, so swapping two reads
     * would put one value into another field without any error.
     */
    public ShortVideoTopic(Parcel in) {
        this.postId = in.readString();
        this.topicId = in.readString();
        this.jumpUrl = in.readString();
        this.desc = in.readString();
        this.topic = in.readString();
        this.picUrl = in.readString();
        this.cPicUrl = in.readString();
        this.iconUrl = in.readString();
        this.cIconUrl = in.readString();
        this.videoCount = in.readString();
    }

    // resized picture URL, computed once on first access
    private String cPicUrl;
    public String iconUrl;
    public String cIconUrl;

    public String getPicUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34640, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only a null cache triggers resizing, so once it is set, a later change to picUrl does
        // not change the returned URL.
        if (cPicUrl == null) {
            cPicUrl = FrescoImageUtils.resizeUrl(picUrl, ShortVideoConfig.maxPreviewWidth);
        }
        return cPicUrl;
    }

    public String getIconUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34641, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Follows the same lazy pattern as getPicUrl with a width argument of 0, and a cIconUrl
        // restored from a Parcel skips this call.
        if (cIconUrl == null) {
            cIconUrl = FrescoImageUtils.resizeUrl(iconUrl, 0);
        }
        return cIconUrl;
    }

    public String videoCount;


    @Override
    public int describeContents() {
        return 0;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 34642, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.postId);
        parcel.writeString(this.topicId);
        parcel.writeString(this.jumpUrl);

        parcel.writeString(this.desc);
        parcel.writeString(this.topic);

        parcel.writeString(this.picUrl);
        // Each derived cache is written next to its source so that a restored copy need not resize
        // again.
        parcel.writeString(this.cPicUrl);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.cIconUrl);
        parcel.writeString(this.videoCount);
    }
}
