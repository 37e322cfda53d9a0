package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A button of a punish / risk dialog: its text, colour, action type and count-down seconds.
 */
public class UserPunishBtnVo implements Parcelable, Serializable {

    private String buttonDesc;
    /** Link opened by a jump button. */
    private String mUrl;
    private String background_color;
    private int type;
    private int time;

    public UserPunishBtnVo() {
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    protected UserPunishBtnVo(Parcel in) {
        buttonDesc = in.readString();
        mUrl = in.readString();
        background_color = in.readString();
        type = in.readInt();
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buttonDesc);
        dest.writeString(mUrl);
        dest.writeString(background_color);
        dest.writeInt(type);
        dest.writeInt(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPunishBtnVo> CREATOR = new Creator<UserPunishBtnVo>() {
        @Override
        public UserPunishBtnVo createFromParcel(Parcel in) {
            return new UserPunishBtnVo(in);
        }

        @Override
        public UserPunishBtnVo[] newArray(int size) {
            return new UserPunishBtnVo[size];
        }
    };
}
