/*
 * Shows a one-button dialog titled with the tip when its delayed run comes due, unless the
 * fragment's activity is gone or destroyed. ScanImeiCodeFragment posts it through
 * timeOutDialogTip. The dialog's TimeoutTipCallback holds this runnable, so it can post another
 * run with the same fragment and tip.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;

class TimeoutTipRunnable implements Runnable {
    final ScanImeiCodeFragment fragment;
    final String tip;

    TimeoutTipRunnable(ScanImeiCodeFragment fragment, String tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    @Override
    public void run() {
        // With no live activity no dialog is shown, so no callback can reschedule the tip and the
        // repeating cycle stops.
        if (fragment.getActivity() == null
                || AppUtils.isActivityDestroyed(fragment.getActivity())) {
            return;
        }

        // The dialog is not cancellable and does not close on back. Its events go to a
        // TimeoutTipCallback that holds this runnable.
        DialogBuilder.create()
                .setType("HunterTitleContentLeftAndRightTwoBtnType")
                .setParams(new DialogParams<>()
                        .setTitle(tip)
                        .setButtonTexts(new String[]{"我知道了"}))
                .setLayoutConfig(new DialogLayoutConfig()
                    .setCancelable(false)
                    .setCloseOnBack(false)
                    .setPosition(0))
                .setCallback(new TimeoutTipCallback(this))
                .show(fragment.getFragmentManager());
    }
}
