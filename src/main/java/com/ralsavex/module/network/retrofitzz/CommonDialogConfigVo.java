/*
 * Holds one popup dialog's configuration as strings and carries it between Android components as a
 * Parcelable: display scope, countdown, frequency limits, jump target, target pages and flags.
 * writeToParcel writes the fields and the Parcel constructor reads them back in one fixed order,
 * with CountDownBean nested as its own Parcelable. Two getters fill in defaults lazily and write
 * them back into the field: a blank allow-cross-page flag becomes "0" and a blank always-show flag
 * becomes "1".
 */
package com.ralsavex.module.network.retrofitzz;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * @description 公共弹窗配置
 */
@Keep
public class CommonDialogConfigVo implements Parcelable {
    /**
     * Groups the show-scope codes "0" to "3" as constant strings; as members of an annotation type
     * they are implicitly public, static and final.
     */
    public @interface PopupShowType {
        /**
         * 只在当前展示页面展示弹窗
         */
        String TYPE_SHOW_POPUP_WITH_CURRENT_PAGE = "0";
        /**
         * 在所有页面展示弹窗
         */
        String TYPE_SHOW_POPUP_WITH_ALL_PAGE = "1";
        /**
         * 退出页面时展示弹窗
         */
        String TYPE_SHOW_POPUP_WITH_EXIT_PAGE = "2";
        /**
         * 适用于在目标页面展示弹窗
         */
        String TYPE_SHOW_POPUP_WITH_TARGET_PAGE = "3";
    }

    /**
     * 公共弹窗样式
     */
    private String popupType;

    /**
     * May be null; it is written with writeParcelable and read with readParcelable, so a null
     * countdown stays null after a parcel round trip.
     */
    private CountDownBean countDown;

    /**
     * 频率类型
     */
    private String frequencyType;
    /**
     * 每天几次
     */
    private String perDayTimes;
    /**
     * 每多少天次
     */
    private String perTimeDays;

    /**
     * 点击跳转目标页面 url
     */
    private String jumpUrl;

    private String pageId;

    /**
     * 为空时视为 0
     * 0 不允许跨页面弹窗
     * 1 允许跨页面弹窗
     */
    private String allowPopupAllPage;

    /**
     * 目标页面列表
     */
    private java.util.List<String> targetPageList;

    private String priority;

    /**
     * 是否总是展示，为空时视为 1
     */
    private String alwaysShow;

    /**
     * 1：延时展示
     */
    private String delayShow;

    private String windowId;

    private String windowType;

    public CommonDialogConfigVo() {
    }

    /**
     * Replaces null or empty with "0" inside the field itself, so after the first call toString
     * and writeToParcel also show "0" rather than a blank value.
     */
    public String getAllowPopupAllPage() {
        if (TextUtils.isEmpty(allowPopupAllPage)) {
            allowPopupAllPage = "0";
        }
        return allowPopupAllPage;
    }

    /**
     * Defaults whatever UtilsRegistry.stringUtils.isEmpty counts as empty to "1" and stores it;
     * any other value, e.g. "0" or "true", yields false, and only exactly "1" yields true.
     */
    public boolean isAlwaysShow() {
        if (UtilsRegistry.stringUtils.isEmpty(alwaysShow)) {
            alwaysShow = "1";
        }
        return "1".equals(alwaysShow);
    }

