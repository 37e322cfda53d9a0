/*
 * Describes how an incoming launch should open the app: an open type matching one of the string
 * constants, a target id, the launching app id, a channel, a login flag and the originating Uri.
 * It is Serializable, but android.net.Uri is not. The Uri field is therefore transient, and custom
 * writeObject and readObject carry it as a string after the default fields.
 */
package com.ralsavex.hunter.bussiness.launch.vo;

import android.net.Uri;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

/**
 * open type
 *
 */
@Keep
public class WebStartVo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed serialVersionUID keeps already serialized instances readable after the class
     * changes; changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -9024767091703729584L;

	public static final String WEB = "web";

    public static final String HOME = "home";

    public static final String VILLAGE = "village";

    public static final String CHAT = "chat";

    public static final String PUBLISH = "publish";

    public static final String DETAIL = "detail";

    public static final String ORDER = "order";

    public static final String PERSON = "person";

    public static final String MYSELL = "mysell";

    public static final String MYBUY = "mybuy";

    public static final String MESSAGECENTER = "messagecenter";

    public static final String MYPUBLISH = "mypublish";

    /**
     * The COTERIE* constants hold values spelled with "group", so match against the string values,
     * not the constant names.
     */
    public static final String COTERIELIST = "grouplist";

    public static final String COTERIETOPIC = "grouptopic";

    public static final String COTERIEPUBLISH = "grouppublish";

    public static final String COTERIEHOME = "grouphome";

    public static final String COTERIEMANAGE = "groupmanage";

    /***
     * 拉取登录的信息
     */
    public static final String GETLOGINMSG = "loginMsg";

    /**
     * 是否需要获取登录信息
     */
    public static final String NEED_LOGIN = "1";

    /**
     * This field is transient because Uri is not Serializable; it travels as its toString form
     * through writeObject and readObject.
     */
    private transient Uri uri;

    private String launchAppID;

    private String id;

    private String openType;

    /**
     * The field starts as an empty string rather than null, but setChannel can still store null.
     */
    private String channel = "";

    private String isLogin;

    public String metric;

    public String getChannel() {
        return channel;
    }

    public String getId() {
        return id;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public String getLaunchAppID() {
        return launchAppID;
    }

    public String getOpenType() {
        return openType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setLaunchAppID(String launchAppID) {
        this.launchAppID = launchAppID;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * The default fields are written first, then the Uri string (or null) as one extra object;
     * readObject must read them back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri != null ? uri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A stream that ends after the default fields throws OptionalDataException here, and the
        // Uri is then set to null rather than failing the whole read.
        try {
            Object value = in.readObject();
            // A null written by writeObject comes back as a null Uri; otherwise Uri.parse rebuilds
            // the Uri from its string form.
            uri = value != null ? Uri.parse((String) value) : null;
        } catch (OptionalDataException e) {
            uri = null;
        }
    }
}
