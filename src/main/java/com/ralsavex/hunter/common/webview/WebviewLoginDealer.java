package com.ralsavex.hunter.common.webview;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.vo.LoginTypeInfoVo;
import com.ralsavex.router.api.anotation.ApiMethod;

import framework.lib.router.api.bean.RouteEvent;

/**
 * Receives the router's login "success" action and passes the outcome to one callback.
 */
public class WebviewLoginDealer {
	public static ChangeQuickRedirect changeQuickRedirect;
	private LoginCallback callback;
	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}
	public interface LoginCallback{
		void onLoginSuccess();
		void onLoginFailed();
	}
	/**
	 * Runs off the worker thread. Keep stops shrinking from removing this method, which is found
	 * only through its annotation.
	 */
	@ApiMethod(action = "success", workThread = false)
	@Keep
	public void onGetLoginResult(RouteEvent loginEvent){
		if (PatchProxy.proxy(new Object[]{loginEvent}, this, changeQuickRedirect, false, 10177, new Class[]{RouteEvent.class}, Void.TYPE).isSupported) {
			return;
		}
		// A missing event, bundle or "vo" parcelable, or a null callback, is ignored.
		if (loginEvent != null && loginEvent.getBundle() != null) {
			LoginTypeInfoVo loginInfo =(LoginTypeInfoVo) loginEvent.getBundle().getParcelable("vo");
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
