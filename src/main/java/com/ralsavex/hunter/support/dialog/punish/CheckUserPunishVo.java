/*
 * Describes a punishment notice: title and description text, an image URL, a trade line string,
 * integer codes for action, window and close behaviour, and a list of button descriptions. It is
 * Parcelable and Serializable. The parcel form writes the button list first, through each button's
 * own writeToParcel, then the other fields, and the Parcel constructor reads them back in the same
 * order. isInterdicted derives a flag from actType.
 */
package com.ralsavex.hunter.support.dialog.punish;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class CheckUserPunishVo implements Parcelable, Serializable {
    /**
     * Fixed so that serialized data stays readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 754917787443925387L;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared as ArrayList, which setRetButtons requires and createTypedArrayList returns, while
     * getRetButtons exposes it as a List.
     */
    private ArrayList<CheckUserPunishBtnVo> retButtons;
    private String punishDesc;
    private int actType;
    private int windowType;
    private String imageUrl;
    private int closeType;
    private String tradeLine;
    private String punishTitle;

    public static final int TYPE_CLOSE_DIALOG_WITH_PUBLISH = 1;

    public int getActType() {
        return actType;
    }

    public int getCloseType() {
        return closeType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPunishDesc() {
        return punishDesc;
    }

    public String getPunishTitle() {
        return punishTitle;
    }

    public List<CheckUserPunishBtnVo> getRetButtons() {
        // Returns the stored list itself, so changes the caller makes also reach this object.
        return retButtons;
    }

    public String getTradeLine() {
        return tradeLine;
    }

    public int getWindowType() {
        return windowType;
    }

    public boolean isInterdicted() {
        // True only when actType is exactly 1; 0, 2 or any other value gives false.
        return actType == 1;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPunishDesc(String punishDesc) {
        this.punishDesc = punishDesc;
    }

    public void setPunishTitle(String punishTitle) {
        this.punishTitle = punishTitle;
    }

    public void setRetButtons(ArrayList<CheckUserPunishBtnVo> retButtons) {
        this.retButtons = retButtons;
    }

    public void setTradeLine(String tradeLine) {
        this.tradeLine = tradeLine;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15112, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // closeType, tradeLine and punishTitle are not part of this text.
        return "CheckUserPunishVo{" +
                "retButtons=" + retButtons +
                ", punishDesc='" + punishDesc + '\'' +
                ", actType=" + actType +
                ", windowType=" + windowType +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    /**
     * A raw Creator, as in the button class: createFromParcel and newArray pass the work on to
     * createTyped and newTypedArray.
     */
    public static final Creator<CheckUserPunishVo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CheckUserPunishVo createTyped(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 15114, new Class[]{Parcel.class}, CheckUserPunishVo.class);
            if (result.isSupported) {
                return (CheckUserPunishVo) result.result;
            }
            return new CheckUserPunishVo(parcel);
        }

        public CheckUserPunishVo[] newTypedArray(int i) {
            return new CheckUserPunishVo[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 15116, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createTyped(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 15115, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newTypedArray(i);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 15113, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeTypedList records the size and writes each element with
        // CheckUserPunishBtnVo.writeToParcel; a null list is written as a marker so it reads back
        // as null. This field order must stay in step with the Parcel constructor.
        parcel.writeTypedList(this.retButtons);
        parcel.writeString(this.punishDesc);
        parcel.writeInt(this.actType);
        parcel.writeInt(this.windowType);
        parcel.writeString(this.imageUrl);
        parcel.writeInt(this.closeType);
        parcel.writeString(this.tradeLine);
        parcel.writeString(this.punishTitle);
    }

    public CheckUserPunishVo() {
    }

    public CheckUserPunishVo(Parcel parcel) {
        // Uses the button CREATOR to rebuild each element; a list written as null comes back null,
        // and an empty list comes back empty.
        this.retButtons = parcel.createTypedArrayList(CheckUserPunishBtnVo.CREATOR);
        this.punishDesc = parcel.readString();
        this.actType = parcel.readInt();
        this.windowType = parcel.readInt();
        this.imageUrl = parcel.readString();
        this.closeType = parcel.readInt();
        this.tradeLine = parcel.readString();
        this.punishTitle = parcel.readString();
    }
}
