/*
 * Parcelable holder of three public strings, pic, fromLocal and createTimeStr, which callers set
 * directly. writeToParcel and the Parcel constructor use that same order, and CREATOR rebuilds
 * instances through the constructor. clone returns a shallow copy unless PatchProxy supplies a
 * result.
 */
package com.ralsavex.base.imagepreviewer.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class PicInfoVo implements Parcelable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 大图url
     */
    public String pic;
    /**
     * 源文件
     */
    public String fromLocal;
    /**
     * 拍摄时间
     */
    public String createTimeStr;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all three fields null until callers assign them.
     */
    public PicInfoVo(){

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 381, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order pic, fromLocal, createTimeStr must match PicInfoVo(Parcel); writeString
        // accepts null, so unset fields come back as null.
        dest.writeString(this.pic);
        dest.writeString(this.fromLocal);
        dest.writeString(this.createTimeStr);
    }

    public PicInfoVo(Parcel in) {
        this.pic = in.readString();
        this.fromLocal = in.readString();
        this.createTimeStr = in.readString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 382, new Class[0], Object.class);
            // Object.clone copies references, which is enough here because every field is an
            // immutable String; assigning a field on the copy leaves the original unchanged.
            return result.isSupported ? result.result : super.clone();

    }
    /**
     * createFromParcel goes through readFromParcel to the Parcel constructor, newArray goes
     * through createArray, and PatchProxy can answer each step first.
     */
    public static final Creator<PicInfoVo> CREATOR = new Creator<PicInfoVo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PicInfoVo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 385, new Class[]{Parcel.class}, Object.class);
            return (PicInfoVo) (result.isSupported ? result.result : readFromParcel(source));
        }

        @Override
        public PicInfoVo[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 384, new Class[]{Integer.TYPE}, Object[].class);
            return result.isSupported ? (PicInfoVo[]) result.result : createArray(size);
        }

        public PicInfoVo readFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 383, new Class[]{Parcel.class}, PicInfoVo.class);
            return result.isSupported ? (PicInfoVo) result.result : new PicInfoVo(source);
        }

        public PicInfoVo[] createArray(int size) {
            return new PicInfoVo[size];
        }
    };
}
