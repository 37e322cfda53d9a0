/*
 * Builds a text dialog with a title, a content body, up to two action buttons and an optional
 * close icon, all driven by the dialog config. bindView stores the child views, hides the close
 * icon and sets this class as their click listener. initViews then reads texts and flags from
 * getConfig and lays them out, so it relies on bindView having run. When only a title or only
 * content is given, that single text is moved into the content view and centred with adjusted
 * margins, and the title view is hidden.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;

import app.util2.UtilsRegistry;

@NBSInstrumented
@DialogDataType(name = "titleContentLeftAndRightTwoBtnType")
public class TitleContentLeftRightTwoBtnDialog extends BaseDialog implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	protected ZZTextView titleText;
	protected ZZTextView contentText;
	protected ZZTextView operateOneButton;
	protected ZZTextView operateTwoButton;
	protected ZZImageView closeButton;
	protected View middleDivider;
	/**
	 * Starts as true and is overwritten from the config in initViews. It controls only whether the
	 * two operate buttons dismiss; the close button always dismisses.
	 */
	protected boolean dismissOnBtnClick = true;

	@Override
	public int getLayoutId() {
		return R.layout.uilib_common_dialog_layout_content;
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37564, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		if (getConfig() == null) {
			return;
		}
		// This replaces the GONE that bindView set, so the close icon shows only when the config
		// asks for it.
		closeButton.setVisibility(getConfig().isCloseButtonVisible() ? View.VISIBLE : View.GONE);
		dismissOnBtnClick = getConfig().isDismissOnBtnClick();
		String title = getConfig().getTitleText();
		Spanned spannedTitle = getConfig().getTitleSpanned();
		String content = getConfig().getContentText();
		Spanned spannedContent = getConfig().getContentSpanned();
		String[] buttonTexts = getConfig().getButtonTexts();

		// These stay null when both title and content are present, or when neither is, and the
		// normal branch below handles those cases. Example: an empty title with content "Saved"
		// sets realTitle to "Saved".
		String realTitle = null;
		Spanned realSpannedTitle = null;
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(spannedTitle) && (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(spannedContent))) {
			// 只有内容时，内容单独居中显示在内容区域
			realTitle = content;
			realSpannedTitle = spannedContent;
		}
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(spannedContent) && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(spannedTitle))) {
			// 只有标题时，标题单独居中显示在内容区域
			realTitle = title;
			realSpannedTitle = spannedTitle;
		}

		if (!TextUtils.isEmpty(realTitle) || !TextUtils.isEmpty(realSpannedTitle)) {
			titleText.setVisibility(View.GONE);
			// The text, margins and centring are applied only when the content view exists and its
			// layout params support margins. The plain string takes priority over the spanned one.
			if (contentText != null && contentText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				if (!TextUtils.isEmpty(realTitle)) {
					contentText.setText(realTitle);
				} else if (!TextUtils.isEmpty(realSpannedTitle)) {
					contentText.setText(realSpannedTitle);
				}
				contentText.setIncludeFontPadding(false);
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
				// The margins come from dimension resources and are truncated to int.
				// requestLayout makes the changed params take effect.
				layoutParams.topMargin = (int) UtilsRegistry.resourceUtils.getDimension(R.dimen.common_dialog_content_margin_top);
				layoutParams.bottomMargin = (int) UtilsRegistry.resourceUtils.getDimension(R.dimen.common_dialog_content_margin_bottom);
				contentText.setGravity(Gravity.CENTER_HORIZONTAL);
				contentText.requestLayout();
			}
		} else {
			// For both title and content, a plain string that is not empty wins over the spanned
			// version. Content is hidden only when both of its forms are missing.
			if (!UtilsRegistry.stringUtils.isEmptyString(title, false)) {
				titleText.setText(title);
			} else if (spannedTitle != null) {
				titleText.setText(spannedTitle);
			}

			if (UtilsRegistry.stringUtils.isEmptyString(content, false) && spannedContent == null) {
				contentText.setVisibility(View.GONE);
			} else if (!UtilsRegistry.stringUtils.isEmptyString(content, false)) {
				contentText.setText(content);
			} else if (spannedContent != null) {
				contentText.setText(spannedContent);
			}
		}

		// Null or empty texts hide both buttons. One text hides the second button. Two texts show
		// whichever are not empty. More than two shows a toast and leaves the buttons as the
		// layout set them.
		if (buttonTexts == null || buttonTexts.length == 0) {
			operateOneButton.setVisibility(View.GONE);
			operateTwoButton.setVisibility(View.GONE);
		} else if (1 == buttonTexts.length) {
			operateTwoButton.setVisibility(View.GONE);
			// A single button uses the full-width bottom background, and the divider is hidden
			// because there is nothing to separate.
			if (UtilsRegistry.stringUtils.isEmptyString(buttonTexts[0], false)) {
				operateOneButton.setVisibility(View.GONE);
				middleDivider.setVisibility(View.GONE);
			} else {
				operateOneButton.setText(buttonTexts[0]);
				operateOneButton.setBackgroundResource(R.drawable.common_dialog_bottom_button_background);
				middleDivider.setVisibility(View.GONE);
			}
		} else if (2 == buttonTexts.length) {
			// When both texts are empty, nothing is changed, so both buttons keep their layout
			// text and visibility.
			if (UtilsRegistry.stringUtils.isEmptyString(buttonTexts[0], false) && UtilsRegistry.stringUtils.isEmptyString(buttonTexts[1], false)) {
				// do nothing
			} else if (!UtilsRegistry.stringUtils.isEmptyString(buttonTexts[0], false) && UtilsRegistry.stringUtils.isEmptyString(buttonTexts[1], false))  {
				operateOneButton.setText(buttonTexts[0]);
				operateOneButton.setBackgroundResource(R.drawable.common_dialog_bottom_button_background);
				middleDivider.setVisibility(View.GONE);
				operateTwoButton.setVisibility(View.GONE);
			} else if (UtilsRegistry.stringUtils.isEmptyString(buttonTexts[0], false) && !UtilsRegistry.stringUtils.isEmptyString(buttonTexts[1], false))  {
				operateTwoButton.setText(buttonTexts[1]);
				operateTwoButton.setBackgroundResource(R.drawable.common_dialog_bottom_button_background);
				middleDivider.setVisibility(View.GONE);
				operateOneButton.setVisibility(View.GONE);
			} else {
				// When both buttons are shown, they keep their default backgrounds and the middle
				// divider stays visible.
				operateOneButton.setText(buttonTexts[0]);
				operateTwoButton.setText(buttonTexts[1]);
			}
		}else {
			//不能超过两个参数
			Toast.makeText(UtilsRegistry.resourceUtils.getAppContext(), "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void bindView(BaseDialog dialog, @NonNull View rootView) {
		if (PatchProxy.proxy(new Object[]{dialog, rootView}, this, changeQuickRedirect, false, 37563, new Class[]{BaseDialog.class, View.class},
				Void.TYPE).isSupported) {
			return;
		}

		// The casts require these ids to be ZZTextView or ZZImageView in the inflated layout,
		// otherwise a ClassCastException is thrown.
		titleText = (ZZTextView) rootView.findViewById(R.id.common_dialog_title_text);
		contentText = (ZZTextView) rootView.findViewById(R.id.common_dialog_content_text);

		operateOneButton = (ZZTextView) rootView.findViewById(R.id.common_dialog_operate_one_btn);
		operateOneButton.setOnClickListener(this);
		operateTwoButton = (ZZTextView) rootView.findViewById(R.id.common_dialog_operate_two_btn);
		operateTwoButton.setOnClickListener(this);

		closeButton = (ZZImageView) rootView.findViewById(R.id.common_dialog_close_btn);
		closeButton.setOnClickListener(this);
		// The icon stays hidden until initViews applies the config's visibility flag.
		closeButton.setVisibility(View.GONE);

		middleDivider = rootView.findViewById(R.id.common_dialog_btn_middle_divider);
	}

	/**
	 * Writes the content view directly, replacing what initViews set. This needs bindView to have
	 * run, otherwise contentText is null.
	 */
	public void setContentText(String content) {
		if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 37565, new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		contentText.setText(content);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37566, new Class[]{View.class},
				Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// The operate buttons send 1001 and 1002 and dismiss according to dismissOnBtnClick. The
		// close icon sends 1000 and always dismisses. Other views send nothing.
		if (v.getId() == R.id.common_dialog_operate_one_btn) {
			notifyEvent(1001);
			if (dismissOnBtnClick) {
				dismissDialog();
			}
		} else if (v.getId() == R.id.common_dialog_operate_two_btn) {
			notifyEvent(1002);
			if (dismissOnBtnClick) {
				dismissDialog();
			}
		} else if (v.getId() == R.id.common_dialog_close_btn) {
			notifyEvent(1000);
			dismissDialog();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
