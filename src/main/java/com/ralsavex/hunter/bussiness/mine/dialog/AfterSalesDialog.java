/*
 * Shows the after-sales proof notice dialog for the "after_sales" dialog type: a fixed title, a
 * WebView page, and buttons to close it or open a further link. bindView looks up the views,
 * enables JavaScript, logs a show event and stores the current time under a per-user key.
 * initViews then sets the title and loads the URL from the dialog's config data, so bindView must
 * run first or the view fields are still null. The more button navigates only after initViews has
 * stored the config data in dialogVo.
 */
package com.ralsavex.hunter.bussiness.mine.dialog;

import android.annotation.SuppressLint;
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
import com.ralsavex.hunter.bussiness.mine.vo.MultiDialogVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.view.webview.ZZWebView;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;

@NBSInstrumented
@DialogDataType(name = "after_sales")
public class AfterSalesDialog extends BaseDialog<MultiDialogVo> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView closeButton;
    private TextView titleView;
    private ZZWebView webView;

    private TextView moreButton;

    /**
     * Set only in initViews from the config data; it stays null when there is no config, which
     * leaves the more button inactive.
     */
    private MultiDialogVo dialogVo;

    @Override
    public int getLayoutId() {
        return R.layout.vm;
    }

    private void onCloseClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8154, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Closing dismisses the dialog through its listener and detaches it; onDestroy does so again.
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onMoreClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8153, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The tap navigates only when dialogVo is non-null and its more URL is non-empty, so taps
        // before initViews or without a URL are ignored.
        if (dialogVo != null && !UtilsRegistry.stringUtils.isEmpty(dialogVo.getMoreUrl(), false)) {
            RouteHelper.fromUrl(dialogVo.getMoreUrl()).navigate(getContext2());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8152, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText("售后举证须知");
        if (getConfig() != null) {
            dialogVo = getConfig().getData();
            // The page loads only when the config carries a non-empty URL; otherwise the WebView
            // stays blank under the title.
            if (dialogVo != null && !UtilsRegistry.stringUtils.isEmpty(dialogVo.getUrl(), false)) {
                webView.loadUrlDirect(dialogVo.getUrl());
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void bindView(BaseDialog<MultiDialogVo> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 8150, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeButton = view.findViewById(R.id.a6x);
        titleView = view.findViewById(R.id.bv_);
        moreButton = view.findViewById(R.id.bk2);
        webView = view.findViewById(R.id.c34);
        webView.getSettings().setJavaScriptEnabled(true);
        LegoTracer.traceParams("pagePersonalCenter", "proofAlertShow");
        // The key puts the current uid between "event_" and "_multiDialog", so uid 42 gives
        // event_42_multiDialog, and the value is the show time in milliseconds.
        UtilsRegistry.statsCache.putLong("event_" + LoginInfoManager.getShared().getUid() + "_multiDialog", System.currentTimeMillis());
        // The method references send both clicks through the handlers above, which open and close
        // a NetworkBench click event on every path.
        closeButton.setOnClickListener(this::onCloseClicked);
        moreButton.setOnClickListener(this::onMoreClicked);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8151, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        dismissDialog();
    }
}
