package com.ralsavex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Basic user data: id, nickname and avatar url.
 */
@Keep
public class UserBaseVo implements Parcelable {

    private long userId;
    private String userName;
    private String userIconUrl;

    public UserBaseVo() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    protected UserBaseVo(Parcel in) {
        userId = in.readLong();
        userName = in.readString();
        userIconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(userIconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBaseVo> CREATOR = new Creator<UserBaseVo>() {
        @Override
        public UserBaseVo createFromParcel(Parcel in) {
            return new UserBaseVo(in);
        }

        @Override
        public UserBaseVo[] newArray(int size) {
            return new UserBaseVo[size];
        }
    };

    @Override
    public String toString() {
        return "UserBaseVo{userId=" + userId + ", userName=" + userName + "}";
    }
}
