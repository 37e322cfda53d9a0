/*
 * Builds a video detail or list request by chaining optional setters onto one instance, each
 * writing into the inherited entity and returning this. Paging values are sent as given. Vid,
 * tabtype, sort, topicid and indexuserid are added only when the string utility does not report
 * them empty. Extra JSON parameters can be merged in, and setEndpoint can point the entity at
 * another path under the same base URL.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

import app.common.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailRequest extends ITypeableRequestDefiner<ShortVideoVo> {

    public VideoDetailRequest setPaging(String offset, String pagesize) {
        if(entity != null){
            entity.addBody("offset", offset);
            entity.addBody("pagesize", pagesize);
        }
        return this;
    }

    public VideoDetailRequest addExtraParams(String extraParams) {
        if(entity != null){
            // The JSON is parsed into a String-to-String map and merged only when the result is a
            // HashMap; any other Map type, or a null result, is ignored without error.
            Map<String, String> extraParamsMap = ServiceLocator.getJsonUtil().fromJsonToMap(extraParams, String.class, String.class);
            if(extraParamsMap instanceof HashMap){
                entity.addBodyMap((HashMap<String, String>) extraParamsMap);
            }
        }
        return this;
    }

    public VideoDetailRequest setVid(String vid) {
        if(entity != null && !ServiceLocator.getStringUtils().isEmpty(vid, true)){
            entity.addBody("vid", vid);
        }
        return this;
    }

    public VideoDetailRequest setTabType(String tabType) {
        if(entity != null && !ServiceLocator.getStringUtils().isEmpty(tabType, true)){
            entity.addBody("tabtype", tabType);
        }
        return this;
    }

    public VideoDetailRequest setSortAndTopic(String sort, String topicId) {
        if(entity != null){
            if(!ServiceLocator.getStringUtils().isEmpty(sort, true)){
                entity.addBody("sort", sort);
            }
            if(!ServiceLocator.getStringUtils().isEmpty(topicId, true)){
                entity.addBody("topicid", topicId);
            }
        }
        return this;
    }

    public VideoDetailRequest setIndexUserId(String indexUserId) {
        if(entity != null && !ServiceLocator.getStringUtils().isEmpty(indexUserId, true)){
            entity.addBody("indexuserid", indexUserId);
        }
        return this;
    }

    public VideoDetailRequest setEndpoint(String endpoint) {
        if(entity != null && !ServiceLocator.getStringUtils().isEmpty(endpoint, true)){
            // The URL is set on the entity directly; for example, endpoint "abc" gives BASE_URL +
            // "abc". The url() method below still returns the getvideodetail path.
            entity.setUrl(ShortVideoConfig.BASE_URL + endpoint);
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "getvideodetail";
    }
}
