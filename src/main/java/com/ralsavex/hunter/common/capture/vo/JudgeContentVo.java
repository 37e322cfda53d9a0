/*
 * Carries a status string and treats only the value "1" as a legal status.
 */
package com.ralsavex.hunter.common.capture.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 扫二维码时用于判断状态的实体类
 */
@Keep
public class JudgeContentVo {

	public static ChangeQuickRedirect changeQuickRedirect;

	/** 状态 */
	private String status;

	/**
	 * 是否为合法状态
	 */
	public boolean isLegalStatus() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8846, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Comparing from the literal side makes a null status return false instead of throwing.
		return "1".equals(status);
	}
}
