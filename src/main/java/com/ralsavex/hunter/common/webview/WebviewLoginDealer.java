/*
 * Receives login results through onGetLoginResult, registered for the "success" action, and
 * reports each one to a single LoginCallback as success or failure.
 */
package com.ralsavex.hunter.common.webview;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.vo.LoginTypeInfoVo;
import com.ralsavex.router.api.anotation.ApiMethod;

import app.api.router.model.ApiRequest;

public class WebviewLoginDealer {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Only one callback is kept; setCallback replaces it, and while it is null results are
	 * dropped.
	 */
	private LoginCallback callback;
	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}
	public interface LoginCallback{
		void onLoginSuccess();
		void onLoginFailed();
	}
	@ApiMethod(action = "success", workThread = false)
	@Keep
	public void onGetLoginResult(ApiRequest loginEvent){
		if (PatchProxy.proxy(new Object[]{loginEvent}, this, changeQuickRedirect, false, 10177, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null event, null params or a missing "vo" parcel ends the call; otherwise
		// isLoginSuccess picks which callback method runs.
		if (loginEvent != null && loginEvent.getParams() != null) {
			LoginTypeInfoVo loginInfo =(LoginTypeInfoVo) loginEvent.getParams().getParcelable("vo");
			if(loginInfo == null){
				return;
			}
			if(callback != null){
				if(loginInfo.isLoginSuccess()){
					callback.onLoginSuccess();
				}else{
					callback.onLoginFailed();
				}

			}
		}
	}
}
