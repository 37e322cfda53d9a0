/*
 * Represents the praise-notification entry in the contact list as one fixed contact with uid 106
 * and type 1002, whatever uid or type was set. An entry is built either from a server
 * LatestPraiseMsgVo through getInstance or from a stored ContactsVo, and generate writes it back
 * to a ContactsVo with the content kept in reserve1. Every constructor, and getInstance too, takes
 * the unread count from the shared PraiseCounter singleton instead of any stored value. The
 * display name and icon come from app resources, and both equality and the unique id depend on the
 * content text.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.module.im.vo.message.LatestPraiseMsgVo;

import app.common.lib.util.SystemUtil;
import com.ralsavex.hunter.R;
import app.lib.module.im.notify.counter.PraiseCounter;

@Keep
public class PraiseMsgContactsItem extends HttpContactsItem {
	public PraiseMsgContactsItem() {
		// 初始化未读计数
		setUnreadCount(PraiseCounter.getInstance().getPraiseCount());
	}

	/**
	 * The fixed uid of the praise entry, returned by getUid no matter what setUid stored.
	 */
	public static final long UID = 106;

	/**
	 * Hot-patch hook read by every PatchProxy.proxy call below; while a patch is registered and
	 * reports isSupported, the patched result is returned and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 联系人未读消息详情
	 */
	private String content;

	@Nullable
	public static PraiseMsgContactsItem check(ContactsItem contactsItem) {
		// For a patched method this returns the patch's result instead of the check below.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{contactsItem}, null, changeQuickRedirect, true, 26295, new Class[]{ContactsItem.class}, PraiseMsgContactsItem.class);
		if (result.isSupported) {
			return (PraiseMsgContactsItem) result.result;
		}
		// Both the uid and the type 1002 must match before the cast; a null item or any mismatch
		// gives null.
		if (null != contactsItem && contactsItem.getUid() == UID && contactsItem.getType() == 1002) {
			return (PraiseMsgContactsItem) contactsItem;
		}
		return null;
	}

	/**
	 * 根据vo构建数据
	 *
	 * @param latestPraiseMsgVo 服务器请求的消息数据
	 * @return 建立的数据
	 */
	@Nullable
	public static PraiseMsgContactsItem getInstance(LatestPraiseMsgVo latestPraiseMsgVo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{latestPraiseMsgVo}, null, changeQuickRedirect, true, 26296, new Class[]{LatestPraiseMsgVo.class}, PraiseMsgContactsItem.class);
		if (result.isSupported) {
			return (PraiseMsgContactsItem) result.result;
		}
		// A null server object gives no entry instead of an empty one.
		if (null == latestPraiseMsgVo) {
			return null;
		}
		PraiseMsgContactsItem contactsItem = new PraiseMsgContactsItem();
		contactsItem.setUid(UID);
		contactsItem.setType(1002);
		// Joins the user name and the template text with no separator, so a name "X" and a
		// template " liked" give "X liked"; StringBuilder writes a null part as the text "null".
		contactsItem.setContent(new StringBuilder().append(latestPraiseMsgVo.getUserName()).append(latestPraiseMsgVo.getTempletContent()).toString());
		contactsItem.setUnreadCount(PraiseCounter.getInstance().getPraiseCount());
		// The server timestamp becomes the contact time, which also feeds getUniqueId.
		contactsItem.setTime(latestPraiseMsgVo.getTimestamp());
		return contactsItem;
	}

	/**
	 * 从数据库数据构建
	 *
	 * @param vo 数据库中的对象
	 */
	public PraiseMsgContactsItem(@NonNull ContactsVo vo) {
		super(vo);
		// Content comes back from the reserve1 column that generate writes, and the unread count
		// stored in the row is then replaced by the counter value.
		content = vo.getReserve1();
		// 重新读取该联系人的未读消息数
		setUnreadCount(PraiseCounter.getInstance().getPraiseCount());
	}

	@Override
	public boolean equals(Object o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 26301, new Class[]{Object.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Only another praise entry that the base class also counts as equal is compared, and then
		// only its content text is checked.
		if (o instanceof PraiseMsgContactsItem && super.equals(o)) {
			return SystemUtil.getTextUtils().isEqual(getContent(), ((PraiseMsgContactsItem) o).getContent());
		} else {
			// 不进行其他类型的对比
			return false;
		}
	}

	@Override
	public long getUid() {
		// Always the constant, so check, generate and equals never see a different uid for this
		// class.
		return UID;
	}

	@Override
	public int getType() {
		return 1002;
	}

	@Override
	public ContactsVo generate() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26297, new Class[0], ContactsVo.class);
		if (result.isSupported) {
			return (ContactsVo) result.result;
		}
		// Writes the inverse of the ContactsVo constructor: content goes into reserve1 so it can
		// be read back when the entry is rebuilt from the database.
		ContactsVo vo = new ContactsVo();
		vo.setUid(getUid());
		vo.setType(getType());
		vo.setReserve1(getContent());
		vo.setUnreadCount(getUnreadCount());
		vo.setTime(getTime());
		return vo;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String getUniqueId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26298, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Content plus time, so content "X liked" at time 1000 gives "X liked_1000"; a null
		// content gives "null_1000".
		return content + "_" + getTime();
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getUserName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26299, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The name shown in the list is a fixed string resource, not the name of the user who sent
		// the praise.
		return SystemUtil.getResourceUtils().getString(R.string.praise_messages);
	}

	@Override
	public String getUserIcon() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26300, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "res:///" + R.drawable.ic_contacts_praise_msg;
	}


}
