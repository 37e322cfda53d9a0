/*
 * Read-only value object holding an item Info (infoId, picUrl, priceFen, title, all strings) and a
 * User with a nickName. Only getters are declared, and nothing shown here assigns the fields, so
 * each getter returns null until the fields are filled some other way.
 */
package com.ralsavex.module.im.rtc.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class BasicInfoVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Info info;

    @Keep
    public static class Info {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String infoId;

        private String picUrl;

        /**
         * Price is kept as a String, so no numeric parsing happens in this class.
         */
        private String priceFen;

        private String title;

        public String getInfoId() {
            return infoId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPriceFen() {
            return priceFen;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class User {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }

    public Info getInfo() {
        return info;
    }

    public User getUser() {
        return user;
    }

    private User user;
}
