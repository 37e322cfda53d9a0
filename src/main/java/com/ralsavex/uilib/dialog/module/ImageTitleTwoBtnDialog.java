/*
 * Shows a top image, a title and up to two buttons, all filled from the dialog config. bindView
 * runs first: it finds the views, attaches this class as their click listener and sizes the image
 * from ImageDialogVo. initViews then loads the image, picks the background and fills the title and
 * buttons. It relies on the fields that only bindView assigns. onClick turns each tap into an
 * event code for notifyEvent.
 */
package com.ralsavex.uilib.dialog.module;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogRegistry;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import util.lib.common.export.UtilExport;

/**
 * 图+标题+两个按钮
 */
@NBSInstrumented
@DialogDataType(name = "imageTitleLeftAndRightTwoBtnTypeAllHighDialogType")
public class ImageTitleTwoBtnDialog extends BaseDialog<ImageDialogVo> implements View.OnClickListener {
	/**
	 * Passed to every PatchProxy.proxy call in this class; when the result is supported, the
	 * method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private ZZImageView closeBtn;
	private ZZRelativeLayout rootLayout;
	private ZZLinearLayout linearLayout;
	private SimpleDraweeView topImage;
	private ZZTextView titleText;
	private ZZTextView operateOneBtn;
	private ZZTextView operateTwoBtn;

	@Override
	public void bindView(BaseDialog<ImageDialogVo> baseDialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{baseDialog,view}, this, changeQuickRedirect, false, 37643, new Class[]{BaseDialog.class,View.class}, Void.TYPE).isSupported) {
			return;
		}
		closeBtn = view.findViewById(R.id.common_dialog_close_btn);
		closeBtn.setOnClickListener(this);
		topImage = view.findViewById(R.id.common_dialog_top_image);
		topImage.setOnClickListener(this);
		rootLayout = view.findViewById(R.id.background);
		linearLayout = view.findViewById(R.id.common_dialog_linear_layout);
		titleText = view.findViewById(R.id.common_dialog_title_text);
		operateOneBtn = view.findViewById(R.id.common_dialog_operate_one_btn);
		operateOneBtn.setOnClickListener(this);
		operateTwoBtn = view.findViewById(R.id.common_dialog_operate_two_btn);
		operateTwoBtn.setOnClickListener(this);
		// Views and listeners are set before this check, so clicks still work without a config;
		// only the image sizing needs it.
		if (getConfig() == null) {
			return;
		}
		ImageDialogVo dialogVo = getConfig().getData();
		int adaptHeight = 0;
		if (dialogVo != null) {
			adaptHeight = dialogVo.getImageHeight();
		}
		int adaptWidth = (int) UtilExport.APP.getDimension(R.dimen.common_dialog_image_width);
		// A zero height, whether from the data or because dialogVo is null, falls back to the
		// dimen. For example, getImageHeight() returning 0 uses common_dialog_image_hight, while
		// 240 is kept as it is; the width always comes from its dimen.
		if (adaptHeight == 0) {
			adaptHeight = (int) UtilExport.APP.getDimension(R.dimen.common_dialog_image_hight);
		}
		ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
		// The existing params are changed in place with no setLayoutParams call; if the view has
		// none yet, sizing is skipped.
		if (layoutParams != null) {
			layoutParams.width = adaptWidth;
			layoutParams.height = adaptHeight;
		}
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37644, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (getConfig() == null) {
			return;
		}
		String title = getConfig().getTitle();
		getConfig().getContent();
		String[] items = getConfig().getItems();
		// For this dialog the subtitle field carries the image URL, which takes priority over
		// getUri().
		String imageUrl = getConfig().getSubTitle();
		Uri imageUri = getConfig().getUri();
		ImageDialogVo dialogVo = getConfig().getData();

		// When isEmptyOrNullLiteral is false for the subtitle, it is loaded as the image URL. Otherwise the
		// URI is tried, and with neither the image is hidden.
		if (!UtilExport.STRING.isEmptyOrNullLiteral(imageUrl, true)) {
			FrescoImageUtils.setImageUrlNoAutoPlay(topImage, imageUrl);
		} else if (imageUri != null) {
			FrescoImageUtils.setImageUriNoAutoPlay(topImage, imageUri);
		} else {
			topImage.setVisibility(View.GONE);
		}

		// The root and the image both get the same rounded no-background drawable.
		if (dialogVo != null && dialogVo.isNoBackground()) {
			rootLayout.setBackgroundResource(R.drawable.common_dialog_no_bg_with_rounded_rectangle);
			topImage.setBackgroundResource(R.drawable.common_dialog_no_bg_with_rounded_rectangle);
		}

		// A title that isEmptyOrNullLiteral reports as empty hides the title view instead of
		// showing it blank.
		if (UtilExport.STRING.isEmptyOrNullLiteral(title, true)) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setText(title);
		}


		// Only exactly two items fill the buttons, and none hides both. With one item, or three or
		// more, the buttons keep their layout text and a warning toast appears only when
		// DialogRegistry.isEnabled().
		if (items == null || items.length == 0) {
			operateOneBtn.setVisibility(View.GONE);
			operateTwoBtn.setVisibility(View.GONE);
		} else if (2 == items.length) {
			operateOneBtn.setText(items[0]);
			operateTwoBtn.setText(items[1]);
		} else if (1 == items.length) {
			if (DialogRegistry.isEnabled()) {
				Toast.makeText(UtilExport.APP.getAppContext(), "参数异常，必须有两个button", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (DialogRegistry.isEnabled()) {
				Toast.makeText(UtilExport.APP.getAppContext(), "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_dialog_layout_image_title_button_d;
	}

	/**
	 * Tracks the click first, then maps it to an event code. The operate buttons report 1001 and
	 * 1002 and always dismiss, the image reports 1005 and stays open, and close reports 1000 and
	 * dismisses.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37645, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		if (v.getId() == R.id.common_dialog_operate_one_btn) {
			notifyEvent(1001);
			dismissDialog();
		} else if (v.getId() == R.id.common_dialog_operate_two_btn) {
			notifyEvent(1002);
			dismissDialog();
		} else if (v.getId() == R.id.common_dialog_top_image) {
			notifyEvent(1005);
		} else if (v.getId() == R.id.common_dialog_close_btn) {
			notifyEvent(1000);
			dismissDialog();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
