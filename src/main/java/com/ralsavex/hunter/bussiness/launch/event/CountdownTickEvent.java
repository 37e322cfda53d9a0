/*
 * Carries a duration in milliseconds that LaunchContainerFragment rounds to whole seconds to start
 * a countdown with visible skip text.
 */
package com.ralsavex.hunter.bussiness.launch.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * 启动页面倒计时事件
 */

public class CountdownTickEvent extends CallbackMessage{
    public static ChangeQuickRedirect changeQuickRedirect;
    private long elapsedMillis;

    public CountdownTickEvent(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }
}