    /**
     * No default here: null, empty or any value other than "1" means no delay.
     */
    public boolean isDelayShow() {
        return "1".equals(delayShow);
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the fields up to targetPageList only; priority, alwaysShow, delayShow, windowId
        // and windowType are not included, and a null target list prints as an empty string.
        return "CommonDialogConfigVo{" +
                "popupType='" + popupType + '\'' +
                ", countDown=" + countDown +
                ", frequencyType='" + frequencyType + '\'' +
                ", perDayTimes='" + perDayTimes + '\'' +
                ", perTimeDays='" + perTimeDays + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", pageId='" + pageId + '\'' +
                ", allowPopupAllPage='" + allowPopupAllPage + '\'' +
                ", targetPageList=" + (targetPageList != null ? targetPageList.toString() : "") +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Parcel data carries no field names, so this write order must match the Parcel constructor
     * field for field; a new field goes at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.popupType);
        dest.writeParcelable(this.countDown, flags);
        dest.writeString(this.frequencyType);
        dest.writeString(this.perDayTimes);
        dest.writeString(this.perTimeDays);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.pageId);
        dest.writeString(this.allowPopupAllPage);
        // writeStringList accepts null and createStringArrayList returns null for it, so a null
        // target list stays null after the round trip.
        dest.writeStringList(this.targetPageList);
        dest.writeString(this.priority);
        dest.writeString(this.alwaysShow);
        dest.writeString(this.delayShow);
        dest.writeString(this.windowId);
        dest.writeString(this.windowType);
    }

    public CommonDialogConfigVo(Parcel in) {
        this.popupType = in.readString();
        // The CountDownBean class loader lets the framework locate its CREATOR while unparceling
        // the nested object.
        this.countDown = in.readParcelable(CountDownBean.class.getClassLoader());
        this.frequencyType = in.readString();
        this.perDayTimes = in.readString();
        this.perTimeDays = in.readString();
        this.jumpUrl = in.readString();
        this.pageId = in.readString();
        this.allowPopupAllPage = in.readString();
        this.targetPageList = in.createStringArrayList();
        this.priority = in.readString();
        this.alwaysShow = in.readString();
        this.delayShow = in.readString();
        this.windowId = in.readString();
        this.windowType = in.readString();
    }

    /**
     * The framework finds this static field by name to rebuild instances, using the Parcel
     * constructor above.
     */
    public static final Creator<CommonDialogConfigVo> CREATOR = new Creator<CommonDialogConfigVo>() {
        @Override
        public CommonDialogConfigVo createFromParcel(Parcel source) {
            return new CommonDialogConfigVo(source);
        }

        @Override
        public CommonDialogConfigVo[] newArray(int size) {
            return new CommonDialogConfigVo[size];
        }
    };

    public CountDownBean getCountDown() {
        return countDown;
    }

    public void setCountDown(CountDownBean countDown) {
        this.countDown = countDown;
    }


    public String getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(String frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getPerDayTimes() {
        return perDayTimes;
    }

    public void setPerDayTimes(String perDayTimes) {
        this.perDayTimes = perDayTimes;
    }

    public String getPerTimeDays() {
        return perTimeDays;
    }

    public void setPerTimeDays(String perTimeDays) {
        this.perTimeDays = perTimeDays;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public List<String> getTargetPageList() {
        return targetPageList;
    }

    public void setTargetPageList(List<String> targetPageList) {
        this.targetPageList = targetPageList;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getAlwaysShow() {
        return alwaysShow;
    }

    public void setAlwaysShow(String alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public String getDelayShow() {
        return delayShow;
    }

    public void setDelayShow(String delayShow) {
        this.delayShow = delayShow;
    }

    public void setAllowPopupAllPage(String allowPopupAllPage) {
        this.allowPopupAllPage = allowPopupAllPage;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public String getWindowType() {
        return windowType;
    }

    public void setWindowType(String windowType) {
        this.windowType = windowType;
    }

    /**
     * 倒计时信息
     */
    @Keep
    public static class CountDownBean implements Parcelable {
        /**
         * 弹窗倒计时时长
         */
        private String stayTime;

        public String getStayTime() {
            return stayTime;
        }

        public void setStayTime(String stayTime) {
            this.stayTime = stayTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stayTime);
        }

        /**
         * Reads back the single string written by writeToParcel; this is the class's only
         * constructor, so a CountDownBean can only be built from a Parcel.
         */
        public CountDownBean(Parcel in) {
            this.stayTime = in.readString();
        }

        /**
         * Used by readParcelable in the outer Parcel constructor to rebuild the countdown.
         */
        public static final Creator<CountDownBean> CREATOR = new Creator<CountDownBean>() {
            @Override
            public CountDownBean createFromParcel(Parcel source) {
                return new CountDownBean(source);
            }

            @Override
            public CountDownBean[] newArray(int size) {
                return new CountDownBean[size];
            }
        };
    }

}
