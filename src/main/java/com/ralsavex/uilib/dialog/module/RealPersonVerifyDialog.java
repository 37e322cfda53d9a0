/*
 * Shows a background image with a verify button and a close icon, styled from a RealPersonVerifyVo
 * held in the config's data. bindView finds the views and attaches this class as listener to both
 * the close icon and the verify button. initViews, which uses fields only bindView assigns, then
 * applies the image URL, button text, text colour, padding and a rounded background. onClick
 * reports event 1 for verify or 2 for close, dismissing in both cases.
 */
package com.ralsavex.uilib.dialog.module;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * Description: 真人验证弹窗
 */
@NBSInstrumented
@DialogDataType(name = "realPersonVerifyDialog")
public class RealPersonVerifyDialog extends BaseDialog<RealPersonVerifyDialog.RealPersonVerifyVo> implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	private ZZSimpleDraweeView backgroundImage;
	private ZZButton verifyButton;

	@Override
	public int getLayoutId() {
		return R.layout.layout_real_person_verify_dialog;
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37729, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without config data nothing is applied, so the views keep their layout defaults.
		if (getConfig() == null || getConfig().getData() == null) {
			return;
		}
		RealPersonVerifyVo vo = getConfig().getData();
		backgroundImage.setImageURI(vo.imageUrl);
		verifyButton.setText(vo.text);
		verifyButton.setTextColor(vo.textColor);
		// Horizontal padding is 8 on each side and vertical padding is 0, both converted from dp
		// by dp2px.
		verifyButton.setPadding(ServiceLocator.getResourceProvider().dp2px(8.0F),0,ServiceLocator.getResourceProvider().dp2px(8.0F),0);
		// A new drawable on each call replaces the button background, filled with
		// vo.backgroundColor and rounded with a 60 dp radius.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		//圆角
		gradientDrawable.setCornerRadius(ServiceLocator.getResourceProvider().dp2px(60.0F));
		gradientDrawable.setColor(vo.backgroundColor);
		verifyButton.setBackgroundDrawable(gradientDrawable);
	}

	@Override
	public void bindView(BaseDialog<RealPersonVerifyVo> baseDialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 37728, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		backgroundImage = view.findViewById(R.id.iv_background);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		verifyButton = view.findViewById(R.id.bt_verify);
		verifyButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37730, new Class[]{View.class}, Void.TYPE).isSupported){
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		if (v.getId() == R.id.bt_verify) {
			notifyEvent(1);
			dismissDialog();
		}else if (v.getId() == R.id.iv_close){
			notifyEvent(2);
			dismissDialog();
		}
		NBSActionInstrumentation.onClickEventExit();
	}


	/**
	 * Plain value object read by initViews. backgroundColor is looked up through ServiceLocator
	 * when each instance is created, and textColor starts as white unless the caller sets it.
	 */
	public static class RealPersonVerifyVo {
		public String imageUrl;

		public String text;

		public int backgroundColor = ServiceLocator.getColorProvider().getColor(R.color.real_person_verify_dialog_btn_color);

		public int textColor = Color.WHITE;
	}
}
