/*
 * Shows a red-packet prompt for a user who is not logged in, registered as red_package_unlogin. It
 * displays no data from its FrontPageDto payload: bindView wires the login button and close icon
 * and traces a show event, while initViews only checks the config. The login button sends dialog
 * event 1002 and the close icon sends 1000 through callbacks, each then dismissing, so whatever
 * listens on callbacks decides what happens next.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageDto;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

@NBSInstrumented
@DialogDataType(name = "red_package_unlogin")
public class RedPackageUnloginDialog extends BaseDialog<FrontPageDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView closeView;
    private TextView loginButton;

    @Override
    public int getLayoutId() {
        return R.layout.xd;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The config is checked but its data is never read; the layout's static content is shown
        // as inflated.
        if (getConfig() == null) {
            return;
        }
    }

    @Override
    public void bindView(BaseDialog<FrontPageDto> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 6147, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeView = view.findViewById(R.id.a6x);
        loginButton = view.findViewById(R.id.bnf);
        // Listeners are set during binding, so both buttons work whatever the config holds.
        closeView.setOnClickListener(this::onCloseClick);
        loginButton.setOnClickListener(this::onLoginClick);
        LegoTracer.traceParams("redPacketAlert", "redPacketNPAlertShow");
    }

    private void onLoginClick(View view) {
        // The enter call comes before the patch guard, so the paired exit runs on both return
        // paths.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6149, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        LegoTracer.traceParams("redPacketAlert", "redPacketNPAlertLogin");
        // Event code 1002 is the only signal of a login request; with no callbacks registered the
        // click just traces and dismisses.
        if (callbacks != null) {
            callbacks.onEvent(DialogEvent.ofCode(1002));
        }
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCloseClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6150, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        LegoTracer.traceParams("redPacketAlert", "redPacketNPAlertClose");
        if (callbacks != null) {
            // Closing reports 1000, the same code RedPackageLoginDialog sends on close.
            callbacks.onEvent(DialogEvent.ofCode(1000));
        }
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }
}
