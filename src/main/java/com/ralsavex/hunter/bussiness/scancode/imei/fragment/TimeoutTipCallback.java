package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

/**
 * Only event code 1001 schedules the tip again, 30 s later. Any other event ends the repeating
 * cycle.
 */
class TimeoutTipCallback extends DialogCallbacks {
    final TimeoutTipRunnable runnable;

    TimeoutTipCallback(TimeoutTipRunnable r) {
        this.runnable = r;
    }

    @Override
    public void onEvent(DialogEvent dialogEvent) {
        // 关闭提示后重新开始计时
        if (dialogEvent.getCode() ==
                1001) {
            runnable.fragment.timeOutDialogTip(runnable.tip);
        }
    }
}
