/*
 * Mutable record for one large-preview image: a URL, title and flaw texts, a nullable flaw UI
 * type, an optional TopImageData and a selected thumbnail index. convertUrl2, convertUrl and
 * urlReplaceTinyToBig each rewrite url in place, so getUrl returns whatever the last of them
 * produced. The object travels as a Parcelable whose write order matches the Parcel constructor,
 * and clone goes through copy to produce a shallow copy. Each method with logic first asks
 * PatchProxy, and when the proxy reports isSupported, its result is used instead of the method
 * body.
 */
package com.ralsavex.base.imagepreviewer.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.lib.util.AppHolder;

/**
 * 沿用旧版大图图片数据结构
 *
 */
@Deprecated
@Keep
public class LuxuryImageData implements Parcelable, Cloneable{
    /**
     * Shared by every PatchProxy.proxy call in this class; the anonymous CREATOR below keeps a
     * separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String url;
    private String imageTitle;
    private String flawTitle;
    private String flawDesc;
    @Nullable
    private String flawUIType;
    private TopImageData topImageData;
    private int selectedTopImgDataIndex;

    public LuxuryImageData() {
    }

    /**
     * 是否为本地URL
     */
    private boolean isLocalUrl(String url) {
        // A URL counts as local when it is non-empty and isNetUrl rejects it, so both null and ""
        // give false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 362, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !TextUtils.isEmpty(url) && !AppHolder.urlUtil.isNetUrl(url);
    }

    public void convertUrl2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLocalUrl(this.url)) {
            this.url = "file://" + this.url;
        } else if (this.url != null) {
            this.url = FrescoImageUtils.stripSizeParams(this.url);
        } else {
            this.url = "";
        }
    }

    public void convertUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The current url, which may be null, goes straight to resizeUrl with 0 as the second
        // argument, and its return value is stored; unlike convertUrl2, no local or null check is
        // made first.
        this.url = FrescoImageUtils.resizeUrl(this.url, 0);
    }

    public String getFlawDesc() {
        return this.flawDesc;
    }

    public String getFlawTitle() {
        return this.flawTitle;
    }

    @Nullable
    public String getFlawUIType() {
        return this.flawUIType;
    }

    public String getImageTitle() {
        return this.imageTitle;
    }

    public int getSelectedTopImgDataIndex() {
        return this.selectedTopImgDataIndex;
    }

    public TopImageData getTopImageData() {
        return this.topImageData;
    }

    public String getUrl() {
        return this.url;
    }

    public void setSelectedTopImgDataIndex(int selectedTopImgDataIndex) {
        this.selectedTopImgDataIndex = selectedTopImgDataIndex;
    }

    public void setTopImageData(TopImageData topImageData) {
        this.topImageData = topImageData;
    }

    public void urlReplaceTinyToBig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only network URLs are rewritten, and replace changes every "/tiny/" occurrence, so
        // ".../tiny/a.jpg" becomes ".../big/a.jpg"; local paths stay as they are.
        if (AppHolder.urlUtil.isNetUrl(this.url)) {
            this.url = this.url.replace("/tiny/", "/big/");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 364, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order must stay identical to the reads in LuxuryImageData(Parcel), so a new
        // field has to be added at the same position in both methods.
        parcel.writeString(this.url);
        parcel.writeString(this.imageTitle);
        parcel.writeString(this.flawTitle);
        parcel.writeString(this.flawDesc);
        parcel.writeString(this.flawUIType);
        // writeParcelable records the class name and also accepts a null topImageData, which the
        // Parcel constructor then reads back as null.
        parcel.writeParcelable(this.topImageData, flags);
    }

    public LuxuryImageData(String url) {
        this.url = url;
    }

    public LuxuryImageData copy() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 365, new Class[0], LuxuryImageData.class);
        if (result.isSupported) {
            return (LuxuryImageData) result.result;
        }
        // Object.clone copies references only, so the copy shares the same TopImageData instance,
        // and changes made through getTopImageData on either object show up in both.
        return (LuxuryImageData) super.clone();
    }

    public LuxuryImageData(String url, TopImageData topImageData) {
        this.url = url;
        this.topImageData = topImageData;
    }

    public LuxuryImageData(Parcel parcel) {
        this.url = parcel.readString();
        this.imageTitle = parcel.readString();
        this.flawTitle = parcel.readString();
        this.flawDesc = parcel.readString();
        this.flawUIType = parcel.readString();
        // Uses TopImageData's class loader so the nested value can be rebuilt through its CREATOR.
        this.topImageData = (TopImageData) parcel.readParcelable(TopImageData.class.getClassLoader());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 367, new Class[0], Object.class);
        // Delegates to copy, so clone and copy return the same shallow copy unless a patch answers
        // either call.
        return result.isSupported ? result.result : copy();
    }

    /**
     * createFromParcel passes through readFromParcel to the Parcel constructor, and newArray
     * passes through createArray; each step can be answered by PatchProxy instead.
     */
    public static final Parcelable.Creator<LuxuryImageData> CREATOR = new Parcelable.Creator<LuxuryImageData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LuxuryImageData createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 370, new Class[]{Parcel.class}, Object.class);
            return (LuxuryImageData) (result.isSupported ? result.result : readFromParcel(parcel));
        }

        @Override
        public LuxuryImageData[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 369, new Class[]{Integer.TYPE}, Object[].class);
            return result.isSupported ? (LuxuryImageData[]) result.result : createArray(size);
        }

        public LuxuryImageData readFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 368, new Class[]{Parcel.class}, LuxuryImageData.class);
            return result.isSupported ? (LuxuryImageData) result.result : new LuxuryImageData(parcel);
        }

        public LuxuryImageData[] createArray(int size) {
            return new LuxuryImageData[size];
        }
    };
}
