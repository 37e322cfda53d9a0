/*
 * A CallbackMessage that carries one BottomAuctionTemplateConfigDTO. The config reads null until
 * setConfig is called, and getConfig returns the last value set.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BottomAuctionTemplateConfigDTO;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class BottomAuctionEvent extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BottomAuctionTemplateConfigDTO config;

    public BottomAuctionTemplateConfigDTO getConfig() {
        return config;
    }

    public void setConfig(BottomAuctionTemplateConfigDTO config) {
        this.config = config;
    }

}
