/*
 * Request definition for the buttonClick endpoint under AppConfig.jumpBaseUrl.
 * setMetricAndAdTicket adds both values as body fields and returns this, so it can be chained
 * before the request is sent.
 */
package com.ralsavex.module.im.business.chat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.net.config.AppConfig;

public class ButtonClickRequest extends ITypeableRequestDefiner {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ButtonClickRequest setMetricAndAdTicket(String metric, String adTicket) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{metric, adTicket}, this, changeQuickRedirect, false, 22584, new Class[]{String.class, String.class}, ButtonClickRequest.class);
		if (proxyResult.isSupported) {
			return (ButtonClickRequest) proxyResult.result;
		}
		// With no entity, both values are dropped, yet this is still returned.
		if (this.entity != null) {
			this.entity.addBody("metric", metric);
			this.entity.addBody("adTicket", adTicket);
		}
		return this;
	}

	@Override
	public String url() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22585, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Joined with no separator, so jumpBaseUrl has to end where the path may follow directly.
		return AppConfig.jumpBaseUrl + "buttonClick";
	}
}
