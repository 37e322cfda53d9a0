package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Business contact card of a seller (respData of getBusinessContactInfo): its description, extra
 * lines and the call button.
 */
@Keep
public class RespGetBusinessContactInfoVo {

    public Descript descript;
    public List<String> extList;
    public CallButton callButton;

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
