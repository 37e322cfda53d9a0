/*
 * Carries one permission string with three flags, needBlock, needDialog and needForwardDialog, and
 * can be passed through Parcelable or plain Java serialization. The shorter constructors chain
 * down to the four-argument one, defaulting missing flags to true. The Parcel constructor,
 * together with CREATOR, rebuilds values written by writeToParcel.
 */
package com.ralsavex.base.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 权限数据类
 */
@Deprecated
public class PermissionValue implements Serializable, Parcelable {
    /**
     * Static, so it is not part of the serialized or parcelled state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String permission;
    private boolean needBlock;
    /**
     * 是否需要显示用户说明弹窗
     */
    private boolean needDialog;


    /**
     * 是否需要进入跳转系统权限设置页的弹窗
     */
    private boolean needForwardDialog = true;

    /**
     * The registry entries use this form, so both dialog flags end up true.
     */
    public PermissionValue(String permission, boolean needBlock) {
        this(permission, needBlock, true);
    }

    public PermissionValue(String permission, boolean needBlock, boolean needDialog) {
        this(permission, needBlock, needDialog, true);
    }

    /**
     * This constructor and the Parcel constructor both assign every flag, so the field initializer
     * of true for needForwardDialog is always replaced.
     */
    public PermissionValue(String permission, boolean needBlock, boolean needDialog, boolean needForwardDialog) {
        this.permission = permission;
        this.needBlock = needBlock;
        this.needDialog = needDialog;
        this.needForwardDialog = needForwardDialog;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isNeedBlock() {
        return needBlock;
    }

    public boolean isNeedDialog() {
        return needDialog;
    }

    public boolean isNeedForwardDialog() {
        return needForwardDialog;
    }

    public void setNeedBlock(boolean needBlock) {
        this.needBlock = needBlock;
    }

    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    public void setNeedForwardDialog(boolean needForwardDialog) {
        this.needForwardDialog = needForwardDialog;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 1735, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order written here (forward dialog, dialog, block, then permission) must match the
        // Parcel constructor exactly, since a Parcel holds no field names. Each flag takes one
        // byte, 1 or 0.
        dest.writeByte((byte) (this.needForwardDialog ? 1 : 0));
        dest.writeByte((byte) (this.needDialog ? 1 : 0));
        dest.writeByte((byte) (this.needBlock ? 1 : 0));
        dest.writeString(this.permission);
    }

    public PermissionValue(Parcel in) {
        // Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.needForwardDialog = in.readByte() != 0;
        this.needDialog = in.readByte() != 0;
        this.needBlock = in.readByte() != 0;
        this.permission = in.readString();
    }

    /**
     * The framework uses CREATOR to rebuild single values and to size arrays when unparcelling.
     * Both methods have their own patch hooks.
     */
    public static final Creator<PermissionValue> CREATOR = new Creator<PermissionValue>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PermissionValue createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 1736, new Class[]{Parcel.class}, PermissionValue.class);
            if (result.isSupported) {
                return (PermissionValue) result.result;
            }
            return new PermissionValue(source);
        }

        @Override
        public PermissionValue[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 1737, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (PermissionValue[]) result.result;
            }
            return new PermissionValue[size];
        }
    };
}
