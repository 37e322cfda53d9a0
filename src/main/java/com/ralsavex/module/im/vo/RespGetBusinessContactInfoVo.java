package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Business contact card of a seller (respData of getBusinessContactInfo): its description, extra
 * lines, the call button, and the seller's profile, contacts and scores.
 */
@Keep
public class RespGetBusinessContactInfoVo {

    public Descript descript;
    public List<String> extList;
    public CallButton callButton;
    public String nickname;
    public String headImgurl;
    public String userLevelImgurl;
    public List<String> userIdLabels;
    public String salesInfo;
    public List<String> catesInfo;
    public String wechat;
    public String mobile;
    public UserScore userScore;

    /** The seller's average, description and attitude scores. */
    @Keep
    public static class UserScore {
        public String avgScore;
        public String descScore;
        public String attitudeScore;
    }

    /** Title and text of the card. */
    @Keep
    public static class Descript {
        public String descriptTitle;
        public String descriptDetail;
    }

    /** Button that opens a call; jumpUrl is the phone link. */
    @Keep
    public static class CallButton {
        public String text;
        public String jumpUrl;
    }
}
