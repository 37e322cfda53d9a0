/*
 * Holds one topic returned for the discovery tab: its label placement, text fields, jump URL,
 * paging offset and the short-video rows shown under it.
 */
package com.ralsavex.shortvideo.home.bean;

import androidx.annotation.Keep;

import com.ralsavex.uilib.labinfo.LabInfoPatchHolder;

import java.util.List;

/**
 * Description 描述 广场tab为发现时返回的数据， 话题实体类
 */

@Keep
public class ShortVideoPiazzaTopicVo {

    public LabInfoPatchHolder labelPosition;
    public String topic;
    public String desc;
    public String topicId;
    public String title;
    public String jumpUrl;
    public String offset;
    public List<ShortVideoItemVo> shortVideoList;
}
