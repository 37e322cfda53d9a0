/*
 * Request definition for the shop remind endpoint under AppConfig.imBaseUrl. Each setter writes
 * one body field (fromUid, toUid, infoId, isSeller or infoFlag) to the inherited entity and
 * returns this for chaining. Field order does not matter, and each setter is independent of the
 * others. It shares its field names with the quick reply list request.
 */
package com.ralsavex.module.im.business.chat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;

import app.net.config.AppConfig;

public class ShopRemindRequest extends IRequestDefinerImpl {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ShopRemindRequest setFromUid(String fromUid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fromUid}, this, changeQuickRedirect, false, 22594, new Class[]{String.class}, ShopRemindRequest.class);
		if (proxyResult.isSupported) {
			return (ShopRemindRequest) proxyResult.result;
		}
		// If there is no entity, the value is dropped silently and this is still returned.
		if (this.entity != null) {
			this.entity.addBody("fromUid", fromUid);
		}
		return this;
	}

	public ShopRemindRequest setInfoId(String infoId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect, false, 22597, new Class[]{String.class}, ShopRemindRequest.class);
		if (proxyResult.isSupported) {
			return (ShopRemindRequest) proxyResult.result;
		}
		if (this.entity != null) {
			this.entity.addBody("infoId", infoId);
		}
		return this;
	}

	/**
	 * Passed through as a String rather than a boolean; the caller chooses its text form.
	 */
	public ShopRemindRequest setIsSeller(String isSeller) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isSeller}, this, changeQuickRedirect, false, 22596, new Class[]{String.class}, ShopRemindRequest.class);
		if (proxyResult.isSupported) {
			return (ShopRemindRequest) proxyResult.result;
		}
		if (this.entity != null) {
			this.entity.addBody("isSeller", isSeller);
		}
		return this;
	}

	public ShopRemindRequest setToUid(String toUid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{toUid}, this, changeQuickRedirect, false, 22595, new Class[]{String.class}, ShopRemindRequest.class);
		if (proxyResult.isSupported) {
			return (ShopRemindRequest) proxyResult.result;
		}
		if (this.entity != null) {
			this.entity.addBody("toUid", toUid);
		}
		return this;
	}

	/**
	 * "0" when the chat has no info, "" when it has one.
	 */
	public ShopRemindRequest setInfoFlag(String infoFlag) {
		// Like the other setters, it returns this even when there is no entity to write to.
		if (this.entity != null) {
			this.entity.addBody("infoFlag", infoFlag);
		}
		return this;
	}

	@Override
	public String url() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22593, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Plain concatenation, so imBaseUrl has to end with the separator the path needs.
		return (AppConfig.imBaseUrl) + "ypofflinemart/shopRemind";
	}
}
