/*
 * Holds one button of a punishment dialog: its label, a URL, an action type, a time value and two
 * colour strings. It can be passed between components as a Parcelable or written by Java
 * serialization. writeToParcel and the Parcel constructor handle the six fields in one fixed
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.ralsavex.hunter.support.dialog.punish;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description:封禁的button实体信息
 *
 */

@Keep
public class CheckUserPunishBtnVo implements Parcelable, Serializable {
    private String buttonDesc;
    private String mUrl;
    /**
     * 0  back
     * 1  jump
     * 2  close dialog
     * 3  publish
     * 4  重新发送消息
     */
    private int type;
    private int time;
    private String btnColor;
    private String textColor;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Creator is declared raw, so the overridden methods return Object and pass the work on to
     * the typed helpers createTyped and newTypedArray.
     */
    public static final Creator<CheckUserPunishBtnVo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CheckUserPunishBtnVo createTyped(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 15109, new Class[]{Parcel.class}, CheckUserPunishBtnVo.class);
            if (result.isSupported) {
                return (CheckUserPunishBtnVo) result.result;
            }
            return new CheckUserPunishBtnVo(parcel);
        }

        public CheckUserPunishBtnVo[] newTypedArray(int i) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
            return new CheckUserPunishBtnVo[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 15111, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createTyped(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 15110, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newTypedArray(i);
        }
    };

    public String getBtnColor() {
        return btnColor;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15108, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // btnColor and textColor are left out of this text.
        return "CheckUserPunishBtnVo{" +
                "buttonDesc='" + buttonDesc + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", type=" + type +
                ", time=" + time +
                '}';
    }

    /**
     * Has SOURCE retention and no members, so it is dropped at compile time and has no effect at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }


    /**
     * Values for type, matching the list in the field's comment.
     */
    public static final int TYPE_BACK = 0;
    public static final int TYPE_JUMP = 1;
    public static final int TYPE_CLOSE_DIALOG = 2;
    public static final int TYPE_PUBLISH = 3;
    public static final int TYPE_RESEND_MSG = 4;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 15107, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This write order must match the read order in the Parcel constructor; a new field has to
        // be added at the same position in both.
        parcel.writeString(this.buttonDesc);
        parcel.writeString(this.mUrl);
        parcel.writeInt(this.type);
        parcel.writeInt(this.time);
        parcel.writeString(this.btnColor);
        parcel.writeString(this.textColor);
    }

    public CheckUserPunishBtnVo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public CheckUserPunishBtnVo(Parcel parcel) {
        this.buttonDesc = parcel.readString();
        this.mUrl = parcel.readString();
        this.type = parcel.readInt();
        this.time = parcel.readInt();
        this.btnColor = parcel.readString();
        this.textColor = parcel.readString();
    }
}
