package com.ralsavex.storagelibrary.dao;

/**
 * The WeChat account of the signed-in user, keyed by openId. Table W_X_INFO, see WXInfoDao.
 */
public class WXInfo {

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

    public WXInfo(String openId, String unionId, String accessToken, String refreshToken, String expiresIn, String nickName, String headImg, String headImgUrl, String gender, Integer sex, String city, String province, String deviceId, String channel, String timestamp, String packageName, String updateTime) {
        this.openId = openId;
        this.unionId = unionId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.nickName = nickName;
        this.headImg = headImg;
        this.headImgUrl = headImgUrl;
        this.gender = gender;
        this.sex = sex;
        this.city = city;
        this.province = province;
        this.deviceId = deviceId;
        this.channel = channel;
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.updateTime = updateTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
