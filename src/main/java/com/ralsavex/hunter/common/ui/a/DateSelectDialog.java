/*
 * Shows a date picker in a dialog and reports the chosen date when the confirm view is clicked.
 * bindView finds the picker and wires the click listener. initViews then reads DateSelectParams
 * from the dialog config and applies the initial date, the bounds and the show strategy. initViews
 * relies on the picker found in bindView. onClick sends the selected date as event 1004 and then
 * closes the dialog.
 */
package com.ralsavex.hunter.common.ui.a;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.date.DateSelectViewV2;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

/**
 * Description:选择日期的Dialog
 */
@NBSInstrumented
@DialogDataType(name = "SELECT_DATE_DIALOG")
public class DateSelectDialog extends BaseDialog<DateSelectDialog.DateSelectParams> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected DateSelectViewV2 dateSelectView;
    private DateSelectParams dateParams;

    @Override
    public int getLayoutId() {
        return R.layout.hr;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a config there is no data to apply, so the picker is left as the layout built
        // it.
        if (getConfig() == null) {
            return;
        }

        // The params fields are private, but because DateSelectParams is nested in this class, its
        // values can be read here directly.
        dateParams = getConfig().getData();
        dateSelectView.initDates(dateParams.initialDate, dateParams.minDate, dateParams.maxDate);
        dateSelectView.setShowStrategy(dateParams.showStrategy);
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View root) {
        if (PatchProxy.proxy(new Object[]{baseDialog, root}, this, changeQuickRedirect, false, 10345, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        dateSelectView = root.findViewById(R.id.ao1);
        // Only this view gets a click listener, so onClick handles only its id.
        root.findViewById(R.id.baj).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls are paired on every return path, including the early return
        // after the PatchProxy check.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10347, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.baj) {
            // The picked date goes out as event 1004 before dismissDialog runs, so listeners
            // receive it first.
            notifyEventWithData(1004, dateSelectView.getCurrentSelectedDate());
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Bundle of the picker's starting date, its lower and upper bounds, and a show strategy that
     * is passed to setShowStrategy unchanged. The fields have no setters and are read only by the
     * enclosing dialog.
     */
    public static class DateSelectParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DateSelectViewV2.DateInfo initialDate;
        private DateSelectViewV2.DateInfo minDate;
        private DateSelectViewV2.DateInfo maxDate;
        private int showStrategy;

        public DateSelectParams(DateSelectViewV2.DateInfo initialDate, DateSelectViewV2.DateInfo minDate, DateSelectViewV2.DateInfo maxDate, int showStrategy) {
            this.initialDate = initialDate;
            this.minDate = minDate;
            this.maxDate = maxDate;
            this.showStrategy = showStrategy;
        }
    }
}
