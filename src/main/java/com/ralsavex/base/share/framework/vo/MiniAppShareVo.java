package com.ralsavex.base.share.framework.vo;

import java.io.Serializable;

/**
 * The WeChat mini program card of a share: the mini program's appId, page path and type
 * (0 release, 1 test, 2 preview), and the card's title, text and picture.
 */
public class MiniAppShareVo implements Serializable {

    private String appId;
    private String path;
    private String title;
    private String content;
    private String pic;
    private int miniprogramType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }
}
