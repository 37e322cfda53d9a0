/*
 * Carries one page of the follow list: paging size and offset, a page setting and the followed
 * users. After the user list is filled, handleData pushes each user's profile fields down into the
 * info of every video that user owns, so each video carries its author. Parceling writes the user
 * list, then the setting, then the two paging strings, and the Parcel constructor reads them in
 * that order.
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
 * 关注列表的数据模型
 */
@Keep
public class ShortVideoFollowVo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String pageSize;       // 分页大小

    public String offset;

    public ShortVideoListViewSetting viewSetting;   // 关注页配置

    public List<ShortVideoFollowUser> userList;    // 关注用户列表

    public String getOffset() {
        // Maps a null offset to an empty string. Any other value, including an empty one, is
        // returned unchanged.
        return (offset != null) ? offset : "";
    }

    public void handleData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34590, new Class[0], Void.TYPE).isSupported)
            return;
        if (userList != null) {
            for (ShortVideoFollowUser user : userList) {
                if (user != null && user.shortVideoList != null) {
                    // 将 userInfo 下沉到 ShortVideoInfo
                    ShortVideoUser info = new ShortVideoUser();
                    info.headImg = user.headImg;
                    info.isFocus = user.isFocus;
                    info.uid = user.uid;
                    info.lastTime = user.lastTime;
                    info.nickName = user.nickName;
                    for (ShortVideoItemVo itemVo : user.shortVideoList) {
                        // Videos without a shortVideoInfo are skipped and get no author.
                        if (itemVo.shortVideoInfo != null)
                            itemVo.shortVideoInfo.userInfo = info;
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 34589, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        dest.writeTypedList(this.userList);
        dest.writeParcelable(this.viewSetting, flags);
        dest.writeString(this.pageSize);
        dest.writeString(this.offset);
    }

    public ShortVideoFollowVo() {
    }

    public ShortVideoFollowVo(Parcel in) {
        // Pairs with writeTypedList and reads each element through ShortVideoFollowUser.CREATOR,
        // so the users come back without their video lists.
        this.userList = in.createTypedArrayList(ShortVideoFollowUser.CREATOR);
        this.viewSetting = in.readParcelable(ShortVideoListViewSetting.class.getClassLoader());
        this.pageSize = in.readString();
        this.offset = in.readString();
    }

    public static final Parcelable.Creator<ShortVideoFollowVo> CREATOR = new Parcelable.Creator<ShortVideoFollowVo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShortVideoFollowVo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 34591, new Class[]{Parcel.class}, ShortVideoFollowVo.class);
            if (result.isSupported)
                return (ShortVideoFollowVo) result.result;
            return new ShortVideoFollowVo(source);
        }

        @Override
        public ShortVideoFollowVo[] newArray(int size) {
            return new ShortVideoFollowVo[size];
        }
    };
}
