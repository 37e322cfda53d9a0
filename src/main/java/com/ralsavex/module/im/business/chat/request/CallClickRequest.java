/*
 * Request definition for the callClick endpoint under AppConfig.jumpBaseUrl. setMetricAndAdTicket
 * adds metric and adTicket as body fields and returns this for chaining.
 */
package com.ralsavex.module.im.business.chat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.net.config.AppConfig;

public class CallClickRequest extends ITypeableRequestDefiner {
	public static ChangeQuickRedirect changeQuickRedirect;

	public CallClickRequest setMetricAndAdTicket(String metric, String adTicket) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{metric, adTicket}, this, changeQuickRedirect, false, 22586, new Class[]{String.class, String.class}, CallClickRequest.class);
		if (proxyResult.isSupported) {
			return (CallClickRequest) proxyResult.result;
		}
		// With no entity, both values are dropped, yet the call still returns this.
		if (this.entity != null) {
			this.entity.addBody("metric", metric);
			this.entity.addBody("adTicket", adTicket);
		}
		return this;
	}

	@Override
	public String url() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22587, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Plain concatenation, so jumpBaseUrl has to supply any trailing separator itself.
		return AppConfig.jumpBaseUrl + "callClick";
	}
}
