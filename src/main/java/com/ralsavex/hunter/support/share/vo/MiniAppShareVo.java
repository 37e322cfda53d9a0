package com.ralsavex.hunter.support.share.vo;

import java.io.Serializable;

/**
 * The WeChat mini program part of a share, as the web page sends it (JSON): the mini program's
 * appId and page path, and the card's title, text and picture.
 */
public class MiniAppShareVo implements Serializable {

    private String appId;
    private String path;
    private String title;
    private String content;
    private String pic;

    public String getAppId() {
        return appId;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }
}
