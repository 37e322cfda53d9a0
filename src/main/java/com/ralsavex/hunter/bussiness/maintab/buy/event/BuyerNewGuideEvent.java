/*
 * A CallbackMessage that carries a visibility flag and a BuyerNewGuideFrontPageBottomDto. The
 * constructor sets both into public mutable fields, which receivers read directly.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.event;

import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyerNewGuideFrontPageBottomDto;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class BuyerNewGuideEvent extends CallbackMessage {
    public boolean visible;
    public BuyerNewGuideFrontPageBottomDto bottomDto;

    public BuyerNewGuideEvent(boolean visible, BuyerNewGuideFrontPageBottomDto dto) {
        this.visible = visible;
        this.bottomDto = dto;
    }
}
