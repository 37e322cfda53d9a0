/*
 * Holds one banner entry's post id, jump link and three image links, and hands out width-limited
 * versions of those links. Each getter resizes its raw link to ShortVideoConfig.maxPreviewWidth
 * through FrescoImageUtils on its first call. It keeps the outcome in a private field so that
 * later calls reuse it. Each non-trivial method body first asks PatchProxy, and returns the
 * proxy's result instead when the proxy reports the call as supported. Parceling writes and reads
 * six strings in one fixed order.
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

/**
 * Banner 实体
 **/
@Keep
public class ShortVideoBanner implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String postId;
    public String jumpUrl;
    public String picUrl;
    public String smallPicUrl;
    public String largePicUrl;
    /**
     * Private caches filled lazily by the getters. A null value means no resized link has been
     * stored yet, so the next call tries the resize again.
     */
    private String cPicUrl;
    private String sPicUrl;
    private String lPicUrl;

    public String getLargePicUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34572, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        if (lPicUrl == null) {
            lPicUrl = FrescoImageUtils.resizeUrl(largePicUrl, ShortVideoConfig.maxPreviewWidth);
        }
        return lPicUrl;
    }

    public String getPicUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34570, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        if (cPicUrl == null) {
            cPicUrl = FrescoImageUtils.resizeUrl(picUrl, ShortVideoConfig.maxPreviewWidth);
        }
        return cPicUrl;
    }

    public String getSmallPicUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34571, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        if (sPicUrl == null) {
            sPicUrl = FrescoImageUtils.resizeUrl(smallPicUrl, ShortVideoConfig.maxPreviewWidth);
        }
        return sPicUrl;
    }

    public ShortVideoBanner() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 34573, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        dest.writeString(this.postId);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.picUrl);
        // Only the resized main link crosses the parcel. The small and large caches start empty on
        // the receiving side and are rebuilt from their raw links.
        dest.writeString(this.cPicUrl);
        dest.writeString(this.smallPicUrl);
        dest.writeString(this.largePicUrl);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later field.
     */
    public ShortVideoBanner(Parcel in) {
        this.postId = in.readString();
        this.jumpUrl = in.readString();
        this.picUrl = in.readString();
        this.cPicUrl = in.readString();
        this.smallPicUrl = in.readString();
        this.largePicUrl = in.readString();
    }

    public static final Parcelable.Creator<ShortVideoBanner> CREATOR = new Parcelable.Creator<ShortVideoBanner>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShortVideoBanner createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 34574, new Class[]{Parcel.class}, ShortVideoBanner.class);
            if (result.isSupported)
                return (ShortVideoBanner) result.result;
            // Builds the banner through the Parcel constructor unless the proxy supplies an
            // instance.
            return new ShortVideoBanner(source);
        }

        @Override
        public ShortVideoBanner[] newArray(int size) {
            return new ShortVideoBanner[size];
        }
    };
}
