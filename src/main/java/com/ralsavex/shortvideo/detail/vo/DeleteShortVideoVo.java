package com.ralsavex.shortvideo.detail.vo;

/**
 * Result of deleting a short video: the tip to show.
 */
public class DeleteShortVideoVo {

    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
