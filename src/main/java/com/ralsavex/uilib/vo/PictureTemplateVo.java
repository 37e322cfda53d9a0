package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Sample shown while taking a required photo: template id, sample picture and hint texts.
 */
public class PictureTemplateVo implements Parcelable, Serializable {

    public String templateId;
    public String templateImgUrl;
    public String reminderText;
    public String text;

    public PictureTemplateVo() {
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateImgUrl() {
        return templateImgUrl;
    }

    public String getReminderText() {
        return reminderText;
    }

    public String getText() {
        return text;
    }

    protected PictureTemplateVo(Parcel in) {
        templateId = in.readString();
        templateImgUrl = in.readString();
        reminderText = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeString(templateImgUrl);
        dest.writeString(reminderText);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureTemplateVo> CREATOR = new Creator<PictureTemplateVo>() {
        @Override
        public PictureTemplateVo createFromParcel(Parcel in) {
            return new PictureTemplateVo(in);
        }

        @Override
        public PictureTemplateVo[] newArray(int size) {
            return new PictureTemplateVo[size];
        }
    };
}
