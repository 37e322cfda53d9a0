package com.ralsavex.base.bean;

import java.io.Serializable;

/**
 * Service prompt on the goods card: icon, title, text, highlighted keyword and the page it opens.
 */
public class ServicePromptVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tcPromptIcon;
    private String tcPromptTitle;
    private String tcPromptContent;
    private String tcPromptKeyword;
    private String tcPromptUrl;
    /** Id of the service the prompt is about ("3" for the express service). */
    private String tcService;

    public String getTcService() {
        return tcService;
    }

    public String getTcPromptIcon() {
        return tcPromptIcon;
    }

    public void setTcPromptIcon(String tcPromptIcon) {
        this.tcPromptIcon = tcPromptIcon;
    }

    public String getTcPromptTitle() {
        return tcPromptTitle;
    }

    public void setTcPromptTitle(String tcPromptTitle) {
        this.tcPromptTitle = tcPromptTitle;
    }

    public String getTcPromptContent() {
        return tcPromptContent;
    }

    public void setTcPromptContent(String tcPromptContent) {
        this.tcPromptContent = tcPromptContent;
    }

    public String getTcPromptKeyword() {
        return tcPromptKeyword;
    }

    public void setTcPromptKeyword(String tcPromptKeyword) {
        this.tcPromptKeyword = tcPromptKeyword;
    }

    public String getTcPromptUrl() {
        return tcPromptUrl;
    }

    public void setTcPromptUrl(String tcPromptUrl) {
        this.tcPromptUrl = tcPromptUrl;
    }
}
