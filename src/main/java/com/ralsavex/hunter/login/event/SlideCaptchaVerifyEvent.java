package com.ralsavex.hunter.login.event;

/**
 * The slide captcha was passed; its ticket and random string go with the sms request.
 */
public class SlideCaptchaVerifyEvent {
    public String captchaTicket;
    public String captchaRandStr;

    public SlideCaptchaVerifyEvent() {
    }

    public SlideCaptchaVerifyEvent(String captchaTicket, String captchaRandStr) {
        this.captchaTicket = captchaTicket;
        this.captchaRandStr = captchaRandStr;
    }
}
