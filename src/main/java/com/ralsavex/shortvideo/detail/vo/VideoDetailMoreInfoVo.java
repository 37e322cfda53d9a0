package com.ralsavex.shortvideo.detail.vo;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Settings of the video detail "more" menu, cached as JSON under "VideoDetailMoreInfoVo".
 */
@Keep
public class VideoDetailMoreInfoVo {

    private List<VideoDetailPopItemsVo> popItems;

    public List<VideoDetailPopItemsVo> getPopItems() {
        return popItems;
    }

    public void setPopItems(List<VideoDetailPopItemsVo> popItems) {
        this.popItems = popItems;
    }
}
