/*
 * Shows a tip dialog with an image, a title, content text and two buttons, filled from the generic
 * DialogParams rather than a typed data object. bindView finds the views and attaches this dialog
 * as listener to both buttons. initViews then fills those same fields from the config. Clicks pass
 * through the superclass handler first, then report 1003 for confirm or 1004 for cancel, and each
 * one dismisses.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import com.ralsavex.hunter.R;

@NBSInstrumented
@DialogDataType(name = "subscribeSuccessDialog")
public class SubscribeSuccessDialog extends BaseDialog<Object> {
	public static ChangeQuickRedirect changeQuickRedirect;

	private ZZSimpleDraweeView tipImage;
	private TextView titleText;
	private TextView contentText;
	private TextView confirmBtn;
	private TextView cancelBtn;

	@Override
	public int getLayoutId() {
		return R.layout.layout_subscribe_success_layout;
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37732, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (getConfig() == null) {
			return;
		}
		DialogParams<Object> params = getConfig();
		tipImage.setImageURI(params.getUri());
		titleText.setText(params.getTitle());
		contentText.setText(params.getContentSpanned());
		String[] items = params.getItems();
		// With one item only the confirm text is set and cancel keeps its layout text. Any items
		// after the second are ignored.
		if (items.length > 0) {
			confirmBtn.setText(items[0]);
		}
		if (items.length > 1) {
			cancelBtn.setText(items[1]);
		}
	}

	@Override
	public void bindView(BaseDialog baseDialog, @NonNull View view) {
		if(PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 37731, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported){
			return;
		}
		tipImage = view.findViewById(R.id.subscribe_success_sdv_tip);
		titleText = view.findViewById(R.id.subscribe_success_tv_title);
		contentText = view.findViewById(R.id.subscribe_success_tv_content);
		confirmBtn = view.findViewById(R.id.subscribe_success_btn_confirm);
		cancelBtn = view.findViewById(R.id.subscribe_success_btn_cancel);

		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37733, new Class[]{View.class}, Void.TYPE).isSupported){
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// The base handler runs before this dialog reports its own event codes.
		super.onClick(v);
		if (v.getId() == R.id.subscribe_success_btn_confirm){
			notifyEvent(1003);
			dismissDialog();
		}else if (v.getId() == R.id.subscribe_success_btn_cancel){
			notifyEvent(1004);
			dismissDialog();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
