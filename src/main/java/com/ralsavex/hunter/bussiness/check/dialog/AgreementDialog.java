/*
 * Dialog for data type check_agreement that shows a protocol page in a web view, loaded from the
 * ProtocolVo url in the dialog config. bindView wires the views and web settings, and initViews
 * loads the url. The agree button sends event 1002 to the dialog's listener, while the close area
 * dismisses the dialog.
 */
package com.ralsavex.hunter.bussiness.check.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.vo.ProtocolVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.view.webview.ZZWebView;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.utils.ViewId;
import com.ralsavex.uilib.dialog.utils.ViewInjector;

import app.util2.UtilsRegistry;

/**
 * 用户协议对话框
 */
@DialogDataType(name = "check_agreement")
public class AgreementDialog extends BaseDialog<ProtocolVo> {
	/**
	 * Set both by ViewInjector through this annotation and by the explicit findViewById in
	 * bindView.
	 */
	@ViewId(id = R.id.c34)
	private ZZWebView webView;
	/**
	 * Set only by ViewInjector, so injectViews must run before the close listener is attached.
	 */
	@ViewId(id = R.id.ag9)
	private LinearLayout llyClose;
	private ImageView logoImage;
	private ProtocolVo protocolVo;
	private ZZButton agreeButton;

	@Override
	public void initViews() {
		if (getConfig() == null) {
			return;
		}
		protocolVo = getConfig().getData();
		if (protocolVo != null){
			// Loads only a non-empty url; otherwise the web view stays blank.
			if (!UtilsRegistry.stringUtils.isEmpty(protocolVo.getUrl(), false)){
				webView.loadUrlDirect(protocolVo.getUrl());
			}
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void bindView(BaseDialog dialog, View view) {
		ViewInjector.injectViews(dialog, view);
		webView = view.findViewById(R.id.c34);
		logoImage = view.findViewById(R.id.a6x);
		agreeButton = view.findViewById(R.id.bjk);
		// Turns on JavaScript and automatic image loading for the protocol page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);


		agreeButton.setOnClickListener(this::onAgreeClick);
		llyClose.setOnClickListener(this::onCloseClick);
	}

	@Override
	public void dismissDialog() {
		super.dismissDialog();
	}

	private void onCloseClick(View v) {
		dismissDialog();
	}

	/**
	 * Records a tracking event, then notifies event 1002; unlike close, it does not dismiss the
	 * dialog.
	 */
	private void onAgreeClick(View v){
		//埋点点击事件
		LegoTracer.traceParams("sing_agreement", "sing_click");
		notifyEvent(1002);
	}


	@Override
	public int getLayoutId() {
		return R.layout.gz;
	}
}
