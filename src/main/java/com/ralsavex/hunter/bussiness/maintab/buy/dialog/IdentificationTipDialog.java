/*
 * Shows a tip dialog registered under the data type name identificationDialog, filling an icon,
 * title, content and button from an IdentificationTipDialogVo carried in the dialog config.
 * bindView looks up the four views first; initViews then reads the config's data resource and
 * hands it to bindData only when it has that type, so any other payload leaves the layout as
 * inflated. A button click traces the event, routes to the object's jump URL and dismisses.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.model.IdentificationTipDialogVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

@DialogDataType(name = "identificationDialog")
public class IdentificationTipDialog extends BaseDialog<Object> {

    /**
     * Static hook field that PatchProxy reads; while no Robust patch assigns it, every guarded
     * method below runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZSimpleDraweeView iconView;
    private TextView titleView;

    private TextView contentView;

    private TextView buttonView;

    @Override
    public int getLayoutId() {
        return R.layout.m4;
    }

    @Override
    public void initViews() {
        // PatchProxy.proxy reports isSupported when a loaded patch handles this method, and the
        // patch then replaces the body, so this guard must stay first; the same guard opens every
        // method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("tester:initData");
        if (getConfig() == null) {
            return;
        }
        Object data = getConfig().getDataResource();
        Logger.debug("tester:dataResource" + (data));
        // A null resource also fails instanceof, so a missing payload and a wrong-typed one both
        // skip binding without error.
        if (!(data instanceof IdentificationTipDialogVo)) {
            return;
        }
        bindData((IdentificationTipDialogVo) getConfig().getDataResource());
    }

    @Override
    public void bindView(BaseDialog<Object> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 6118, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        iconView = view.findViewById(R.id.a0v);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.ng);
        buttonView = view.findViewById(R.id.il);
    }

    public void bindData(IdentificationTipDialogVo identifyDialogVo) {
        if (PatchProxy.proxy(new Object[]{identifyDialogVo}, this, changeQuickRedirect, false, 6119, new Class[]{IdentificationTipDialogVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Relies on bindView having run first, since the view fields stay null until it assigns
        // them.
        if (identifyDialogVo == null) {
            return;
        }
        iconView.setImageURI(identifyDialogVo.getIconUrl());
        titleView.setText(identifyDialogVo.getTitle());
        contentView.setText(identifyDialogVo.getContent());
        buttonView.setText(identifyDialogVo.getButtonText());
        buttonView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Every exit from onClick, including the patched early return, calls
                // onClickEventExit so each enter call stays paired.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6121, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The traced title parameter is the button text, not the dialog title.
                LegoTracer.traceParams("buyPage", "authCheckDialogBtnClick", "title", identifyDialogVo.getButtonText());
                // Routes with the context from the shared resource provider rather than the
                // dialog's view; no callback event is sent on this path.
                RouteHelper.fromUrl(identifyDialogVo.getJumpUrl()).jumpWithContext(UtilsRegistry.resourceProvider.getContext());
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
