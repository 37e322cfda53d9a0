package com.ralsavex.module.im.vo.chat;

/**
 * The private (masked) number to call the chat partner with.
 */
public class PrivatePhoneVo {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
