/*
 * A CallbackMessage that carries a visibility flag and a FrontPageBottomDto. The constructor sets
 * both into public mutable fields, which receivers read directly.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.event;

import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageBottomDto;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class FrontPageBottomEvent extends CallbackMessage {
    public boolean visible;
    public FrontPageBottomDto bottomDto;

    public FrontPageBottomEvent(boolean visible, FrontPageBottomDto dto) {
        this.visible = visible;
        this.bottomDto = dto;
    }
}
