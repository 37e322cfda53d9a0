/*
 * Defines the request that sends an edited video's details to the "updatevideo" endpoint, typed to
 * ShortVideoInfoWithPublish. The caller fills the body through fillVideoInfo, which copies fields
 * from a ShortVideoInfoWithPublish and a topic list into the inherited entity.
 */
package com.ralsavex.shortvideo.request3;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;

import app.common.util.ServiceLocator;

import java.util.List;

public class UpdateVideoRequest extends ITypeableRequestDefiner<ShortVideoInfoWithPublish> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Appends "updatevideo" directly to ShortVideoConfig.BASE_URL with no separator, so any slash
     * has to come from BASE_URL.
     */
    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35596, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.BASE_URL + "updatevideo";
    }

    /**
     * Returns this in every case so calls can chain; with a null info or entity it adds nothing.
     * Location values go through String.valueOf, so a longitude of 121.5 is sent as "121.5".
     */
    public UpdateVideoRequest fillVideoInfo(ShortVideoInfoWithPublish info, List<String> topicList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, topicList}, this, changeQuickRedirect, false, 35597, new Class[]{ShortVideoInfoWithPublish.class, List.class}, UpdateVideoRequest.class);
        if (result.isSupported) {
            return (UpdateVideoRequest) result.result;
        } else if (info == null || this.entity == null) {
            return this;
        } else {
            this.entity.addBody("vid", info.getId());
            this.entity.addBody("longitude", String.valueOf(info.getLongitude()));
            this.entity.addBody("latitude", String.valueOf(info.getLatitude()));
            this.entity.addBody("city", info.getCity());
            this.entity.addBody("business", info.getBusiness());
            this.entity.addBody("area", info.getArea());
            this.entity.addBody("village", info.getVillage());
            // A null topic list leaves "topiclist" out entirely; an empty list is still serialized
            // and sent.
            if (topicList != null) {
                this.entity.addBody("topiclist", ServiceLocator.json().toJson(topicList));
            }
            // Title is left out when null or empty, while the location fields above are added
            // whatever their getters return.
            if (!TextUtils.isEmpty(info.getTitle())) {
                this.entity.addBody("title", info.getTitle());
            }
            // openable and infoids are always added, as the string form of getOpenAble and as
            // getAttachInfoIds.
            this.entity.addBody("openable", String.valueOf(info.getOpenAble()));
            this.entity.addBody("infoids", info.getAttachInfoIds());
            Logger.debug("UpdateShortVideoRequest-->info:%s,topicList:%s", info, topicList);
            return this;
        }
    }
}
