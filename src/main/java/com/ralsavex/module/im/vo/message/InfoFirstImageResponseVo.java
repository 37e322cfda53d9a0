/*
 * Wraps a list of InfoFirstImageVo entries behind one getter; the list is returned as stored, so
 * it may be null.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class InfoFirstImageResponseVo {
	public static ChangeQuickRedirect changeQuickRedirect;

	List<InfoFirstImageVo> list;

	public List<InfoFirstImageVo> getList() {
		return list;
	}
}
