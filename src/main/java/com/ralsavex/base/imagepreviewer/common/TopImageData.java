/*
 * Thumbnail record tied to a large-image entry: an img URL, a poiX/poiY pair stored as raw
 * strings, a boxed selection flag, its place within a thumbnail group, the index of its
 * large-image data and a title. getPoiX and getPoiY parse the stored strings on every call and
 * return 0 when parsing fails. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR rebuilds instances through that constructor. clone and copy give a shallow copy. Each
 * method with logic first asks PatchProxy, and when the proxy reports isSupported, its result is
 * used instead.
 */
package com.ralsavex.base.imagepreviewer.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 大图小图数据
 *
 */
@Keep
public class TopImageData implements Parcelable, Cloneable{
    public static ChangeQuickRedirect changeQuickRedirect;

    private String img;
    private String poiX;
    private String poiY;
    /**
     * Boxed, so setSelected(null) can leave it null; writeValue and readValue carry that null
     * through a parcel.
     */
    private Boolean isSelected = Boolean.FALSE;
    /**
     * itemIndexInGroup 小图从属于某个组时，该item在组内的位置下标
     */
    private int itemIndexInGroup = 0;
    /**
     * groupItemCount 小图从属于某个组时，该组item数量
     */
    private int groupItemCount = 0;
    /**
     * totalGroupCount 小图从属于某个组时，小图分组的总数量
     */
    private int totalGroupCount = 0;
    /**
     * groupIndex 小图从属于某个组时，该item所属的组id
     */
    private int groupIndex = 0;
    /**
     * imgMediaDataIndex 小图对应的大图数据所在列表的位置下标
     */
    private int imgMediaDataIndex = 0;
    /**
     * 小图标题
     */
    private String title;

    /**
     * Group fields, imgMediaDataIndex and title are set through setters or the Parcel constructor.
     * The other constructors leave them at 0 or null.
     */
    public TopImageData() {
    }

    /**
     * 是否有效
     */
    public boolean valid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only img is checked, so null or "" makes the data invalid even when poiX, poiY or title
        // are set.
        return !TextUtils.isEmpty(this.img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getGroupIndex() {
        return this.groupIndex;
    }

    public int getGroupItemCount() {
        return this.groupItemCount;
    }

    public String getImg() {
        return this.img;
    }

    public int getImgMediaDataIndex() {
        return this.imgMediaDataIndex;
    }

    public int getItemIndexInGroup() {
        return this.itemIndexInGroup;
    }

    public float getPoiX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 387, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // For example, "0.35" gives 0.35f, while null throws NullPointerException and "abc" throws
        // NumberFormatException. Both are caught and give 0.0f, which cannot be told apart from a
        // stored "0".
        try {
            return Float.parseFloat(this.poiX);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    public float getPoiY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 388, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Same parsing and 0.0f fallback as getPoiX, applied to poiY.
        try {
            return Float.parseFloat(this.poiY);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    /**
     * Can return null after setSelected(null), so unboxing the result directly would then throw.
     */
    public Boolean getSelected() {
        return this.isSelected;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTotalGroupCount() {
        return this.totalGroupCount;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setGroupItemCount(int groupItemCount) {
        this.groupItemCount = groupItemCount;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgMediaDataIndex(int imgMediaDataIndex) {
        this.imgMediaDataIndex = imgMediaDataIndex;
    }

    public void setItemIndexInGroup(int itemIndexInGroup) {
        this.itemIndexInGroup = itemIndexInGroup;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalGroupCount(int totalGroupCount) {
        this.totalGroupCount = totalGroupCount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 389, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All fields are written, in this order, matching the Parcel constructor.
        parcel.writeString(this.img);
        parcel.writeString(this.poiX);
        parcel.writeString(this.poiY);
        // writeValue tags the value's type, so the matching slot in the Parcel constructor must
        // use readValue to keep the stream aligned.
        parcel.writeValue(this.isSelected);
        parcel.writeInt(this.itemIndexInGroup);
        parcel.writeInt(this.groupItemCount);
        parcel.writeInt(this.totalGroupCount);
        parcel.writeInt(this.groupIndex);
        parcel.writeInt(this.imgMediaDataIndex);
        parcel.writeString(this.title);
    }

    public TopImageData copy() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 390, new Class[0], TopImageData.class);
        if (result.isSupported) {
            return (TopImageData) result.result;
        }
        // Object.clone copies references only, but every field is a String, a Boolean or an int.
        // The copy therefore shares only immutable values, and setters on it do not affect the
        // original.
        return (TopImageData) super.clone();
    }

    public TopImageData(String img) {
        this.img = img;
    }

    /**
     * poiX and poiY are kept unparsed, so a bad value shows up only later as 0.0f from the
     * getters.
     */
    public TopImageData(String img, String poiX, String poiY) {
        this.img = img;
        this.poiX = poiX;
        this.poiY = poiY;
    }

    public TopImageData(Parcel parcel) {
        this.img = parcel.readString();
        this.poiX = parcel.readString();
        this.poiY = parcel.readString();
        // Uses Boolean's class loader to match the writeValue call; a missing value comes back as
        // null rather than FALSE.
        this.isSelected = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.itemIndexInGroup = parcel.readInt();
        this.groupItemCount = parcel.readInt();
        this.totalGroupCount = parcel.readInt();
        this.groupIndex = parcel.readInt();
        this.imgMediaDataIndex = parcel.readInt();
        this.title = parcel.readString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 391, new Class[0], Object.class);
        // Delegates to copy, so both entry points return the same shallow copy unless a patch
        // answers either call.
        return result.isSupported ? result.result : copy();
    }

    /**
     * createFromParcel goes through readFromParcel to TopImageData(Parcel), and newArray goes
     * through createArray. This anonymous class keeps its own changeQuickRedirect, separate from
     * the outer class's.
     */
    public static final Parcelable.Creator<TopImageData> CREATOR = new Parcelable.Creator<TopImageData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TopImageData createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 394, new Class[]{Parcel.class}, Object.class);
            return (TopImageData) (result.isSupported ? result.result : readFromParcel(parcel));
        }

        @Override
        public TopImageData[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 393, new Class[]{Integer.TYPE}, Object[].class);
            return result.isSupported ? (TopImageData[]) result.result : createArray(size);
        }

        // This is the only path from CREATOR to the Parcel constructor, so a change in read order
        // there must be mirrored in writeToParcel.
        public TopImageData readFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 392, new Class[]{Parcel.class}, TopImageData.class);
            return result.isSupported ? (TopImageData) result.result : new TopImageData(parcel);
        }

        public TopImageData[] createArray(int size) {
            return new TopImageData[size];
        }
    };
}
