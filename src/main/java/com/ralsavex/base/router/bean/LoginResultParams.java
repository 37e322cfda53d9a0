/*
 * Carries the result of a login or logout, made of a success flag, a type code, a token and a kick
 * flag, between Android components as a Parcelable. Setters fill the fields. writeToParcel writes
 * them in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * uses that constructor to rebuild instances. writeToParcel and the CREATOR entry points first ask
 * PatchProxy, through changeQuickRedirect, whether a redirected handler takes the call; when it
 * does, its result is used and the method's own body is skipped.
 */
package com.ralsavex.base.router.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于登录登出的返回信息
 */
@Keep
public class LoginResultParams implements Parcelable {

    /**
     * Type codes meant for the type field. setType accepts any int, so nothing limits type to
     * these eight values.
     */
    public static final int KICK_LOGIN_PAGE_TYPE = 1;
    public static final int KICK_BIND_TEL_PAGE_TYPE = 2;
    public static final int KICK_BINE_NAME_PAGE_TYPE = 3;
    public static final int LAUNCH_TYPE = 4;
    public static final int RELOGIN_TYPE = 5;
    public static final int LOGIN_PAGE_TYPE = 6;
    public static final int BIND_TEL_PAGE_TYPE = 7;
    public static final int BINE_NAME_PAGE_TYPE = 8;

    /**
     * 是否登录成功，如果用于登出一般为false
     */
    private boolean isLoginSuccess;
    /**
     * 登录类型，这里值登出的类型，例如绑定手机号，绑定用户名，异地登录等
     */
    private int type;
    /**
     * 登录成功后的loginToken
     */
    private String loginToken;
    /**
     * 是否为异地登录
     */
    private boolean isKick;

    public String getLoginToken() {
        return loginToken;
    }

    public int getLoginType() {
        return type;
    }

    public boolean isKick() {
        return isKick;
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setIsLoginSuccess(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }

    public void setKick(boolean kick) {
        isKick = kick;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the redirected handler has already done
        // the writing, so the default serialisation is skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 2626, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field order here must match the Parcel constructor exactly: boolean, int, String,
        // boolean. Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isLoginSuccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.loginToken);
        dest.writeByte(this.isKick ? (byte) 1 : (byte) 0);
    }

    public LoginResultParams() {
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginResultParams(Parcel in) {
        // Reads in the same order writeToParcel wrote. Any non-zero byte counts as true, so a byte
        // of 2 still decodes as true.
        this.isLoginSuccess = in.readByte() != 0;
        this.type = in.readInt();
        this.loginToken = in.readString();
        this.isKick = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to createLoginResultParams, which calls the Parcel constructor.
     * newArray delegates to newLoginResultParamsArray, which returns an array of null slots of the
     * requested size.
     */
    public static final Parcelable.Creator<LoginResultParams> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoginResultParams createLoginResultParams(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 2627, new Class[]{Parcel.class}, LoginResultParams.class);
            if (result.isSupported) {
                return (LoginResultParams) result.result;
            }
            return new LoginResultParams(source);
        }

        public LoginResultParams[] newLoginResultParamsArray(int size) {
            return new LoginResultParams[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // Each framework entry point checks PatchProxy first and falls back to its typed
            // helper only when no redirected result is supported.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 2629, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createLoginResultParams(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 2628, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newLoginResultParamsArray(size);
        }
    };
}
