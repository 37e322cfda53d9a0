/*
 * Builds the gettopicvideolist request that pages through the videos of one topic, typed to a
 * ShortVideoVo response.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class TopicVideoListRequest extends ITypeableRequestDefiner<ShortVideoVo> {

    public TopicVideoListRequest setTopicListParams(String topicId, String offset, String pagesize, String sort) {
        if(entity != null){
            // Offset and pagesize are strings chosen by the caller and, like topicid and sort, are
            // sent without checks, so the paging arithmetic stays with the caller.
            entity.addBody("topicid", topicId);
            entity.addBody("sort", sort);
            entity.addBody("offset", offset);
            entity.addBody("pagesize", pagesize);
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "gettopicvideolist";
    }
}
