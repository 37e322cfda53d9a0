package com.ralsavex.hunter.bussiness.voucher.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A big type of vouchers: its code and name.
 */
@Keep
public class VoucherTypeVo implements Parcelable {
    private String code;
    private String name;

    public VoucherTypeVo() {
    }

    protected VoucherTypeVo(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<VoucherTypeVo> CREATOR = new Creator<VoucherTypeVo>() {
        @Override
        public VoucherTypeVo createFromParcel(Parcel in) {
            return new VoucherTypeVo(in);
        }

        @Override
        public VoucherTypeVo[] newArray(int size) {
            return new VoucherTypeVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
}
