/*
 * Describes one picture in an upload list and chooses which path or URL to show or upload. A
 * picture may have a local file, a thumbnail, a remote name relative to FileUtil's picture base
 * URL, and icons. The getNeed methods try these in a fixed order and fall back to an empty string.
 * writeToParcel and the Parcel constructor must handle the same twelve values in the same order.
 * Selection and upload result are stored as ints and read through isPicSelected and
 * isPicUploadSuccess.
 */
package com.ralsavex.hunter.support.pictureselect.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.uilib.image.ImageSizes;

import app.util2.UtilsRegistry;

/**
 * 图片上传所在列表的数据结构
 */
@Keep
public class UploadPictureVo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<UploadPictureVo> CREATOR = new Parcelable.Creator<UploadPictureVo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public UploadPictureVo createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 16132, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (UploadPictureVo) result.result;
            }
            return createPictureFromParcel(parcel);
        }

        public UploadPictureVo createPictureFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 16130, new Class[]{Parcel.class}, UploadPictureVo.class);
            if (result.isSupported) {
                return (UploadPictureVo) result.result;
            }
            return new UploadPictureVo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UploadPictureVo[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 16131, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (UploadPictureVo[]) result.result;
            }
            return newPictureArray(i);
        }

        public UploadPictureVo[] newPictureArray(int i) {
            return new UploadPictureVo[i];
        }
    };
    /**
     * Values for code; isPicUploadSuccess compares against 0.
     */
    public static final int CODE_UPLOAD_FAIL = -1;
    public static final int CODE_UPLOAD_SUCCESS = 0;
    private String desc;
    private String filePath;
    private String icon;
    private String outline;
    private String outsideIcon;
    private float precent;
    private String remoteUrlName;
    private String sample;
    /**
     * The "-1" default holds only for pictures built in code; the Parcel constructor overwrites it
     * with whatever was written, null included.
     */
    private String templateId = "-1";
    private String thumbnailPath;
    /**
     * 1 means selected and 0 not selected. setPicSelected writes only these two values, but a
     * value read from a parcel is not checked, and isPicSelected treats anything but 1 as
     * unselected.
     */
    private int picSelectedStatus = 0;
    /**
     * Starts at 0, the success value, so a new picture reads as uploaded until setCode stores
     * another value.
     */
    private int code = 0;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getIcon() {
        return this.icon;
    }

    /**
     * Returns desc, the same field as getDesc.
     */
    public String getModelName() {
        return this.desc;
    }

    /**
     * A local file comes first. Otherwise a remote name that is non-empty and does not start with
     * "http" is joined to the picture base URL, and anything else gives "". Example: with no file
     * and remote name "a.jpg", the result is the base URL followed by "a.jpg"; a remote name
     * beginning "http" gives "".
     */
    public String getNeedShowBigFielPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16127, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(this.filePath)) {
            return this.filePath;
        }
        // This check uses a plain "http" prefix, whereas the small-path methods ask
        // urlUtils.isNetworkUrl.
        if (TextUtils.isEmpty(this.remoteUrlName) || this.remoteUrlName.startsWith("http")) {
            return "";
        }
        return FileUtil.getPicBaseUrl() + this.remoteUrlName;
    }

    /**
     * Same order as getNeedShowSmallFilePath, except that the last fallback sizes outsideIcon
     * instead of icon.
     */
    public String getNeedShowOutsideIconSmallFilePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16126, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(this.thumbnailPath)) {
            return this.thumbnailPath;
        }
        if (!TextUtils.isEmpty(this.filePath)) {
            return this.filePath;
        }
        if (!TextUtils.isEmpty(this.remoteUrlName) && !UtilsRegistry.urlUtils.isNetworkUrl(this.remoteUrlName)) {
            return FileUtil.getPicBaseUrl() + this.remoteUrlName;
        }
        if (!TextUtils.isEmpty(this.outsideIcon)) {
            return ImageUrlUtils.getDefaultSizedUrl(this.outsideIcon, ImageSizes.largeSize);
        }
        return "";
    }

    /**
     * Tries the thumbnail, the local file, the remote name joined to the base URL when it is not a
     * network URL, then icon sized to ImageSizes.largeSize; returns "" when all are empty. A
     * remote name that is a network URL is passed over, not returned.
     */
    public String getNeedShowSmallFilePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16125, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(this.thumbnailPath)) {
            return this.thumbnailPath;
        }
        if (!TextUtils.isEmpty(this.filePath)) {
            return this.filePath;
        }
        if (!TextUtils.isEmpty(this.remoteUrlName) && !UtilsRegistry.urlUtils.isNetworkUrl(this.remoteUrlName)) {
            return FileUtil.getPicBaseUrl() + this.remoteUrlName;
        }
        if (!TextUtils.isEmpty(this.icon)) {
            return ImageUrlUtils.getDefaultSizedUrl(this.icon, ImageSizes.largeSize);
        }
        return "";
    }

    /**
     * Local file when present, else the remote name as stored, which may itself be null or empty;
     * no base URL is added here.
     */
    public String getNeedUploadFilePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16128, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return !TextUtils.isEmpty(this.filePath) ? this.filePath : this.remoteUrlName;
    }

    public String getOutline() {
        return this.outline;
    }

    public String getOutsideIcon() {
        return this.outsideIcon;
    }

    public float getPrecent() {
        return this.precent;
    }

    public String getRemoteUrlName() {
        return this.remoteUrlName;
    }

    public String getSample() {
        return this.sample;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public boolean isPicSelected() {
        return 1 == this.picSelectedStatus;
    }

    public boolean isPicUploadSuccess() {
        return this.code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setOutsideIcon(String outsideIcon) {
        this.outsideIcon = outsideIcon;
    }

    public void setPicSelected(boolean selected) {
        if (selected) {
            this.picSelectedStatus = 1;
        } else {
            this.picSelectedStatus = 0;
        }
    }

    public void setPrecent(float precent) {
        this.precent = precent;
    }

    public void setRemoteUrlName(String remoteUrlName) {
        this.remoteUrlName = remoteUrlName;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 16129, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order here must match the Parcel constructor exactly; parcel values carry no names,
        // so adding or moving a field on one side only shifts every later read.
        parcel.writeString(this.filePath);
        parcel.writeString(this.thumbnailPath);
        parcel.writeString(this.remoteUrlName);
        parcel.writeFloat(this.precent);
        parcel.writeString(this.outline);
        parcel.writeString(this.sample);
        parcel.writeString(this.templateId);
        parcel.writeString(this.desc);
        parcel.writeString(this.icon);
        parcel.writeString(this.outsideIcon);
        parcel.writeInt(this.picSelectedStatus);
        parcel.writeInt(this.code);
    }

    public UploadPictureVo() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them.
     */
    public UploadPictureVo(Parcel parcel) {
        this.filePath = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.remoteUrlName = parcel.readString();
        this.precent = parcel.readFloat();
        this.outline = parcel.readString();
        this.sample = parcel.readString();
        this.templateId = parcel.readString();
        this.desc = parcel.readString();
        this.icon = parcel.readString();
        this.outsideIcon = parcel.readString();
        this.picSelectedStatus = parcel.readInt();
        this.code = parcel.readInt();
    }

    /**
     * Sets only filePath; every other field keeps its default.
     */
    public UploadPictureVo(String filePath) {
        this.filePath = filePath;
    }
}
