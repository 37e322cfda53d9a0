package com.ralsavex.module.im.vo.chat;

/**
 * Content of the private-number dialog shown before calling a seller: title, text, the buyer's masked number and the number to call.
 */
public class PrivatePhoneDialogVo {

    private String title;
    private String content;
    private String buyerPhone;
    private String phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
