package com.ralsavex.hunter.login.request;

import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.hunter.login.vo.AccountVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Registers a WeChat user with the mobile number just verified; respData is the new account.
 */
public class RegisterWithWechatRequest extends ITypeableRequestDefiner<AccountVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zz/transfer/registerWithWechat";
    }

    private RegisterWithWechatRequest put(String key, String value) {
        if (entity != null) {
            entity.addBody(key, value);
        }
        return this;
    }

    public RegisterWithWechatRequest setAccessToken(String accessToken) {
        return put("accessToken", accessToken);
    }

    public RegisterWithWechatRequest setUnionId(String unionId) {
        return put("unionId", unionId);
    }

    public RegisterWithWechatRequest setLoginType(String loginType) {
        return put("loginType", loginType);
    }

    public RegisterWithWechatRequest setNickName(String nickName) {
        return put("nickName", nickName);
    }

    public RegisterWithWechatRequest setOpenId(String openId) {
        return put("openId", openId);
    }

    public RegisterWithWechatRequest setMobile(String mobile) {
        return put("mobile", mobile);
    }

    public RegisterWithWechatRequest setRefreshToken(String refreshToken) {
        return put("refreshToken", refreshToken);
    }

    public RegisterWithWechatRequest setExpiresIn(String expiresIn) {
        return put("expiresIn", expiresIn);
    }

    public RegisterWithWechatRequest setGender(String gender) {
        return put("gender", gender);
    }

    public RegisterWithWechatRequest setPrivilege(String privilege) {
        return put("privilege", privilege);
    }

    public RegisterWithWechatRequest setLatitude(String latitude) {
        return put("latitude", latitude);
    }

    public RegisterWithWechatRequest setLongitude(String longitude) {
        return put("longitude", longitude);
    }

    public RegisterWithWechatRequest setHeadImg(String headImg) {
        return put("headImg", headImg);
    }

    public RegisterWithWechatRequest setDeviceId(String deviceId) {
        return put("deviceId", deviceId);
    }
}
