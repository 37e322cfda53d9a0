/*
 * Sends text content to a judge request and acts on the verdict, either navigating to a returned
 * link or showing a result dialog, while an optional listener is told when to show and hide
 * loading. Scan results arrive through onQRScanResult, which accepts a result only when its
 * bundled token equals the one made at construction, unregisters this instance from the router and
 * passes the text to recognize with source 2. recognizeForUser and recognizeFrom store touid and
 * from in fields before calling recognize, and the asynchronous callback reads those fields when
 * it fires. Most methods first hand the call to the patch proxy and return at once when it reports
 * the call as handled.
 */
package com.ralsavex.uilib.zzcommand;

import com.ralsavex.hunter.R;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.event.DialogFlags;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;

@ApiController(module = "main",controller = "QRScan")
public class QrScanController {
	/**
	 * Redirect object passed to every PatchProxy.proxy call in this class, including those inside
	 * the anonymous classes, which resolve this name to this static field.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Held weakly so this controller does not keep the activity reachable; get() returns null once
	 * it has been collected, which the dialog and routing paths check before use.
	 */
	private WeakReference<FragmentActivity> activityRef;
	private DialogPage pageDialog;
	private DialogPage resultDialog;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the controller, so
	 * construction needs a thread with a Looper, and delayed dialogs run on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Decimal string of the construction time in milliseconds; onQRScanResult drops results whose
	 * token differs.
	 */
	private String scanToken;
	private ScanStateListener listener;
	/**
	 * Caller-chosen origin code: it is logged with each event and stored as the result dialog's
	 * tag, and the value 3 makes the success path copy touid into the result.
	 */
	private int from;
	private boolean pageDialogOpen = false;
	/**
	 * True from the moment a result dialog is shown until the dialog reports event code 1000.
	 */
	private boolean resultShowing = false;
	private String touid;

	public QrScanController(FragmentActivity activity,int from){
		activityRef = new WeakReference<>(activity);
		// A construction time of 12345 ms gives the token "12345".
		scanToken = String.valueOf(System.currentTimeMillis());
		this.from = from;
	}

