/*
 * Describes a request to the "reportgeneral" path under CommandHolder.getCurrent(), whose response
 * body is ignored. The setters add body fields to the inherited entity and return this, so calls
 * can be chained before submit; each one does nothing when entity is null. submit sends the
 * request and turns its three outcomes into a ResultCallback: success becomes onSuccess(null), and
 * both failure kinds become onError with the same retry message.
 */
package com.ralsavex.uilib.zzcommand;

import com.ralsavex.hunter.R;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.util.interf.RunWorkThread;

import app.common.util.ServiceLocator;

public class ReportRequest extends IRequestDefinerImpl {
	/**
	 * Redirect object that each PatchProxy call here checks; when a call is handled, the patched
	 * result is returned in place of this code's own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public ReportRequest(){

	}

	@Override
	public String url () {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39898, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Plain concatenation with no separator added: a base of "a/" gives "a/reportgeneral",
		// while "a" gives "areportgeneral".
		return CommandHolder.getCurrent() + "reportgeneral";
	}

	@Override
	public boolean ignoreRespData () {
		// Tells the request layer not to use response data; submit passes null to onSuccess
		// regardless.
		return true;
	}

	public ReportRequest setReportContent(String reportContent){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{reportContent}, this, changeQuickRedirect, false, 39899, new Class[]{String.class}, ReportRequest.class);
		if (result.isSupported) {
			return (ReportRequest) result.result;
		}
		// reportContent is added as given, including null, unlike touid below.
		if(entity != null){
			entity.addBody("reportcontent",reportContent);
		}
		return this;
	}

	public ReportRequest setTouid(String touid){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{touid}, this, changeQuickRedirect, false, 39900, new Class[]{String.class}, ReportRequest.class);
		if (result.isSupported) {
			return (ReportRequest) result.result;
		}
		// A null touid adds no field at all.
		if(entity != null && touid != null){
			entity.addBody("touid",touid);
		}
		return this;
	}

	/**
	 * 上报类型，为空时使用"3"
	 * @param type
	 */
	public ReportRequest setReportType(String type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 39901, new Class[]{String.class}, ReportRequest.class);
		if (result.isSupported) {
			return (ReportRequest) result.result;
		}
		if(entity != null){
			// Null and empty both fall back to "3"; e.g. setReportType("") sends reporttype=3.
			if(TextUtils.isEmpty(type)){
				type = "3";
			}
			entity.addBody("reporttype",type);
		}
		return this;
	}

	/**
	 * cancellable is handed to send unchanged; when callback is null, every outcome is dropped.
	 */
	public void submit(ICancellable cancellable,final ResultCallback<Object> callback){
		if (PatchProxy.proxy(new Object[]{cancellable, callback}, this, changeQuickRedirect, false, 39902, new Class[]{ICancellable.class, ResultCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		send(cancellable, new IReqWithEntityCaller<Object>() {
			// Marks the callback to run on the main thread, so the ResultCallback is called there.
			@RunWorkThread(isMainThread = true)
			@Override
			public void onSuccess(Object o, IRequestEntity iRequestEntity) {
				if (PatchProxy.proxy(new Object[]{o, iRequestEntity}, this, changeQuickRedirect, false, 39903, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
					return;
				}
				if(callback != null){
					callback.onSuccess(null);
				}
			}

			@RunWorkThread(isMainThread = true)
			@Override
			public void onFail(ResponseErrorEntity e, IRequestEntity iRequestEntity) {
				if (PatchProxy.proxy(new Object[]{e, iRequestEntity}, this, changeQuickRedirect, false, 39904, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
					return;
				}
				if(callback != null){
					// The error entity is not inspected; the message is the retry string read
					// through the app context.
					callback.onError(ServiceLocator.app().getContext().getString(R.string.network_error_please_retry));
				}
			}

			@RunWorkThread(isMainThread = true)
			@Override
			public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
				if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 39905, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
					return;
				}
				if(callback != null){
					// Same retry message as onFail, so the caller receives identical text for a
					// request error and a server failure.
					callback.onError(ServiceLocator.app().getContext().getString(R.string.network_error_please_retry));
				}
			}
		});
	}
}
