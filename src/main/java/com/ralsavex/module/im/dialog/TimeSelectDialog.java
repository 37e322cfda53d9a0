/*
 * Shows a time picker seeded with a time passed in through the dialog config and reports the
 * picked time back to the dialog's listener. bindView finds the picker and hooks up the cancel and
 * confirm buttons. initViews reads the starting SelectedTime from the config and styles the
 * picker, so it relies on bindView having already set timePicker. Confirm logs whether the pick
 * differs from the starting time, sends event 1 with the picked time and closes the dialog. Cancel
 * only closes it.
 */
package com.ralsavex.module.im.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.view.TimeSelectView;
import com.ralsavex.module.im.view.TimeSelectView.SelectedTime;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;

/**
 * 时间选择弹窗
 */
@NBSInstrumented
public class TimeSelectDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Every PatchProxy.proxy call below checks this redirect first; when the proxy reports
     * isSupported, the method returns at once (with the proxy's result, if it has one) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TimeSelectView timePicker;
    /**
     * The time the dialog opened with, kept so isTimeChanged can compare against it; it stays null
     * when the config carries no data.
     */
    private SelectedTime selectedTime;

    @Override
    public int getLayoutId() {
        return R.layout.module_poke_time_select;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no config data the picker keeps its defaults and selectedTime stays null, so a
        // later confirm is logged as unchanged.
        if (getConfig() == null || getConfig().getData() == null) {
            return;
        }
        selectedTime = (SelectedTime) getConfig().getData();
        timePicker.setSelectedTime(selectedTime);
        timePicker.setMaxCountOneSide(2);
        timePicker.setNormalTextColor(ServiceLocator.getResourceUtil().getColor(R.color.zzLightGrayColorForText));
        timePicker.setSelectTextColor(ServiceLocator.getResourceUtil().getColor(R.color.zzBlackColorForText));
        timePicker.setItemHeight(ServiceLocator.getDimensionUtil().dp2px(60f));
        timePicker.setTextSize(ServiceLocator.getDimensionUtil().dp2px(15f));

    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View view) {

        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 25503, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.sure_btn).setOnClickListener(this);
        timePicker = view.findViewById(R.id.time_picker);

    }

    @Override
    public void onClick(View v) {
        // Each exit path, including the early patched return, must reach onClickEventExit to close
        // this enter call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25505, new Class[]{View.class}, Void.TYPE).isSupported) {

            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.sure_btn) {
            SelectedTime time = timePicker.getCurrentSelectedDate();
            // The "update" value is "1" when the picked time differs from the starting one and "0"
            // otherwise.
            ClientLogUtil.logEvent("pokeSetting", "clickRemindTimeConfirmBtn",
                    "update", String.valueOf(isTimeChanged(time) ? 1 : 0));
            // The listener is notified before the dialog is dismissed, so it receives the time
            // while the dialog still exists.
            notifyEventWithData(1, time);
            dismissDialog();
        } else if (v.getId() == R.id.cancel) {

            dismissDialog();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    private boolean isTimeChanged(SelectedTime time) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 25506, new Class[]{SelectedTime.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no starting time to compare against, any pick counts as unchanged.
        if (selectedTime == null) {
            return false;
        }
        // Each of period, hour and minute is compared; for example, a start of 9:30 and a pick of
        // 9:45 differ only in minute, which gives true.
        return selectedTime.getPeriod() != time.getPeriod()
                || selectedTime.getHour() != time.getHour()
                || selectedTime.getMinute() != time.getMinute();
    }
}
