/*
 * Request definition for the quick reply list endpoint under AppConfig.imBaseUrl. Each setter adds
 * one body field to the inherited entity and returns this, so fromUid, toUid, infoId, isSeller and
 * infoFlag can be chained in any order before sending. Calling a setter twice calls addBody twice
 * with the same key. The result of that depends on the entity.
 */
package com.ralsavex.module.im.business.chat.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;

import app.net.config.AppConfig;

public class QuickReplyListRequest extends IRequestDefinerImpl {
	public static ChangeQuickRedirect changeQuickRedirect;

	public QuickReplyListRequest setFromUid(String fromUid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fromUid}, this, changeQuickRedirect, false, 22589, new Class[]{String.class}, QuickReplyListRequest.class);
		if (proxyResult.isSupported) {
			return (QuickReplyListRequest) proxyResult.result;
		}
		// If there is no entity, the value is dropped and this is returned unchanged.
		if (this.entity != null) {
			this.entity.addBody("fromUid", fromUid);
		}
		return this;
	}

	public QuickReplyListRequest setInfoId(String infoId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect, false, 22592, new Class[]{String.class}, QuickReplyListRequest.class);
		if (proxyResult.isSupported) {
			return (QuickReplyListRequest) proxyResult.result;
		}
		if (this.entity != null) {
			this.entity.addBody("infoId", infoId);
		}
		return this;
	}

	/**
	 * Passed through as a String; the caller chooses its exact text form.
	 */
	public QuickReplyListRequest setIsSeller(String isSeller) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isSeller}, this, changeQuickRedirect, false, 22591, new Class[]{String.class}, QuickReplyListRequest.class);
		if (proxyResult.isSupported) {
			return (QuickReplyListRequest) proxyResult.result;
		}
		if (this.entity != null) {
			this.entity.addBody("isSeller", isSeller);
		}
		return this;
	}

	public QuickReplyListRequest setToUid(String toUid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{toUid}, this, changeQuickRedirect, false, 22590, new Class[]{String.class}, QuickReplyListRequest.class);
		if (proxyResult.isSupported) {
			return (QuickReplyListRequest) proxyResult.result;
		}
		if (this.entity != null) {
			this.entity.addBody("toUid", toUid);
		}
		return this;
	}

	/**
	 * "0" when the chat has no info, "" when it has one.
	 */
	public QuickReplyListRequest setInfoFlag(String infoFlag) {
		// Like the other setters, it returns this even when there is no entity to write to.
		if (this.entity != null) {
			this.entity.addBody("infoFlag", infoFlag);
		}
		return this;
	}

	@Override
	public String url() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22588, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// The endpoint path is appended directly, so imBaseUrl has to end with its own separator.
		return (AppConfig.imBaseUrl) + "ypofflinemart/imQuickReplyList";
	}
}
