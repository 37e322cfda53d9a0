/*
 * Wraps the list of popup menu items in one Serializable object, so the whole list can be read or
 * passed at once.
 */
package com.ralsavex.hunter.common.webview.vo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class PopWindowItemWrapVo implements Serializable {

	public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = -6165554831488602717L;

	/**
	 * No setter exists here, so the list stays null unless it is filled by deserialization.
	 */
	private ArrayList<PopWindowItemVo> itemList;

	public ArrayList<PopWindowItemVo> getItemList() {
		return itemList;
	}
}
