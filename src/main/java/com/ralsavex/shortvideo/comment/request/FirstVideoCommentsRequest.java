/*
 * Builds the request for a page of a video's top-level comments, selected by videoid and sized and
 * positioned by pagesize and offset, sent to appVersion plus getfirstvideocomments.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.ParentVideoCommentsVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

/**
 * The response parses into ParentVideoCommentsVo, the same type ParentVideoCommentsRequest uses,
 * so both results have one shape.
 */
public class FirstVideoCommentsRequest extends ITypeableRequestDefiner<ParentVideoCommentsVo> {

    public FirstVideoCommentsRequest setVideoId(final String videoId) {
        if (entity != null) entity.addBody("videoid", videoId);
        return this;
    }

    public FirstVideoCommentsRequest setPageSize(final String pageSize) {
        if (entity != null) entity.addBody("pagesize", pageSize);
        return this;
    }

    /**
     * offset is sent as the string given, without any check.
     */
    public FirstVideoCommentsRequest setOffset(final String offset) {
        if (entity != null) entity.addBody("offset", offset);
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.appVersion+"getfirstvideocomments";
    }
}
