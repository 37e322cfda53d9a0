/*
 * Holds the fields of a call-button response. isVerify reads the string flag as true only when it
 * is "1", so the default "0", null or any other value reads as false.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 打电话按钮请求的vo
 */
@Keep
public class GetButtonclickVo {

    public String mobile; // 用户电话
    public String portrait; // 用户头像
    public String nickname; // 用户的昵称
    public String tip; // 电话拨打成功提示文字
    public String summary; //打电话原因
    public String isVerify = "0";
    public String expire;//过期时间
    public String btnCallDesc;//拨打按钮文案
    public String btnCancelDesc;//取消按钮文案


    public boolean isVerify(){
        return "1".equals(isVerify);
    }



}
