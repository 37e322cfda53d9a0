/*
 * One help line: its type and content, a sign type with replacement text or hidden description and
 * their color, and bold and color styling for the content, all set and read through accessors.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

@Keep
public class StepTwoInfo {
    /**
     * 类型
     */
    private String type;
    /**
     * 内容
     */
    private String content;
    /**
     * 标记类型
     */
    private String signType;
    /**
     * 显示文案
     */
    private String replaceSign;
    /**
     * replaceSign或者signDesc显示颜色
     */
    private String replaceSignColor;
    /**
     * 字段隐藏内容
     */
    private String signDesc;

    /**
     * content 字体是否加粗
     */
    private Boolean contentBold;

    /**
     * 内容颜色
     */
    private String contentColor;

    /**
     * The accessors are plain get/set pairs with no checks, so any value, including null, is
     * stored as given.
     */
    public String getContent() {
        return content;
    }

    /**
     * Returns the Boolean wrapper, so null means the flag was never set; unboxing it into a
     * boolean then throws NullPointerException.
     */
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

    /**
     * Leaves out contentBold and contentColor; null fields print as null inside the quotes.
     */
    @Override
    public String toString() {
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
