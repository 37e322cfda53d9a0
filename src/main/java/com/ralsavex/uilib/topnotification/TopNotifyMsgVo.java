package com.ralsavex.uilib.topnotification;

import androidx.annotation.Keep;

/**
 * Extra content of a top notification: a picture shown instead of the info's own, and an optional
 * button with its type for click logging.
 */
@Keep
public class TopNotifyMsgVo {
    private String pic;
    private String btnText;
    private String buttonType;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }
}
