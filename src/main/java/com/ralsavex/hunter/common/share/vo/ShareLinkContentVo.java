/*
 * Wraps one share-wording string that has only a getter; @Keep stops code shrinking from removing
 * or renaming the field.
 */
package com.ralsavex.hunter.common.share.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description:参数  Vo
 */
public class ShareLinkContentVo {
	public static ChangeQuickRedirect changeQuickRedirect;
	@Keep
	private String shareWording;

	public String getShareWording() {
		return shareWording;
	}

}
