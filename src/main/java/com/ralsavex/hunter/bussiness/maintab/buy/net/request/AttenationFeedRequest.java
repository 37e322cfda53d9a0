package com.ralsavex.hunter.bussiness.maintab.buy.net.request;

import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedVo;
import com.ralsavex.hunter.common.config.ServerConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * Loads one page of the followed-goods feed; an empty start id asks for the first page.
 */
public class AttenationFeedRequest extends ITypeableRequestDefiner<AttenationFeedVo> {

    @Override
    public String url() {
        return ServerConfig.SERVER_URL + "zzopen/ypofflinemart/getAttenationFeed";
    }

    public AttenationFeedRequest setStartId(String value) {
        if (entity != null) {
            entity.addBody("startId", value);
        }
        return this;
    }

    public AttenationFeedRequest setPageIndex(int value) {
        if (entity != null) {
            entity.addBody("pageIndex", value);
        }
        return this;
    }
}
