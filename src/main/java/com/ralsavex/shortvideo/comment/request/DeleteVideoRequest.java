/*
 * Builds the request that deletes a video, sent to appVersion plus deletevideo with the id in the
 * body.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.DeleteShortVideoVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class DeleteVideoRequest extends ITypeableRequestDefiner<DeleteShortVideoVo> {

    public DeleteVideoRequest setVideoId(final String videoId) {
        // The key here is vid, not the videoid that the comment requests use.
        if (entity != null) entity.addBody("vid", videoId);
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.appVersion+"deletevideo";
    }
}
