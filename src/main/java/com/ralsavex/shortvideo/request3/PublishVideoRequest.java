package com.ralsavex.shortvideo.request3;

import android.text.TextUtils;

import com.ralsavex.base.bean.VideoInfo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * Publishes a newly uploaded short video: the uploaded video and cover plus the same fields that
 * UpdateVideoRequest sends. The response is parsed as ShortVideoInfoWithPublish.
 */
public class PublishVideoRequest extends ITypeableRequestDefiner<ShortVideoInfoWithPublish> {

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "publishvideo";
    }

    public PublishVideoRequest fillVideoInfo(ShortVideoInfoWithPublish info, List<String> topicList) {
        if (info == null || this.entity == null) {
            return this;
        }
        VideoInfo video = info.getVideo();
        this.entity.addBody("videourl", video.getVideoUrl());
        this.entity.addBody("picurl", video.getShowCovers());
        this.entity.addBody("width", video.getWidth());
        this.entity.addBody("height", video.getHeight());
        this.entity.addBody("videotime", video.getVideoTime());
        this.entity.addBody("longitude", String.valueOf(info.getLongitude()));
        this.entity.addBody("latitude", String.valueOf(info.getLatitude()));
        this.entity.addBody("city", info.getCity());
        this.entity.addBody("business", info.getBusiness());
        this.entity.addBody("area", info.getArea());
        this.entity.addBody("village", info.getVillage());
        if (topicList != null) {
            this.entity.addBody("topiclist", ServiceLocator.json().toJson(topicList));
        }
        if (!TextUtils.isEmpty(info.getTitle())) {
            this.entity.addBody("title", info.getTitle());
        }
        this.entity.addBody("openable", String.valueOf(info.getOpenAble()));
        this.entity.addBody("type", String.valueOf(info.getVideoType()));
        this.entity.addBody("infoids", info.getAttachInfoIds());
        return this;
    }
}
