/*
 * Event message carrying a category id and name as public fields.
 */
package com.ralsavex.hunter.publish.event;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class PrePublishPriceRequest extends CallbackMessage {
    public String categoryId;

    public String categoryName;
}
