/*
 * Callback message that carries one price text through a getter and setter. The text is null until
 * setPriceText is called.
 */
package com.ralsavex.hunter.publish.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class PriceCacheItem  extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String priceText;

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }
}
