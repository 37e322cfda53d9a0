/*
 * Builds the request for the resource-location endpoint, whose response is typed as
 * GetResourceLocationVo. The URL is the configured server base plus a fixed path, and setBody puts
 * the location into one JSON body field.
 */
package com.ralsavex.hunter.bussiness.floatball.request;

import androidx.annotation.Keep;

import com.ralsavex.hunter.bussiness.floatball.vo.GetResourceLocationVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import framework.lib.core.helper.json.JsonHelper;

/**
 * Description : 获取资源位置信息
 */
@Keep
public class GetResourceLocationRequest extends ITypeableRequestDefiner<GetResourceLocationVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "ypofflinemart/getResourceLocation";
    }

    /**
     * Adds nothing when entity is null, and returns this either way so calls can be chained.
     */
    public GetResourceLocationRequest setBody(int deliverLocation) {
        if (this.entity != null) {
            this.entity.addBody("resourceLocationShowParam", JsonHelper.instance.toJson(new ResourceLocationShowParam(deliverLocation)));
        }
        return this;
    }

    @Keep
    public class ResourceLocationShowParam {
        int deliverLocation;
        int resourceLocationType;

        ResourceLocationShowParam(int deliverLocation) {
            this.deliverLocation = deliverLocation;
            // The type is the same fixed value for every instance; only deliverLocation comes from
            // the caller.
            this.resourceLocationType = 10;
        }
    }
}
