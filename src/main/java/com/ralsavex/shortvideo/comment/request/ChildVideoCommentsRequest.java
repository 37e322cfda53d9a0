/*
 * Builds the request for the replies under one root comment. Each setter adds one body field when
 * entity exists and returns this for chaining, and url() joins ShortVideoConfig.appVersion with
 * getsecondvideocomments.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.ChildVideoCommentsVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class ChildVideoCommentsRequest extends ITypeableRequestDefiner<ChildVideoCommentsVo> {
    public ChildVideoCommentsRequest setVideoId(final String videoId) {
        // Unlike AddVideoCommentRequest, there is no blank check here, so a null or empty value is
        // handed to addBody as is.
        if (entity != null) entity.addBody("videoid", videoId);
        return this;
    }

    public ChildVideoCommentsRequest setPageSize(final String pageSize) {
        if (entity != null) entity.addBody("pagesize", pageSize);
        return this;
    }

    public ChildVideoCommentsRequest setOffset(final String offset) {
        if (entity != null) entity.addBody("offset", offset);
        return this;
    }

    /**
     * The parameter goes out under the key rootcommentid, which ties this page to one root
     * comment.
     */
    public ChildVideoCommentsRequest setRootCommentId(final String commendId) {
        if (entity != null) entity.addBody("rootcommentid", commendId);
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.appVersion+"getsecondvideocomments";
    }
}
