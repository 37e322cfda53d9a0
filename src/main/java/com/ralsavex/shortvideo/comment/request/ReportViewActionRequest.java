/*
 * Builds the reportviewaction request from a video id, the video time and the view time, typed to
 * a ReportViewVideoTimeVo response.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.detail.vo.activity.ReportViewVideoTimeVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class ReportViewActionRequest extends ITypeableRequestDefiner<ReportViewVideoTimeVo> {

    public ReportViewActionRequest setViewActionParams(String videoId, String videoTime, String viewTime) {
        if(entity != null){
            // All three values are sent as the caller's strings with no empty check, under
            // lower-case body keys.
            entity.addBody("videoid", videoId);
            entity.addBody("videotime", videoTime);
            entity.addBody("viewtime", viewTime);
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "reportviewaction";
    }
}
