/*
 * Builds the reportviewvideo request for one video id plus a from value, typed to a
 * ReportViewVideoVo response.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.activity.ReportViewVideoVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

import app.common.util.ServiceLocator;

public class ReportViewVideoRequest extends ITypeableRequestDefiner<ReportViewVideoVo> {

    public ReportViewVideoRequest setViewVideoParams(String vid, String from) {
        if(entity != null){
            entity.addBody("vid", vid);
            // A from that the shared string utility reports as empty is replaced by "0", so the
            // from key is present whenever entity exists; for example, "" becomes "0" while "3" is
            // sent unchanged.
            from = ServiceLocator.getStringUtils().isEmpty(from, true) ? "0" : from;
            entity.addBody("from", from);
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "reportviewvideo";
    }
}
