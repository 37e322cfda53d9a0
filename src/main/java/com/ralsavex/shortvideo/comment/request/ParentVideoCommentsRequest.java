/*
 * Builds a page request for comments selected by infoid rather than videoid, sent to appVersion
 * plus getinfovideocomments and parsed as ParentVideoCommentsVo.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.ParentVideoCommentsVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class ParentVideoCommentsRequest extends ITypeableRequestDefiner<ParentVideoCommentsVo> {

    /**
     * infoid is the only selector this request sets; it has no video id setter.
     */
    public ParentVideoCommentsRequest setInfoId(final String infoId) {
        if (entity != null) entity.addBody("infoid", infoId);
        return this;
    }

    /**
     * pagesize and offset are strings, and with no entity each setter changes nothing but still
     * returns this.
     */
    public ParentVideoCommentsRequest setPageSize(final String pageSize) {
        if (entity != null) entity.addBody("pagesize", pageSize);
        return this;
    }

    public ParentVideoCommentsRequest setOffset(final String offset) {
        if (entity != null) entity.addBody("offset", offset);
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.appVersion+"getinfovideocomments";
    }
}
