package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

/**
 * Map thumbnail of a location sent in chat: the picture's url.
 */
@Keep
public class LocationThumbnailVo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
