/*
 * Read-only pair of a seller phone number and an accompanying notice, with getters only and no way
 * to set either field.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class GetSellerPhoneNumberVo {
	public static ChangeQuickRedirect changeQuickRedirect;

    String phoneNumber;
	String notice;

	public String getNotice() {
		return notice;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	
}
