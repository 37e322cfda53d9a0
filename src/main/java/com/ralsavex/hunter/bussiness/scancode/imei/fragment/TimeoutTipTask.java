/*
 * Runnable that shows the scanner's timeout tip as a one-button dialog titled with the tip text,
 * which cannot be canceled or closed with back. The fragment posts it on its root view 30 seconds
 * after init, and its TimeoutDialogListener can have the fragment post a new one, so the tip
 * repeats.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;

@NBSInstrumented
public class TimeoutTipTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Read by TimeoutDialogListener, which reschedules through fragment.timeOutDialogTip with the
     * same tip.
     */
    final ScanImeiSNCodeFragment fragment;
    final String tip;

    TimeoutTipTask(ScanImeiSNCodeFragment fragment, String tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8652, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // Nothing is shown when the fragment has no activity or the activity is invalid, and then
        // no dialog exists to schedule another task.
        if (this.fragment.getActivity() != null && !WebCookieUtils.isActivityInvalid(this.fragment.getActivity())) {

            DialogBuilder.create()
                    .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                    .setConfig(new DialogParams<>().setTitle(this.tip).
                            setItems(new String[]{"我知道了"}))
                    .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(false).setGravity(0))
                    .setCallbacks(new TimeoutDialogListener(this))
                    .show(this.fragment.getFragmentManager());
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
