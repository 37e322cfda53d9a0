/*
 * Lets the user edit a single line of caption text for a video, pick its color, and submit it
 * after a server-side word check. initViews reads a BubbleEditorParams from the dialog config, and
 * an InputFilter caps the length and drops newlines. afterTextChanged keeps the counter current,
 * and onColorPicked writes the color back into the same params object. Pressing complete stores
 * the text in params and sends a check request. showCheckResult then either shows the returned tip
 * and keeps the dialog open, or hands params back through notifyEventWithData and dismisses. The
 * keyboard is opened by a delayed task posted in bindView and cancelled in dismissDialog.
 */
package com.ralsavex.shortvideo.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import app.im.request.CheckContentRequest;
import com.ralsavex.module.im.vo.BannedVo;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.view.ZZColorPaletteView;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.util.interf.RunWorkThread;

import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.CustomToast;
import app.lib.uikit.toast.ToastBuilder;
import keyboard.util.KeyboardUtils;

/**
 * 视频编辑--文本输入
 *
 */
@DialogDataType(name = "SVBubbleEditorDialog")
@NBSInstrumented
public class BubbleEditorDialog extends BaseDialog
		implements View.OnClickListener, TextWatcher, ZZColorPaletteView.OnColorPickerChangeListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	private ZZTextView violateWordTipView;
	private ZZTextView editCounterView;
	private ZZEditText editorView;

	/**
	 * Starts white; initViews replaces it with the params color unless that color is -1.
	 */
	private int textColor = Color.WHITE;
	/**
	 * The caller's object, shared: the color and text are written into it, and the same instance
	 * is returned on success.
	 */
	private BubbleEditorParams params;
	/**
	 * Makes the colorSelected event fire at most once per dialog instance.
	 */
	private boolean colorChanged;
	/**
	 * Copied from params in initViews and read by both the input filter and the counter.
	 */
	private int maxLength;

	@Override
	public int getLayoutId() {
		return R.layout.layout_sv_bubble_editor;
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34006, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (getConfig() == null || getConfig().getData() == null){
			return;
		}
		// The data must be a BubbleEditorParams; any other non-null type fails this cast.
		params = (BubbleEditorParams) getConfig().getData();
		maxLength = params.getMaxLength();
		editorView.setText(params.getText());
		editorView.setSelection(editorView.getText().length());
		// -1 is also the int value of Color.WHITE, so this branch only skips a color that equals
		// the default anyway.
		if (params.getTextColor() != -1) {
			textColor = params.getTextColor();
		}
		editorView.setTextColor(textColor);
		// Selecting all lets the first keystroke replace the preset text; the filter is attached
		// after setText, so preset text longer than maxLength is not trimmed.
		editorView.selectAll();
		//限制最大字数
		editorView.setFilters(new InputFilter[]{new InputFilter() {
			public static ChangeQuickRedirect changeQuickRedirect;

			/**
			 * 自定义过滤方法，限定最多能输入的字符个数
			 */
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				PatchProxyResult obj = PatchProxy.proxy(new Object[]{source, start, end, dest, dstart, dend}, this, changeQuickRedirect, false, 34015, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
				if (obj.isSupported) {
					return (CharSequence) obj.result;
				}
				// A source holding any newline, typed or pasted, is dropped whole, not just the
				// newline.
				if (source.toString().contains("\n")) {
					return "";//忽略换行
				} else {
					// keep is the room left once the replaced range dend-dstart is freed. E.g.
					// maxLength 10, dest length 8 and nothing replaced give keep 2: pasting abcd
					// (start 0, end 4) returns ab, and typing one char returns null, which accepts
					// it as is. At 10 chars keep is 0 and the toast shows.
					int keep = maxLength - (dest.length() - (dend - dstart));
					if (keep <= 0) {
						ToastBuilder.makeToast("已达字数上限", CroutonStyle.NOTICE).show();
						return "";
					} else if (keep >= end - start) {
						return null; // keep original
					} else {
						keep += start;
						// A cut between a high and a low surrogate would leave half a character
						// pair, so the cut moves back one char; if that leaves nothing, the input
						// is dropped.
						if (Character.isHighSurrogate(source.charAt(keep - 1))) {
							--keep;
							if (keep == start) {
								return "";
							}
						}
						return source.subSequence(start, keep);
					}
				}
			}
		}});
	}

	@Override
	public void bindView(BaseDialog baseDialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 34004, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		violateWordTipView = view.findViewById(R.id.violate_word_tip);
		editCounterView = view.findViewById(R.id.edit_counter);
		editorView = view.findViewById(R.id.bubble_editor);
		// The editor is sized to half the screen width before layout.
		int halfScreenWidth = ServiceLocator.getDeviceInfo().getScreenWidth() / 2;
		editorView.getLayoutParams().width = halfScreenWidth;
		editorView.addTextChangedListener(this);
		ZZColorPaletteView picker = view.findViewById(R.id.color_picker);
		picker.setOnColorPickerChangeListener(this);
		view.findViewById(R.id.close).setOnClickListener(this);
		view.findViewById(R.id.complete).setOnClickListener(this);

		setSoftInputMode2(21);// adjustResize|stateAlwaysVisible
		// The keyboard opens after 150 ms. dismissDialog cancels the task if the dialog closes
		// first.
		getRootView().postDelayed(hideKeyboardTask, 150);
		RecordStats.reportEvent("liteVideoCaption", "editViewShow");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 34012, new Class[]{Editable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (editCounterView != null) {
			// Shows the current length over the limit, e.g. 3/20 for three chars with maxLength
			// 20.
			editCounterView.setText(String.format("%d/%d", s.length(), maxLength));
		}
	}

	@Override
	public void onColorPicked(ZZColorPaletteView view, int color) {
		if (PatchProxy.proxy(new Object[]{view, new Integer(color)}, this, changeQuickRedirect, false, 34011, new Class[]{ZZColorPaletteView.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Stored in params so the chosen color goes back to the caller with the text.
		params.setTextColor(color);
		editorView.setTextColor(color);
		if (!colorChanged) {
			colorChanged = true;
			RecordStats.reportEvent("liteVideoCaption", "colorSelected");
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34007, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		if (v.getId() == R.id.close) {
			dismissDialog();
		} else if (v.getId() == R.id.complete) {
			// The text is written into params before the check, so params holds it even when the
			// check rejects it.
			String text = editorView.getText().toString();
			params.setText(text);
			checkWords(text);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void dismissDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34010, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// After the base dismiss, this hides the keyboard, removes a keyboard task that has not
		// yet run, and resets the window's soft input mode.
		super.dismissDialog();
		if (getRootView() != null) {
			KeyboardUtils.hideKeyboard(getRootView());
			getRootView().removeCallbacks(hideKeyboardTask);
			hideKeyboardTask = null;
		}
		setSoftInputMode2(34);// adjustPan|stateHidden
	}

	/**
	 * Calls showKeyboard on the editor when run, skipping it if the editor field is null.
	 */
	private Runnable hideKeyboardTask = new Runnable() {

		public static ChangeQuickRedirect changeQuickRedirect;
		public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

		@Override
		public void run() {
			NBSRunnableInstrumentation.preRunMethod(this);
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34014, new Class[0], Void.TYPE).isSupported) {
				NBSRunnableInstrumentation.sufRunMethod(this);
				return;
			}
			if (editorView != null) {
				KeyboardUtils.showKeyboard(editorView);
			}
			NBSRunnableInstrumentation.sufRunMethod(this);
		}
	};

	private void checkWords(String text) {
		if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 34008, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Empty text, or a context that is not a BaseActivity, sends no request; the dialog then
		// stays open with no message.
		if (TextUtils.isEmpty(text) || !(getContext2() instanceof BaseActivity)) {
			return;
		}
		final BaseActivity activity = (BaseActivity) getContext2();
		// Marks the activity busy until showCheckResult clears it.
		activity.setOnBusy(true);
		FormRequestEntity.get().addReqParamInfo(CheckContentRequest.class)
				.setContent(text)
				.source(1005)
				.send(activity.getCancellable(), new IReqWithEntityCaller<BannedVo>() {

					public static ChangeQuickRedirect changeQuickRedirect;
					@Override
					@RunWorkThread(isMainThread = true)
					public void onSuccess(BannedVo vo, IRequestEntity requestEntity) {
						if (PatchProxy.proxy(new Object[]{vo, requestEntity}, this, changeQuickRedirect, false, 34016, new Class[]{BannedVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						// A result arriving after the activity's requests were cancelled is
						// ignored.
						if (activity.hasCancelCallback()) {
							return;
						}
						// A null response or an empty tip counts as passing the check.
						String banTip = vo == null ? null : vo.getTip();
						showCheckResult(banTip);
					}

					@Override
					@RunWorkThread(isMainThread = true)
					public void onError(ReqError reqError, IRequestEntity requestEntity) {
						if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34018, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						// Errors travel the same path as a ban tip, so they are shown and the
						// dialog stays open.
						showCheckResult("网络错误，请稍后重试");
					}

					@Override
					@RunWorkThread(isMainThread = true)
					public void onFail(ResponseErrorEntity errEntity, IRequestEntity requestEntity) {
						if (PatchProxy.proxy(new Object[]{errEntity, requestEntity}, this, changeQuickRedirect, false, 34017, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						// An empty or missing server message falls back to a generic one, so the
						// user always sees some text.
						String errMsg = errEntity == null ? null : errEntity.getRespErrorMsg();
						if (TextUtils.isEmpty(errMsg)) {
							errMsg = "服务端错误，请稍后重试";
						}
						showCheckResult(errMsg);
					}
				});
	}

	private void showCheckResult(String banTip){
		if (PatchProxy.proxy(new Object[]{banTip}, this, changeQuickRedirect, false, 34009, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// This also guards the error callbacks, which do not check for cancellation in their own
		// bodies.
		if (!(getContext2() instanceof BaseActivity) || ((BaseActivity) getContext2()).hasCancelCallback()) {
			return;
		}
		((BaseActivity) getContext2()).setOnBusy(false);
		if (!TextUtils.isEmpty(banTip)){
			CustomToast.makeTypedToast(ServiceLocator.getContextProvider().getApplicationContext(), banTip, 2).showImmediately();
			violateWordTipView.setText(banTip);
		} else {
			// Event type 1 with params carries the accepted text and color back; only this branch
			// closes the dialog.
			notifyEventWithData(1, this.params);
			dismissDialog();
		}
	}

	private void setSoftInputMode2(int softInputMode) {
		if (PatchProxy.proxy(new Object[]{softInputMode}, this, changeQuickRedirect, false, 34005, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The soft input mode is only set when the dialog's context is an Activity; otherwise the
		// call does nothing.
		if (getContext2() instanceof Activity) {
			((Activity) getContext2()).getWindow().setSoftInputMode(softInputMode);
		}
	}

	/**
	 * Carries the text, color and length limit into the dialog and the edited text and color back
	 * out; initViews reads it, and the dialog changes it in place.
	 */
	public static class BubbleEditorParams {
		private int textColor;
		private String text;
		private int maxLength;

		public String getText() {
			return text;
		}

		public int getMaxLength() {
			return maxLength;
		}

		public int getTextColor() {
			return textColor;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setMaxLength(int maxLength) {
			this.maxLength = maxLength;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}
	}

}
