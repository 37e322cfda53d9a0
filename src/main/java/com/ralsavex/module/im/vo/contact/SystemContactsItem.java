/*
 * Models a type-2 system contact whose list preview is the subtitle of its latest system message.
 * An entry is built either from a stored ContactsVo or from a bare id, and with a bare id the
 * unread count comes from ChatApi's core proxy. The group id is the contact uid, and equals adds
 * the text and the group id to the base comparison.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import app.chat.api.ChatApi;
import app.common.lib.util.SystemUtil;

/**
 * 联系人模块
 * 系统反馈联系人
 */
@Keep
public class SystemContactsItem extends ContactsItem {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 联系人未读消息详情
	 */
	private String text;

	@Nullable
	public static SystemContactsItem check(ContactsItem contactsItem) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{contactsItem}, null, changeQuickRedirect, true, 26308, new Class[]{ContactsItem.class}, SystemContactsItem.class);
		if (result.isSupported) {
			return (SystemContactsItem) result.result;
		}
		// Type 2 is what getType always returns here; null or any other type gives null.
		if (null == contactsItem || 2 != contactsItem.getType()) {
			return null;
		}
		return (SystemContactsItem) contactsItem;
	}


	public SystemContactsItem(ContactsVo vo) {
		super(vo);
		SystemMessageVo latestSysMsgList = vo.getLatestSysMsg();
		// With no latest system message the text stays null and no preview is shown.
		if (null != latestSysMsgList) {
			text = latestSysMsgList.getSubTitle();
		}
	}

	/**
	 * 返回联系人uid作为分组id
	 */
	public long getGroupId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26309, new Class[0], Long.TYPE);
		if (result.isSupported) {
			return ((Long) result.result).longValue();
		}
		// The group id is simply the uid, so two entries with the same uid are in the same group.
		return this.getUid();
	}

	public String getText() {
		return text;
	}

	/**
	 * 构造器
	 *
	 * @param fid 联系人fid
	 */
	public SystemContactsItem(long fid) {
		// An entry built this way has no text; only the uid and the unread count for that id are
		// filled.
		setUid(fid);
		setUnreadCount(ChatApi.getCoreProxy().getUnreadCount(fid));
	}

	@Override
	public boolean equals(Object o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 26310, new Class[]{Object.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if (o instanceof SystemContactsItem && super.equals(o)) {
			SystemContactsItem another = (SystemContactsItem) o;
			// The text must match, and the group id as well, which is the same as requiring equal
			// uids.
			return SystemUtil.getTextUtils().isEqual(getText(), another.getText())
					&&
					getGroupId() == another.getGroupId();
		} else {
			// 不进行其他类型的对比
			return false;
		}
	}

	@Override
	public int getType() {
		return 2;
	}
}
