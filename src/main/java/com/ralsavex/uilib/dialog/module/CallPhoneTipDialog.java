/*
 * Shows a dialog with a contact's avatar, name, description and a partly masked phone number with
 * extension, and reports which of its two controls was tapped. bindView looks up the child views
 * and stores them in fields. initViews then fills those fields from the CallPhoneInfo held in the
 * config, so bindView has to run first. Tapping the call button or the close icon sends its own
 * event code through notifyEvent and then dismisses the dialog.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

@NBSInstrumented
@DialogDataType(name = "callPhoneTipDialog")
public class CallPhoneTipDialog extends BaseDialog<CallPhoneTipDialog.CallPhoneInfo> implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private SimpleDraweeView headImage;
	private ZZTextView nameText;
	private ZZTextView descText;
	private ZZTextView tipText;
	private ZZButton callButton;
	private ZZImageView labelIcon;

	@Override
	public int getLayoutId() {
		return R.layout.layout_call_phone_tip_dialog;
	}

	@Override
	public void bindView(BaseDialog<CallPhoneInfo> dialog, @NonNull View rootView) {
		// When the PatchProxy call reports the invocation as handled, the rest of the method body
		// is skipped. Every method in these classes opens with this same guard.
		if (PatchProxy.proxy(new Object[]{dialog, rootView}, this, changeQuickRedirect, false, 37559,
				new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The close icon only needs its click listener, so no field keeps a reference to it.
		rootView.findViewById(R.id.iv_close).setOnClickListener(this);
		headImage = rootView.findViewById(R.id.sd_head);
		nameText = rootView.findViewById(R.id.tv_name);
		descText = rootView.findViewById(R.id.tv_desc);
		tipText = rootView.findViewById(R.id.tv_tip);
		callButton = rootView.findViewById(R.id.btn_call);
		callButton.setOnClickListener(this);
		labelIcon = rootView.findViewById(R.id.iv_label_icon);
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37560, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// With no config or no data, the views keep whatever the layout gives them.
		if (getConfig() == null || getConfig().getData() == null) {
			return;
		}

		CallPhoneInfo data = getConfig().getData();
		// Each text is applied only when the string check passes, so a missing value leaves that
		// view's layout default in place.
		if (!ServiceLocator.getStringUtils().isEmptyOrNullLiteral(data.headUrl, true)) {
			FrescoImageUtils.setImageUrlNoAutoPlay(headImage, data.headUrl);
		}

		if (!ServiceLocator.getStringUtils().isEmptyOrNullLiteral(data.name, true)) {
			nameText.setText(data.name);
		}

		if (!ServiceLocator.getStringUtils().isEmptyOrNullLiteral(data.desc, true)) {
			descText.setText(data.desc);
		}

		// The tip needs both a phone and an extension. The two checks use different flags.
		// Example: phone "13812345678" with extension "123" gives "138****5678,123".
		if (!ServiceLocator.getStringUtils().isEmptyOrNullLiteral(data.phone, true) &&
				!ServiceLocator.getStringUtils().isEmptyOrNullLiteral(data.extension, false)) {
			String formatPhone = formatPhoneNumber(data.phone);
			StringBuilder tipTextBuilder = new StringBuilder()
					.append(formatPhone)
					.append(",")
					.append(data.extension);
			tipText.setText(tipTextBuilder.toString());
		}

		if (!ServiceLocator.getStringUtils().isEmptyOrNullLiteral(data.buttonText, true)) {
			callButton.setText(data.buttonText);
		}
		// The label icon is only ever switched on here. When the flag is false, it keeps the
		// visibility set in the layout.
		if (data.showLabelIcon) {
			labelIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37561, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// The click is reported to auto-tracking before the view id is checked, so every tap is
		// recorded, including taps on other views.
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// The call button sends 1 and the close icon sends 2, and both then dismiss. Clicks from
		// any other view send nothing.
		if (v.getId() == R.id.btn_call) {
			notifyEvent(1);
			dismissDialog();
		} else if (v.getId() == R.id.iv_close) {
			notifyEvent(2);
			dismissDialog();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	// 号码长度超过6位时，将第4到第7位替换为*
	private String formatPhoneNumber(String phone) {
		// The caller passes a phone that is not empty, because initViews checks it first.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 37562,
				new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		StringBuilder result = new StringBuilder();
		// Indices 3 to 6 become '*'. Example: "13812345678" gives "138****5678", and "1234567"
		// gives "123****". Strings of six characters or fewer come back unchanged.
		if (phone.length() > 6) {
			for (int i = 0; i < phone.length(); i++) {
				char c = phone.charAt(i);
				if (i >= 3 && i <= 6){
					result.append('*');
				} else {
					result.append(c);
				}
			}
			return result.toString();
		} else {
			return phone;
		}
	}

	/**
	 * Plain data holder read by initViews. Any string here may be empty, in which case its view
	 * keeps the layout default.
	 */
	public static class CallPhoneInfo {
		public String headUrl;
		public String name;
		public String desc;
		public String phone;
		public String extension;
		public String buttonText;
		public boolean showLabelIcon;
	}
}