	/**
	 * Defers showResultDialog by 100 ms through the handler, so the dialog is built on the
	 * handler's thread after handleResult has issued the page dialog close; a null vo is still
	 * posted and is then dropped by showResultDialog.
	 */
	private void showResultDelayed(final JudgeContentVo vo){
		if(PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 39921, new Class[]{JudgeContentVo.class}, Void.TYPE).isSupported) {
			return;
		}
		handler.postDelayed(new Runnable() {
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			@Override
			public void run() {
				// The pre and post instrumentation calls bracket run, and the early-return branch
				// also calls the post hook so the two stay paired.
				NBSRunnableInstrumentation.preRunMethod(this);
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39932, new Class[0], Void.TYPE).isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
				showResultDialog(vo);
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		},100);
	}

	/**
	 * Maps result-dialog event codes to state changes: 1000 clears the dialog reference and the
	 * showing flag, 1 and 2 forward to the listener's show and hide loading, and -1 closes the
	 * open dialog; any other code is ignored.
	 */
	private void handleResultAction(DialogEvent event){
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39916, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
			return;
		}
		int evtCode = event.getCode();
		switch (evtCode){
			case 1000:
				// 结果弹窗已关闭
				resultDialog = null;
				resultShowing = false;
				break;
			case 1:
				if(listener != null){
					listener.showLoading();
				}
				break;
			case 2:
				if(listener != null){
					listener.hideLoading();
				}
				break;
			case -1:
				if(resultDialog != null){
					// Closing does not clear resultDialog here; the reference is dropped only when
					// code 1000 arrives.
					resultDialog.close();
				}
				break;
		}
	}

	private void showResultDialog(JudgeContentVo vo){
		if(PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 39915, new Class[]{JudgeContentVo.class}, Void.TYPE).isSupported) {
			return;
		}
		FragmentActivity activity = activityRef.get();
		// Skips the dialog when the activity is gone or finishing, when the global
		// DialogFlags.blockCancel flag is set, or when there is no verdict; resultShowing is then
		// left unchanged.
		if (activity == null || activity.isFinishing() || DialogFlags.blockCancel || vo == null) {
			return;
		}
		logEvent("zzCmdResultDialogShow", "from", String.valueOf(from), "result", vo.getResultTitle());
		resultShowing = true;
		// Builds a dialog carrying vo as data and from as its tag; it is not cancelable but does
		// close on back, and each event passed to onEvent goes through handleResultAction.
		resultDialog = DialogBuilder.create()
				.setTag("zzCommandControllerResultDialog")
				.setConfig(new DialogParams<JudgeContentVo>().setData(vo).setTag(String.valueOf(from)))
				.setSettings(new DialogLayoutConfig()
						.setCancelable(false)
						.setCloseOnBack(true)
						.setGravity(0))
				.setCallbacks(new DialogCallbacks() {
					@Override
					public void onEvent(DialogEvent event) {
						if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39928, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
							return;
						}
						handleResultAction(event);
					}
				})
				.show(activity.getSupportFragmentManager());
	}

	/**
	 * Drops the event when action is null or empty; otherwise forwards it under the fixed group
	 * "zzCmdDialog", with pairs as alternating keys and values, e.g. ("from", "3", "source", "2").
	 */
	public static void logEvent(String action, String... pairs) {
		if(PatchProxy.proxy(new Object[]{action, pairs}, null, changeQuickRedirect, true, 39922, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		if(TextUtils.isEmpty(action)){
			return;
		}
		LegoLog.logEvent(ServiceLocator.app().getContext(), "zzCmdDialog", action, pairs);
	}

	/**
	 * Starts loading, logs the request, then posts content as the judge request with no
	 * cancellable; the answer arrives in the callback below, which reads listener, from, touid and
	 * activityRef as they are at that time, not as they were when this call was made.
	 */
	public void recognize(String content,int source){
		if (PatchProxy.proxy(new Object[]{content, new Integer(source)}, this, changeQuickRedirect, false, 39918, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(listener != null){
			listener.showLoading();
		}
		logEvent("zzCmdRecogizeContent", "from", String.valueOf(from), "source", String.valueOf(source));
		FormRequestEntity.get()
				.addReqParamInfo(JudgeContentRequest.class)
				.setJudgeContent(content)
				.requestJudge(null,new ResultCallback<JudgeContentVo>() {
					@Override
					public void onError(String error) {
						if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 39930, new Class[]{String.class}, Void.TYPE).isSupported) {
							return;
						}
						if(listener != null){
							listener.hideLoading();
						}
						// Non-empty server text with a live activity is shown as an alert toast;
						// otherwise the fixed network-error string is shown as a notice.
						if(!ServiceLocator.string().isEmpty(error, false)
								&& activityRef.get() != null){
							ToastBuilder.fromText(activityRef.get(), error, CroutonStyle.ALERT).show();
						}else{
							ToastBuilder.fromRes(activityRef.get(), R.string.dialog_zzcommand_network_error, CroutonStyle.NOTICE).show();
						}
					}

					@Override
					public void onSuccess(JudgeContentVo o) {
						if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 39931, new Class[]{Object.class}, Void.TYPE).isSupported) {
							return;
						}
						handleResult(o);
					}
					public void handleResult(JudgeContentVo vo){
						if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 39929, new Class[]{JudgeContentVo.class}, Void.TYPE).isSupported) {
							return;
						}
						if(listener != null){
							listener.hideLoading();
						}

						// Any open page dialog is closed and forgotten before the verdict is acted
						// on, so it does not stay under the result dialog or the new screen.
						if(pageDialog != null){
							pageDialogOpen = false;
							pageDialog.close();
							pageDialog = null;
						}

						// Only a "schoolBook" verdict with a non-empty jump URL is routed; a
						// different judge type, a missing URL or a null vo all fall to the dialog
						// branch.
						if(activityRef.get() != null
								&& vo != null
								&& "schoolBook".equals(vo.getJudgeType())
								&& !TextUtils.isEmpty(vo.getJumpUrl())){
							// 通过路由跳转
							RouteHelper.fromUri(Uri.parse(vo.getJumpUrl())).navigate(activityRef.get());
						}else{
							// touid is whatever recognizeForUser stored last, and it is null if
							// that method was never called.
							if (from == 3 && vo != null) {
								vo.setTouid(touid);
							}
							showResultDelayed(vo);
						}
					}

				});
	}

	/**
	 * The new from stays in the field, so it also applies to later plain recognize calls.
	 */
	public void recognizeFrom(String content,int source,int from){
		if (PatchProxy.proxy(new Object[]{content, new Integer(source), new Integer(from)}, this, changeQuickRedirect, false, 39919, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.from = from;
		recognize(content, source);
	}

	public void recognizeForUser(String content,int source, int from,String touid){
		if (PatchProxy.proxy(new Object[]{content, new Integer(source), new Integer(from), touid}, this, changeQuickRedirect, false, 39920, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.touid = touid;
		recognizeFrom(content, source, from);
	}

	/**
	 * Router entry for the "result" action, marked not to run on a work thread.
	 */
	@ApiMethod(action = "result",workThread = false)
	public void onQRScanResult(ApiRequest request){
		if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 39917, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		if(request == null || request.getParams() == null){
			return;
		}
		Bundle params = request.getParams();
		String token = params.getString("token");
		// A mismatched or missing token means the result belongs to another scan, so it is ignored
		// and the registration is kept.
		if(!ServiceLocator.string().isEqual(token, scanToken)){
			return;
		}
		// Unregistering happens before the content check, so a matching result with empty text
		// still ends this controller's registration.
		ApiRouter.getInstance().unregister(this);
		String content = params.getString("result");
		if(!TextUtils.isEmpty(content)){
			recognize(content,2);
		}
	}

	public void setListener(ScanStateListener listener) {
		this.listener = listener;
	}

	/**
	 * showLoading is called when recognize starts and on dialog code 1; hideLoading is called on
	 * request error, on success and on dialog code 2.
	 */
	public interface ScanStateListener{
		void showLoading();
		void hideLoading();
	}
}
