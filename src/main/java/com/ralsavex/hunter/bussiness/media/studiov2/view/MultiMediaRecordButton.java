/*
 * Image button whose gesture depends on mode: in mode 2 a tap asks CapturePictureListener to
 * capture, and in mode 3 a long press asks RecordVideoListener to start recording, while lifting
 * the finger or a cancelled touch stops it. isRecording links the two paths, so onStopRecord is
 * called only after onStartRecord succeeded, and at most once per start.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.hunter.media.record.listener.CapturePictureListener;
import com.ralsavex.hunter.media.record.listener.RecordVideoListener;
import com.ralsavex.uilib.image.ZZImageView;

/**
 * 上传视频时的录制和拍照按钮
 */
public class MultiMediaRecordButton extends ZZImageView {

	public static ChangeQuickRedirect changeQuickRedirect;
	private CapturePictureListener capturePictureListener;
	private RecordVideoListener recordVideoListener;
	/**
	 * Set by the long-press handler and cleared in onTouchEvent once onStopRecord has been called.
	 */
	private boolean isRecording = false;

	private int mode;

	private View.OnClickListener capturePictureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			NBSActionInstrumentation.onClickEventEnter(v);
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7047, new Class[]{View.class}, Void.TYPE).isSupported) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			if (capturePictureListener != null) {
				capturePictureListener.onCapture();
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	private View.OnLongClickListener recordLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(final View v) {
			NBSActionInstrumentation.onLongClickEventEnter(v);
			PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7048, new Class[]{View.class}, Boolean.TYPE);
			if (result.isSupported) {
				boolean handled = (Boolean) result.result;
				NBSActionInstrumentation.onLongClickEventExit();
				return handled;
			}
			// Recording counts as started only when a listener exists and onStartRecord returns
			// true; otherwise the later finger lift does nothing.
			isRecording = recordVideoListener != null && recordVideoListener.onStartRecord();
			NBSActionInstrumentation.onLongClickEventExit();
			// Returning true consumes the long press, so no click follows when the finger lifts.
			return true;
		}
	};

	public MultiMediaRecordButton(final Context context) {
		this(context, null);
	}

	public MultiMediaRecordButton(final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiMediaRecordButton(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setCapturePictureListener(CapturePictureListener capturePictureListener) {
		this.capturePictureListener = capturePictureListener;
	}

	public void setMode(int mode) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(mode)}, this, changeQuickRedirect, false, 7045, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.mode = mode;
		// Each mode installs one listener and clears the other; any other value leaves the earlier
		// listeners in place.
		if (mode == 2) {
			setOnClickListener(capturePictureClickListener);
			setOnLongClickListener(null);
		} else if (mode == 3) {
			setOnClickListener(null);
			setOnLongClickListener(recordLongClickListener);
		}
	}

	public void setRecordVideoListener(RecordVideoListener recordVideoListener) {
		this.recordVideoListener = recordVideoListener;
	}

	/**
	 * 当手指抬起或触摸取消时，停止录制
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An applied patch may replace this handler and supply the returned boolean.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7046, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The stop check runs before delegating and does not consume the event.
		if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
			if (isRecording && recordVideoListener != null) {
				recordVideoListener.onStopRecord();
				isRecording = false;
			}
		}
		// super must still run, because it detects taps and long presses and calls the listeners
		// set in setMode.
		return super.onTouchEvent(event);
	}
}
