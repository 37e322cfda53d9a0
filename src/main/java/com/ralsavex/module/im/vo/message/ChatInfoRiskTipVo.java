package com.ralsavex.module.im.vo.message;

import java.io.Serializable;

/**
 * A risk tip shown in chat: title, text, the keyword to highlight and the page it links to, the cause id to report, and whether it stays fixed at the top.
 */
public class ChatInfoRiskTipVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String tip;
    private String keyword;
    private String url;
    private String causeId;
    private boolean fixed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCauseId() {
        return causeId;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
