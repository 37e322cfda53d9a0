/*
 * Plain data holder for a publish dialog: a string show flag and a list of PublishItem entries,
 * with no logic; @Keep stops shrinking tools from removing or renaming it.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class PublishDialogVo {

	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String SHOW = "1";
	private String isShow;
	private List<PublishItem> publishItems;

	public String getIsShow() {
		return isShow;
	}

	public List<PublishItem> getPublishItems() {
		return publishItems;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setPublishItems(List<PublishItem> publishItems) {
		this.publishItems = publishItems;
	}
}
