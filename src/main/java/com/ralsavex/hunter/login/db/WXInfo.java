package com.ralsavex.hunter.login.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The WeChat account of the logged-in user as kept in the login database: ids and tokens from
 * WeChat, and the profile shown for it.
 */
public class WXInfo implements Parcelable {
    private String openId;
    private String unionId;
    private String accessToken;
    private String refreshToken;
    private String expiresIn;
    private String nickName;
    private String headImg;
    private String headImgUrl;
    private String gender;
    private Integer sex;
    private String city;
    private String province;
    private String deviceId;
    private String channel;
    private String timestamp;
    private String packageName;
    private String updateTime;

    public WXInfo() {
    }

    protected WXInfo(Parcel in) {
        openId = in.readString();
        unionId = in.readString();
        accessToken = in.readString();
        refreshToken = in.readString();
        expiresIn = in.readString();
        nickName = in.readString();
        headImg = in.readString();
        headImgUrl = in.readString();
        gender = in.readString();
        sex = (Integer) in.readValue(Integer.class.getClassLoader());
        city = in.readString();
        province = in.readString();
        deviceId = in.readString();
        channel = in.readString();
        timestamp = in.readString();
        packageName = in.readString();
        updateTime = in.readString();
    }

    public static final Creator<WXInfo> CREATOR = new Creator<WXInfo>() {
        @Override
        public WXInfo createFromParcel(Parcel in) {
            return new WXInfo(in);
        }

        @Override
        public WXInfo[] newArray(int size) {
            return new WXInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeString(expiresIn);
        dest.writeString(nickName);
        dest.writeString(headImg);
        dest.writeString(headImgUrl);
        dest.writeString(gender);
        dest.writeValue(sex);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(deviceId);
        dest.writeString(channel);
        dest.writeString(timestamp);
        dest.writeString(packageName);
        dest.writeString(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getUnionId() { return unionId; }
    public void setUnionId(String unionId) { this.unionId = unionId; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public String getExpiresIn() { return expiresIn; }
    public void setExpiresIn(String expiresIn) { this.expiresIn = expiresIn; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    /** Same as {@link #getNickName()}. */
    public String getNickname() { return nickName; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public String getHeadImgUrl() { return headImgUrl; }
    public void setHeadImgUrl(String headImgUrl) { this.headImgUrl = headImgUrl; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public Integer getSex() { return sex; }
    public void setSex(Integer sex) { this.sex = sex; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getUpdateTime() { return updateTime; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
}
