/*
 * Handles events of the timeout tip dialog: on event code 1001 it asks the fragment to schedule
 * the same tip again 30 seconds later, so the tip keeps returning, and every other code is
 * ignored.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

public class TimeoutDialogListener extends DialogCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies both the fragment and the tip text for rescheduling.
     */
    final TimeoutTipTask task;

    TimeoutDialogListener(TimeoutTipTask task) {
        this.task = task;
    }

    @Override
    public void onEvent(DialogEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8653, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if(event.getCode() == 1001) {
            this.task.fragment.timeOutDialogTip(this.task.tip);
        }
    }
}
