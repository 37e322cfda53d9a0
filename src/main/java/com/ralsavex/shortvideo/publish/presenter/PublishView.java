/*
 * Operations the publish screen offers its presenter: setters for the title, cover, topics, goods,
 * location text and public/private state, getters for the entered content and chosen topics, plus
 * the hosting activity and a cancellable for requests.
 */
package com.ralsavex.shortvideo.publish.presenter;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.shortvideo.vo.MyAttachGoodsInfo;
import com.ralsavex.shortvideo.vo.TopicInfoVo;

import java.util.List;

public interface PublishView {

    // 设置公开或私密
    void setOpenAble(boolean openAble);

    // 设置定位文案
    void setLocationText(String text, int textColor);

    // 获取传入acitivity
    BaseActivity getBaseActivity();

    void setTitle(String title);

    void setCover(String singleCover);

    List<String> getTopics();

    void setTopicList(List<TopicInfoVo> topicInfoVoList);

    void setTopic(String topic);

    ICancellable getCancellable();

    String getContentText();

    void setOnBusy(boolean onBusy);

    void setGoodsList(List<MyAttachGoodsInfo.GoodsInfo> goodsInfoList);
}
