/*
 * Builds the addLoveInfo request for one info item; setAddLoveParams fills the inherited entity
 * and returns this for chaining.
 */
package com.ralsavex.shortvideo.comment.request;

import android.text.TextUtils;

import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class AddLoveInfoRequest extends IRequestDefinerImpl {
    public AddLoveInfoRequest setAddLoveParams(String infoId, String metric) {
        if(entity != null) {
            // TextUtils.isEmpty skips both null and empty values, while isoverflow=1 is added on
            // every call that has an entity.
            if (!TextUtils.isEmpty(infoId)){
                entity.addBody("infoId", infoId);
            }
            if (!TextUtils.isEmpty(metric)) {
                entity.addBody("metric", metric);
            }
            entity.addBody("isoverflow", "1");
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "addLoveInfo";
    }

}
