/*
 * Describes one line of step content: its type and text, the sign fields signType, replaceSign,
 * signDesc and replaceSignColor, and styling in contentColor and contentBold. All eight fields are
 * private with one getter and one setter each, start null and accept any value. toString prints
 * six of them under the label StepInfo.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class StepTwoInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getContent() {
        return content;
    }

    /**
     * Returns a boxed Boolean that is null until set; unboxing it into a boolean while null throws
     * NullPointerException.
     */
    public Boolean getContentBold() {
        return contentBold;
    }

    /**
     * The color is kept as an unparsed String; no format is checked here.
     */
    public String getContentColor() {
        return contentColor;
    }

    public String getReplaceSign() {
        return replaceSign;
    }

    public String getReplaceSignColor() {
        return replaceSignColor;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public String getSignType() {
        return signType;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentBold(Boolean contentBold) {
        this.contentBold = contentBold;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public void setReplaceSign(String replaceSign) {
        this.replaceSign = replaceSign;
    }

    public void setReplaceSignColor(String replaceSignColor) {
        this.replaceSignColor = replaceSignColor;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;
    private String content;
    private String signType;
    private String replaceSign;
    private String signDesc;
    private String replaceSignColor;
    private String contentColor;
    /**
     * Boxed rather than primitive, so an unset value can be told apart from false.
     */
    private Boolean contentBold;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17006, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // contentColor and contentBold are not printed, so styling differences do not show in this
        // string.
        return "StepInfo{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", signType='" + signType + '\'' +
                ", replaceSign='" + replaceSign + '\'' +
                ", signDesc='" + signDesc + '\'' +
                ", replaceSignColor='" + replaceSignColor + '\'' +
                '}';
    }
}
