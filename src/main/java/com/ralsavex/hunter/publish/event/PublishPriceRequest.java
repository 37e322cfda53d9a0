/*
 * Callback message holding a goods id and goods name as public fields.
 */
package com.ralsavex.hunter.publish.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class PublishPriceRequest extends CallbackMessage {
    public String goodsId;

    public String goodsName;
}
