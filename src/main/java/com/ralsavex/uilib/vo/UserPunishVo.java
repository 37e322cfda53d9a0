package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A punishment notice for the user: title, text (with the words to highlight), buttons, whether the
 * action is blocked, and a page to open.
 */
public class UserPunishVo implements Parcelable, Serializable {

    private String punishTitle;
    private String punishDesc;
    private List<String> punishDesc_mark;
    private List<UserPunishBtnVo> retButtons;
    private boolean interdicted;
    private String targetUrl;
    /** Picture shown at the top of the punish dialog. */
    private String imageUrl;
    /** Picture used as the dialog's title. */
    private String titleUrl;
    /** How the notice is shown: 2 as an alert window. */
    private int actType;

    public UserPunishVo() {
    }

    public String getPunishTitle() {
        return punishTitle;
    }

    public void setPunishTitle(String punishTitle) {
        this.punishTitle = punishTitle;
    }

    public String getPunishDesc() {
        return punishDesc;
    }

    public void setPunishDesc(String punishDesc) {
        this.punishDesc = punishDesc;
    }

    /** Words of punishDesc to highlight. */
    public List<String> getPunishDesc_mark() {
        return punishDesc_mark;
    }

    public void setPunishDesc_mark(List<String> punishDesc_mark) {
        this.punishDesc_mark = punishDesc_mark;
    }

    public List<UserPunishBtnVo> getRetButtons() {
        return retButtons;
    }

    public void setRetButtons(List<UserPunishBtnVo> retButtons) {
        this.retButtons = retButtons;
    }

    /** True when the user may not go on with the action. */
    public boolean isInterdicted() {
        return interdicted;
    }

    public void setInterdicted(boolean interdicted) {
        this.interdicted = interdicted;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    protected UserPunishVo(Parcel in) {
        punishTitle = in.readString();
        punishDesc = in.readString();
        punishDesc_mark = in.createStringArrayList();
        retButtons = in.createTypedArrayList(UserPunishBtnVo.CREATOR);
        interdicted = in.readByte() != 0;
        targetUrl = in.readString();
        imageUrl = in.readString();
        titleUrl = in.readString();
        actType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(punishTitle);
        dest.writeString(punishDesc);
        dest.writeStringList(punishDesc_mark);
        dest.writeTypedList(retButtons);
        dest.writeByte((byte) (interdicted ? 1 : 0));
        dest.writeString(targetUrl);
        dest.writeString(imageUrl);
        dest.writeString(titleUrl);
        dest.writeInt(actType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPunishVo> CREATOR = new Creator<UserPunishVo>() {
        @Override
        public UserPunishVo createFromParcel(Parcel in) {
            return new UserPunishVo(in);
        }

        @Override
        public UserPunishVo[] newArray(int size) {
            return new UserPunishVo[size];
        }
    };
}
