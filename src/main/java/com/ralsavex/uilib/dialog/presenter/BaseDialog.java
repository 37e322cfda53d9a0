/*
 * Base class for dialog content controllers. Setters receive the fragment, dialog, callbacks,
 * config and listener. createView inflates getLayoutId into the container, then runs bindView and
 * initViews. The notify methods wrap a code in a DialogEvent. They attach the fragment as the
 * event's page when it is a DialogPage, then pass the event to the callbacks. dismissDialog
 * detaches the Dismissable listener unless DialogGuards.blockCancel is set. After that, close
 * sends no events.
 */
package com.ralsavex.uilib.dialog.presenter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.uilib.dialog.animation.Dismissable;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.event.DialogGuards;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.page.DialogPageTag;

/**
 * 对话框内容控制器的基类，定义对外接口
 */

public abstract class BaseDialog<T> implements DialogPresenter<T>, View.OnClickListener {

	/**
	 * Only a Dismissable is stored here. dismissDialog clears it, and close and onBind see whether
	 * it is still set.
	 */
	protected Dismissable listener;

	protected DialogCallbacks callbacks;

	private Context context;

	private View rootView;

	private Fragment fragment;

	private Dialog dialog;

	protected DialogParams<T> config;

	private DialogPageTag pageHost;

	/**
	 * The default has an empty onCancel. close calls cancel on whatever is stored here, and skips
	 * the call if a subclass sets this to null.
	 */
	protected ICancellable cancellable = new ICancellable() {

		@Override
		public void onCancel() {
		}
	};

	public DialogCallbacks getCallbacks() {
		return callbacks;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public DialogParams<T> getConfig() {
		return config;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Null when no config is set, and that null is passed on to onTagResult.
	 */
	@Nullable
	public String getConfigKey() {
		return config == null ? null : config.getTag();
	}

	public abstract int getLayoutId();

	public abstract void bindView(BaseDialog<T> diaLog, @NonNull View root);

	public abstract void initViews();

	public Dismissable getListener() {
		return listener;
	}

	@Override
	public void setListener(Object listener) {
		// Any other object, null included, leaves the previous listener in place.
		if (listener instanceof Dismissable) {
			this.listener = (Dismissable) listener;
		}
	}

	@Override
	public final View createView(ViewGroup viewGroup) {
		// The context is taken from the container, so getContext2 returns null until createView
		// has run.
		context = viewGroup.getContext();
		// With attachToRoot false, the view gets the container's layout params but is only
		// returned, not added. bindView runs before initViews so views are bound before they are
		// set up.
		rootView = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(), viewGroup, false);
		bindView(this, rootView);
		initViews();
		return rootView;
	}

	@Override
	public void setPageHost(DialogPageTag pageHost) {
		this.pageHost = pageHost;
	}

	@Override
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void setCallbacks(DialogCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void close(int closeCode) {
		// This runs before the listener check, so cancel is called even when no listener or
		// callbacks remain.
		if (cancellable != null) {
			cancellable.cancel();
		}
		// Events go out only while a listener is attached. After dismissDialog, close sends
		// nothing.
		if (listener != null && getCallbacks() != null) {
			// The event carries the fixed code 1000 rather than closeCode. Unlike the notify
			// methods, only onEvent and onTagResult are called here.
			DialogEvent event = DialogEvent.ofCode(1000);
			if (fragment instanceof DialogPage) {
				event.setPage((DialogPage) fragment);
			}
			getCallbacks().onEvent(event);
			getCallbacks().onTagResult(event, getConfigKey());
		}
	}

	@Override
	public void start() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void setConfig(DialogParams<T> config) {
		this.config = config;
	}

	/*--------------------控制器对外直接调用的接口----------------------*/

	/**
	 * 取消监听事件回调；处于屏蔽取消状态时不做处理
	 */
	@Override
	public void dismissDialog() {
		if (listener != null) {
			// While blockCancel is set, the listener stays attached, so later close calls still
			// send events.
			if (DialogGuards.blockCancel) {
				return;
			}
			// The listener is dropped after dismissing, so a second call does nothing. The shared
			// static backResultCode on DialogFragmentV2 is then overwritten.
			listener.dismiss(null);
			listener = null;
			DialogFragmentV2.backResultCode = 103;
		}
	}

	/**
	 * 取消事件监听回调
	 */
	public void closeDialog() {
		// Same as dismissDialog, under the same blockCancel rule.
		dismissDialog();
	}

	/**
	 * 以事件码创建事件并分发给回调
	 */
	public void notifyEvent(int code) {
		DialogEvent event = DialogEvent.ofCode(code);
		// With no callbacks set, the event is built and then dropped.
		if (getCallbacks() != null) {
			if (fragment instanceof DialogPage) {
				event.setPage((DialogPage) fragment);
			}
			// Dispatch order is onEvent, onTagResult, onBind, then onResult. onBind may get a
			// null listener after dismissDialog.
			getCallbacks().onEvent(event);
			getCallbacks().onTagResult(event, getConfigKey());
			getCallbacks().onBind(event, getListener());
			// onResult is skipped when no config is set. It receives the config's data, not
			// anything carried by the event.
			if (getConfig() != null) {
				getCallbacks().onResult(event, getConfig().getData());
			}
		}
	}

	/**
	 * 以事件码及数据对象创建事件并分发给回调
	 */
	public void notifyEventWithData(int code, Object data) {
		// Same dispatch as notifyEvent. event.getData returns this data, while onResult still gets
		// the config's data.
		DialogEvent event = DialogEvent.ofData(code, data);
		if (getCallbacks() != null) {
			if (fragment instanceof DialogPage) {
				event.setPage((DialogPage) fragment);
			}
			getCallbacks().onEvent(event);
			getCallbacks().onTagResult(event, getConfigKey());
			getCallbacks().onBind(event, getListener());
			if (getConfig() != null) {
				getCallbacks().onResult(event, getConfig().getData());
			}
		}
	}

	/**
	 * 以事件码及返回编码创建事件并分发给回调
	 */
	public void notifyEventWithText(int code, String tag) {
		// Same dispatch as notifyEvent. The tag travels inside the event, while onTagResult
		// receives the config's tag, so the two can differ.
		DialogEvent event = DialogEvent.ofText(code, tag);
		if (getCallbacks() != null) {
			if (fragment instanceof DialogPage) {
				event.setPage((DialogPage) fragment);
			}
			getCallbacks().onEvent(event);
			getCallbacks().onTagResult(event, getConfigKey());
			getCallbacks().onBind(event, getListener());
			if (getConfig() != null) {
				getCallbacks().onResult(event, getConfig().getData());
			}
		}
	}

	public ICancellable getCancellable() {
		return cancellable;
	}

	/**
	 * Null before createView.
	 */
	public Context getContext2() {
		return context;
	}

	@Override
	public void onClick(View v) {
		//自动化埋点
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
	}
}
