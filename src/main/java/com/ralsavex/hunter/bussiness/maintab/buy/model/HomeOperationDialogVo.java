package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

/**
 * Operation (ad) dialog of the home page: picture and its size, where a tap goes
 * (jumpType "2" a mini program page) and the confirm text.
 */
@Keep
public class HomeOperationDialogVo {
    private String id;
    private String imgUrl;
    private String width;
    private String height;
    private String jumpUrl;
    private String jumpType;
    private String confirmText;

    public String getId() { return id; }
    public String getImgUrl() { return imgUrl; }
    public String getWidth() { return width; }
    public String getHeight() { return height; }
    public String getJumpUrl() { return jumpUrl; }
    public String getJumpType() { return jumpType; }
    public String getConfirmText() { return confirmText; }
}
