/*
 * A CallbackMessage that carries the HomeItemPageVo passed to the constructor. There is no setter,
 * so the reference stays fixed, but the object it points to is shared, not copied.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

public class HomeItemPageEvent extends CallbackMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private HomeItemPageVo pageVo;

    public HomeItemPageEvent(HomeItemPageVo pageVo) {
        this.pageVo = pageVo;
    }

    public HomeItemPageVo getPageVo() {
        return pageVo;
    }

}
