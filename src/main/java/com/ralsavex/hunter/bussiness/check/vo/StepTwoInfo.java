/*
 * Describes one entry inside a StepOneInfo section. It holds a type, a content string, four sign
 * fields (type, replacement, description and replacement colour), a content colour and a bold
 * flag. Each field is accessed only through its getter and setter, and none of them is checked or
 * defaulted here.
 */
package com.ralsavex.hunter.bussiness.check.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class StepTwoInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String type;
    private String content;
    private String signType;
    private String replaceSign;
    private String signDesc;
    private String replaceSignColor;
    private String contentColor;
    /**
     * Boxed Boolean, so it can be null as well as true or false. A caller that unboxes
     * getContentBold into a primitive boolean gets a NullPointerException while the field is
     * unset.
     */
    private Boolean contentBold;

    public String getContent() {
        return content;
    }

    public Boolean getContentBold() {
        return contentBold;
    }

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

    @Override
    public String toString() {
        // Robust hook: if a loaded patch supplies this method, its string is returned and the text
        // below is never built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4789, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // contentColor and contentBold are left out of this text. A null field prints as the word
        // null inside the quotes, for example type='null'.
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
