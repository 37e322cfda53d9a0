/*
 * Extends the shared user model with a follow-list user's videos, location and a reason text, and
 * makes it parcelable. Only the five inherited user fields plus location and reason cross the
 * parcel, in one fixed order that the Parcel constructor reads back. shortVideoList is not
 * written, so an unparceled instance has it null. writeToParcel and createFromParcel defer to
 * PatchProxy when it reports the call as supported.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 关注列表用户实体
 */
@Keep
public class ShortVideoFollowUser extends ShortVideoUser implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Videos posted by this user. ShortVideoFollowVo.handleData attaches a copy of this user's
     * profile fields to each of them.
     */
    public List<ShortVideoItemVo> shortVideoList;
    public String location;
    public String reason;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 34585, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        dest.writeString(this.isFocus);
        dest.writeString(this.uid);
        dest.writeString(this.lastTime);
        dest.writeString(this.nickName);
        dest.writeString(this.headImg);
        dest.writeString(this.location);
        dest.writeString(this.reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ShortVideoFollowUser(Parcel in) {
        // Reads in the same order that writeToParcel writes. Reordering either side mismatches
        // every later field.
        super();
        this.isFocus = in.readString();
        this.uid = in.readString();
        this.lastTime = in.readString();
        this.nickName = in.readString();
        this.headImg = in.readString();
        this.location = in.readString();
        this.reason = in.readString();
    }

    public static final Parcelable.Creator<ShortVideoFollowUser> CREATOR = new Parcelable.Creator<ShortVideoFollowUser>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShortVideoFollowUser createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 34586, new Class[]{Parcel.class}, ShortVideoFollowUser.class);
            if (result.isSupported)
                return (ShortVideoFollowUser) result.result;
            return new ShortVideoFollowUser(source);
        }

        @Override
        public ShortVideoFollowUser[] newArray(int size) {
            return new ShortVideoFollowUser[size];
        }
    };
}
