package com.ralsavex.module.picservcie.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra form fields sent along with one picture upload.
 */
public class PicUploadParam implements Parcelable {

    private final HashMap<String, String> params = new HashMap<>();

    public PicUploadParam() {
    }

    protected PicUploadParam(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            params.put(in.readString(), in.readString());
        }
    }

    public PicUploadParam put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicUploadParam> CREATOR = new Creator<PicUploadParam>() {
        @Override
        public PicUploadParam createFromParcel(Parcel source) {
            return new PicUploadParam(source);
        }

        @Override
        public PicUploadParam[] newArray(int size) {
            return new PicUploadParam[size];
        }
    };
}
