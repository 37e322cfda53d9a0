package com.ralsavex.hunter.bussiness.maintab.buy.model.attenation;

import androidx.annotation.Keep;

/**
 * One page of the attention feed: an optional title and the items.
 */
@Keep
public class AttenationFeedVo {
    private String title;
    private AttenationFeedItemVo[] list;

    public String getTitle() {
        return title;
    }

    public AttenationFeedItemVo[] getList() {
        return list;
    }
}
