/*
 * Read-only pair of an info id and its title, both kept as strings and exposed through getters
 * only.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class InfoFirstImageVo {
	public static ChangeQuickRedirect changeQuickRedirect;

	String infoId;
	String title;

	public String getInfoId() {
		return infoId;
	}

	public String getTitle() {
		return title;
	}
}
