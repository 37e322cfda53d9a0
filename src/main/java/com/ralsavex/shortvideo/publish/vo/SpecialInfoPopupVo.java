package com.ralsavex.shortvideo.publish.vo;

/**
 * Pop-up shown on the publish page: picture (with its width/height ratio as text), button text and the page it opens.
 */
public class SpecialInfoPopupVo {

    private String imageUrl;
    private String aspectRatio;
    private String confirmDesc;
    private String jumpUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getConfirmDesc() {
        return confirmDesc;
    }

    public void setConfirmDesc(String confirmDesc) {
        this.confirmDesc = confirmDesc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
