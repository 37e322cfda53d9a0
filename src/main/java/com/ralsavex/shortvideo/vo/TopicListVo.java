package com.ralsavex.shortvideo.vo;

import java.util.List;

/**
 * A page of short-video topics.
 */
public class TopicListVo {

    private List<TopicInfoVo> topicList;

    public List<TopicInfoVo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicInfoVo> topicList) {
        this.topicList = topicList;
    }
}
