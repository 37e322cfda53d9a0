/*
 * Holds a user's name and card number. It has getters only, so nothing in this class assigns
 * either field.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

@Keep
public class UserCardInfoVo {

	private String userName;

	private String userCardNo;

	public String getUserCardNo() {
		return userCardNo;
	}

	public String getUserName() {
		return userName;
	}
}
