/*
 * Horizontal control bar for a capture screen that inflates a layout holding a photo/record
 * button, a record-video button, and delete, next-step and upload-from-phone buttons, and forwards
 * their taps to one MultiCamOperationListener. setRecordMode picks which record button is shown,
 * and setRecordTime decides which side buttons are visible from the recorded length. Enabled state
 * is shown through alpha: 1 when enabled and 0.2 when disabled.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.media.util.TextViewStyler;
import com.ralsavex.uilib.common.ZZTextView;

import app.lib.util.AppHolder;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@NBSInstrumented
public class MultiCamOperationLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Patch hook shared by every PatchProxy check here, including the one inside the anonymous Rx
	 * action; a handled call returns before the body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ZZTextView deleteVideoClipBtn, nextStepBtn, chooseFromStoreBtn;// 删除视频片段、下一步、从手机上传

	private int recordMode;// 录制模式

	private MultiMediaRecordButton recordButton; // 视频拍摄模式的拍照和录制按钮

	/**
	 * Last value given to setRecordTime; setRecordMode(3) reapplies it to restore the side
	 * buttons.
	 */
	private long recordTime;// 视频长度

	private long maxRecordTime; // 最大视频长度

	/**
	 * Stored so that setRecordTime(0) can restore the upload button's visibility after recording
	 * has hidden it.
	 */
	private boolean allowChooseFromStore; // 是否允许选择手机已有视频

	private MultiCamOperationListener operationListener;

	private RecordVideoWithClickButton recordVideoBtn; // 录制按钮


	private int iconSize;// 按钮中图标的大小

	public MultiCamOperationLayout(final Context context) {
		// The one- and two-argument constructors chain to the three-argument one, so setup runs
		// exactly once.
		this(context, null);
	}

	public MultiCamOperationLayout(final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiCamOperationLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Must be set before initViews, which styles the delete and confirm buttons with iconSize;
		// computed from 28.0f through dp2px.
		iconSize = AppHolder.dimenHelper.dp2px(28.0f);
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7034, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		inflate(getContext(), R.layout.sb, this);
		recordButton = findViewById(R.id.bcm);
		recordVideoBtn = findViewById(R.id.avb);
		int color = AppHolder.resHelper.getColor(R.color.h8);

		deleteVideoClipBtn = findViewById(R.id.or);
		deleteVideoClipBtn.setOnClickListener(this);
		styleDeleteBtn(R.drawable.fh,color);

		nextStepBtn = findViewById(R.id.an8);
		styleConfirmBtn(R.drawable.a08,color);

		chooseFromStoreBtn = findViewById(R.id.k3);
		chooseFromStoreBtn.setOnClickListener(this);

		// throttleFirst passes the first tap and drops the rest for one second: taps at 0 ms and
		// 400 ms give one onNextStep call, and a tap at 1200 ms gives a second.
		RxView.clicks(nextStepBtn)
				.throttleFirst(1L, TimeUnit.SECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(final Void aVoid) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 7043, new Class[]{Void.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						if (operationListener != null) {
							operationListener.onNextStep();
						}
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});
	}

	public void styleDeleteBtn(@DrawableRes int icon, @ColorInt int color) {
		if (PatchProxy.proxy(new Object[]{icon, color}, this, changeQuickRedirect, false, 7035, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Passes the fixed label, the color, the icon, and iconSize as both width and height to
		// TextViewStyler; styleConfirmBtn does the same for the next-step button.
		TextViewStyler.applyStyle(deleteVideoClipBtn,"删除",color,icon,iconSize,iconSize);
	}

	public void styleConfirmBtn(@DrawableRes int icon, @ColorInt int color) {
		if (PatchProxy.proxy(new Object[]{icon, color}, this, changeQuickRedirect, false, 7036, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		TextViewStyler.applyStyle(nextStepBtn,"确认",color,icon,iconSize,iconSize);
	}

	/**
	 * 获取删除视频的按钮
	 */
	public ZZTextView getDeleteVideoClipBtn() {
		return deleteVideoClipBtn;
	}

	public RecordVideoWithClickButton getRecordVideoBtn() {
		return recordVideoBtn;
	}

	@Override
	public void onClick(final View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7037, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// The delete and upload-from-phone buttons are handled here; next-step taps come from the
		// stream set up in initViews.
		switch (v.getId()) {
		case R.id.or: // 删除片段按钮
			if (operationListener != null) {
				operationListener.onDeleteClip();
			}
			break;
		case R.id.k3: // 从手机上传按钮
			if (operationListener != null) {
				operationListener.onChooseFromStore();
			}
			break;
		}
		// Exit runs on both return paths, so each instrumentation enter is matched; ids other than
		// the two cases do nothing.
		NBSActionInstrumentation.onClickEventExit();
	}

	public interface MultiCamOperationListener {
		void onNextStep();

		void onDeleteClip();

		void onChooseFromStore();
	}

	/**
	 * 设置是否显示从手机上传视频的按钮
	 */
	public void setAllowChooseFromStore(boolean allow) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(allow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7033, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		this.allowChooseFromStore = allow;
		// Hiding uses INVISIBLE, not GONE, so the button keeps its space and the row does not
		// shift.
		if (allow) {
			chooseFromStoreBtn.setVisibility(View.VISIBLE);
		} else {
			chooseFromStoreBtn.setVisibility(View.INVISIBLE);
		}
	}

	public void setDeleteClipBtnEnabled(boolean enabled) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7040, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Returns early when the state already matches, so repeated calls leave alpha and enabled
		// untouched.
		if (enabled == deleteVideoClipBtn.isEnabled()) {
			return;
		}
		if (enabled) {
			deleteVideoClipBtn.setAlpha(1f);
			deleteVideoClipBtn.setEnabled(true);
		} else {
			deleteVideoClipBtn.setAlpha(0.2f);
			deleteVideoClipBtn.setEnabled(false);
		}
	}

	public void setMultiCamOperationListener(MultiCamOperationListener operationListener) {
		this.operationListener = operationListener;
	}

	public void setNextStepBtnEnabled(boolean enabled) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7039, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Same pattern as the delete button: skip when unchanged, otherwise set alpha 1 or 0.2
		// together with enabled.
		if (enabled == nextStepBtn.isEnabled()) {
			return;
		}
		if (enabled) {
			nextStepBtn.setAlpha(1f);
			nextStepBtn.setEnabled(true);
		} else {
			nextStepBtn.setAlpha(0.2f);
			nextStepBtn.setEnabled(false);
		}
	}

	public void setRecordBtnBackground(Drawable drawable) {
		if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 7042, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
			return;
		}
		recordButton.setBackground(drawable);
	}

	public void setRecordMode(int mode) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(mode)}, this, changeQuickRedirect, false, 7041, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.recordMode = mode;
		recordButton.setMode(mode);
		// Mode 3 hides the tap/long-press button, shows recordVideoBtn in its mode 2, and
		// reapplies recordTime to set the side buttons; any other mode hides delete, next and
		// upload and shows recordButton instead.
		if (recordMode == 3) {
			setRecordTime(recordTime);
			recordButton.setVisibility(GONE);
			recordVideoBtn.setRecordMode(2);
			recordVideoBtn.setVisibility(VISIBLE);
		} else {
			deleteVideoClipBtn.setVisibility(INVISIBLE);
			nextStepBtn.setVisibility(INVISIBLE);
			nextStepBtn.setEnabled(true);
			chooseFromStoreBtn.setVisibility(INVISIBLE);
			recordButton.setVisibility(VISIBLE);
			recordVideoBtn.setRecordMode(1);
			recordVideoBtn.setVisibility(GONE);
		}
	}

	/**
	 * 设置已录制的视频时长，并据此更新按钮的可见性
	 *
	 * @param recordTime 视频总长度
	 */
	public void setRecordTime(long recordTime) {
		if (PatchProxy.proxy(new Object[]{Long.valueOf(recordTime)}, this, changeQuickRedirect, false, 7038, new Class[]{long.class}, Void.TYPE).isSupported) {
			return;
		}
		this.recordTime = recordTime;
		// Zero hides next and delete and leaves the upload button to allowChooseFromStore; any
		// non-zero time, below or at maxRecordTime alike, shows next and delete and hides upload.
		if (recordTime == 0) {
			nextStepBtn.setVisibility(INVISIBLE);
			deleteVideoClipBtn.setVisibility(INVISIBLE);
			setAllowChooseFromStore(allowChooseFromStore);
		} else if (recordTime >= maxRecordTime) {
			nextStepBtn.setVisibility(VISIBLE);
			deleteVideoClipBtn.setVisibility(VISIBLE);
			chooseFromStoreBtn.setVisibility(INVISIBLE);
		} else {
			nextStepBtn.setVisibility(VISIBLE);
			deleteVideoClipBtn.setVisibility(VISIBLE);
			chooseFromStoreBtn.setVisibility(INVISIBLE);
		}

	}

	public void setRecordVideoWithBtnState(int state) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 7032, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Forwards the state straight to recordVideoBtn without storing it here.
		recordVideoBtn.setState(state);
	}
}
