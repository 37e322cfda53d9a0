package com.ralsavex.storagelibrary.dao;

/**
 * Cached nickname and portrait of an IM user, keyed by uid; reserve2/3 hold label ids. Table USER_INFO, see UserInfoDao.
 */
public class UserInfo {

    private Long uid;
    private String nickName;
    private String portrait;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public UserInfo() {
    }

    public UserInfo(Long uid, String nickName, String portrait, String reserve1, String reserve2, String reserve3) {
        this.uid = uid;
        this.nickName = nickName;
        this.portrait = portrait;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }
}
