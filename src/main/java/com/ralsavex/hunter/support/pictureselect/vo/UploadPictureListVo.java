/*
 * Wraps a list of UploadPictureVo so it can pass through an Android Parcel. writeToParcel writes
 * the list as a typed list, and the Parcel constructor reads it back with UploadPictureVo.CREATOR,
 * so the item type must be the same on both sides. CREATOR routes createFromParcel to that
 * constructor and newArray to a plain array allocation.
 */
package com.ralsavex.hunter.support.pictureselect.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class UploadPictureListVo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<UploadPictureListVo> CREATOR = new Creator<UploadPictureListVo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public UploadPictureListVo createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 16124, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (UploadPictureListVo) result.result;
            }
            return createListFromParcel(parcel);
        }

        public UploadPictureListVo createListFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 16122, new Class[]{Parcel.class}, UploadPictureListVo.class);
            if (result.isSupported) {
                return (UploadPictureListVo) result.result;
            }
            return new UploadPictureListVo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UploadPictureListVo[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 16123, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (UploadPictureListVo[]) result.result;
            }
            return newListArray(i);
        }

        public UploadPictureListVo[] newListArray(int i) {
            return new UploadPictureListVo[i];
        }
    };
    /**
     * May be null: the no-argument constructor leaves it unset, and a null list is written as a
     * null marker that createTypedArrayList reads back as null.
     */
    private List<UploadPictureVo> uploadPictureVos;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public List<UploadPictureVo> getUploadPictureVos() {
        return this.uploadPictureVos;
    }

    public void setUploadPictureVos(List<UploadPictureVo> list) {
        this.uploadPictureVos = list;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 16121, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each element is written through its own writeToParcel, so the layout here follows
        // UploadPictureVo's field order.
        parcel.writeTypedList(this.uploadPictureVos);
    }

    public UploadPictureListVo() {
    }

    public UploadPictureListVo(Parcel parcel) {
        // Reads what writeToParcel wrote; a non-null result is an ArrayList, whatever list type
        // was written.
        this.uploadPictureVos = parcel.createTypedArrayList(UploadPictureVo.CREATOR);
    }
}
