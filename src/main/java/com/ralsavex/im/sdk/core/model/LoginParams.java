/*
 * Holds the values a client login needs: server address, client type and version, device id, user
 * id and the ppu value. LoginParamsBuilder fills one instance through its setters, and build hands
 * back that same instance. AnonymousBuilder presets uid to anonymousUid and ppu to an empty
 * string. isValid decides whether the fields form a usable login, and deepClone makes the
 * independent copy that LoginInfo stores.
 */
package com.ralsavex.im.sdk.core.model;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.utils.StringUtils2;

import app.common.util.ServiceLocator;

import java.io.Serializable;

/**
 * 登录参数，uid和ppu一定要同时有效
 */
public class LoginParams implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1757027513012820871L;
    private String ip;
    private int port;
    private int clientType;
    // 登录的用户id
    private long uid;
    private String clientVersion;
    private String deviceId;
    private String ppu;
    // 连接描述
    private String connectDescription;

    public static LoginParamsBuilder createBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19566, new Class[]{},
                LoginParamsBuilder.class);
        if (proxyResult.isSupported) {
            return (LoginParamsBuilder) proxyResult.result;
        }
        return new LoginParamsBuilder();
    }

    public static AnonymousBuilder createAnonymousBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19567, new Class[]{},
                AnonymousBuilder.class);
        if (proxyResult.isSupported) {
            return (AnonymousBuilder) proxyResult.result;
        }
        return new AnonymousBuilder();
    }

    /**
     * Wraps a normal builder preset for an anonymous login, with uid set to anonymousUid and an
     * empty ppu, a pair that isValid accepts.
     */
    public static class AnonymousBuilder{

        public static ChangeQuickRedirect changeQuickRedirect;
        private LoginParamsBuilder builder;

        public AnonymousBuilder() {
            this.builder = LoginParams.createBuilder();
            this.builder.uid(LoginParams.anonymousUid());
            this.builder.ppu("");
        }
    }

    /**
     * 传入，如1.65.1
     * 返回，如：101.65.1
     */
    public static String getAppVersionForImSdk(@Nullable String originVersion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originVersion}, null, changeQuickRedirect, true, 19568, new Class[]{String.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null is treated as "1.0.0" and so yields "101.0.0"; a string with no dot returns
        // "100.0.0".
        String originVersionTemp = originVersion == null ? "1.0.0" : originVersion;

        int firstDotIndex = originVersionTemp.indexOf('.');
        if (-1 == firstDotIndex) {
            return "100.0.0";
        }
        // Example: "1.65.1" gives firstDotIndex 1, and the prefix "1" parses to 1. Then 1 + 100 is
        // added as ints before joining the rest of the string, which gives "101.65.1".
        return ServiceLocator.getParseUtil().parseInt(originVersionTemp.substring(0, firstDotIndex)) + 100 + originVersionTemp.substring(firstDotIndex);
    }

    /**
     * Every setter writes straight into the single LoginParams made in the constructor, so calls
     * after build still change the object that build returned.
     */
    public static class LoginParamsBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;
        LoginParams params;

        public LoginParamsBuilder() {
            this.params = new LoginParams();
        }

        public LoginParamsBuilder uid(long uid) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 19578, new Class[]{long.class},
                    LoginParamsBuilder.class);
            if (proxyResult.isSupported) {
                return (LoginParamsBuilder) proxyResult.result;
            }
            this.params.setUid(uid);
            return this;
        }

        public LoginParamsBuilder clientType(int clientType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(clientType)}, this, changeQuickRedirect, false, 19584, new Class[]{int.class},
                    LoginParamsBuilder.class);
            if (proxyResult.isSupported) {
                return (LoginParamsBuilder) proxyResult.result;
            }
            this.params.setClientType(clientType);
            return this;
        }

        public LoginParamsBuilder clientVersion(String clientVersion) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clientVersion}, this, changeQuickRedirect, false, 19579, new Class[]{String.class},
                    LoginParamsBuilder.class);
            if (proxyResult.isSupported) {
                return (LoginParamsBuilder) proxyResult.result;
            }
            this.params.setClientVersion(clientVersion);
            return this;
        }

        public LoginParamsBuilder deviceId(String deviceId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, 19580, new Class[]{String.class},
                    LoginParamsBuilder.class);
            if (proxyResult.isSupported) {
                return (LoginParamsBuilder) proxyResult.result;
            }
            this.params.setDeviceId(deviceId);
            return this;
        }

        public LoginParamsBuilder ppu(String ppu) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ppu}, this, changeQuickRedirect, false, 19581, new Class[]{String.class},
                    LoginParamsBuilder.class);
            if (proxyResult.isSupported) {
                return (LoginParamsBuilder) proxyResult.result;
            }
            this.params.setPpu(ppu);
            return this;
        }

        public LoginParamsBuilder connectDescription(String connectDescription) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{connectDescription}, this, changeQuickRedirect, false, 19585, new Class[]{String.class},
                    LoginParamsBuilder.class);
            if (proxyResult.isSupported) {
                return (LoginParamsBuilder) proxyResult.result;
            }
            this.params.setConnectDescription(connectDescription);
            return this;
        }

        /**
         * Returns the same instance on every call, not a copy.
         */
        public LoginParams build() {
            return params;
        }
    }

    /**
     * Fixed uid that marks an anonymous login; isValid, AnonymousBuilder and UserInfo2 all compare
     * against it.
     */
    public static long anonymousUid() {
        return 10000;
    }

    /**
     * Private, so instances come only from the builder or from deepClone.
     */
    private LoginParams() {
    }

    /**
     * Copies every field into a new object; the strings are immutable, so sharing their references
     * still leaves the copy independent.
     */
    public LoginParams deepClone(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19569, new Class[]{},
                LoginParams.class);
        if (proxyResult.isSupported) {
            return (LoginParams) proxyResult.result;
        }

        LoginParams params = new LoginParams();
        params.ip = this.ip;
        params.port = this.port;
        params.clientType = this.clientType;
        params.uid = this.uid;
        params.clientVersion = this.clientVersion;
        params.deviceId = this.deviceId;
        params.ppu = this.ppu;
        params.connectDescription = this.connectDescription;
        return params;
    }


    public int getClientType() {
        return clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getConnectDescription() {
        return connectDescription;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getPpu() {
        return ppu;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Requires a usable identity and a complete client description. The identity is either uid > 0
     * with a non-empty ppu, or uid equal to anonymousUid with a null or empty ppu. After that,
     * clientType must be positive, and clientVersion and deviceId must be non-empty according to
     * StringUtils2.
     */
    public boolean isValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19570, new Class[]{},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!(uid > 0 && !(ppu == null || ppu.isEmpty()))){
            // Example: uid 10000 with an empty ppu passes here, uid 0 fails whatever ppu holds,
            // and uid 10000 with a non-empty ppu has already passed the first check.
            if (!(uid == anonymousUid() && (ppu == null || ppu.isEmpty()))){
                return false;
            }
        }
        if ((clientType > 0)
                && (!StringUtils2.isStringEmpty(clientVersion))
                && (!StringUtils2.isStringEmpty(deviceId))) {
            return true;
        } else {
            return false;
        }
    }
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setConnectDescription(String connectDescription) {
        this.connectDescription = connectDescription;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPpu(String ppu) {
        this.ppu = ppu;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


}
