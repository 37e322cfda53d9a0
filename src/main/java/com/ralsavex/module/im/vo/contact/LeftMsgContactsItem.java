/*
 * Models the single left-message entry in the contact list, with type 1001 and a fixed placeholder
 * uid of 1000. Its preview text is stored in the ContactsVo reserve1 field on both read and write.
 * The unread count is taken from LeftMessageCounter in every constructor, replacing any stored
 * value. Name, icon, uid and type come from fixed overrides rather than stored fields. Items are
 * built either from a stored ContactsVo or from the latest left message via getInstance, and
 * check() narrows a general ContactsItem to this class.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.ContactsVo;

import com.ralsavex.hunter.R;
import app.lib.module.im.notify.counter.LeftMessageCounter;
import app.common.util.ServiceLocator;

/**
 * <p>
 * Description : 系统的留言消息。
 *
 * @see ContactsType#TYPE_LEFT_MESSAGE TYPE
 */
@Keep
public class LeftMsgContactsItem extends HttpContactsItem {

    /**
     * 该UID用来占位。
     */
    public static final long UID = 1000;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preview text, built in getInstance as nickname, ":" and comment, and persisted in reserve1.
     */
    private String content;


    /**
     * Casts only when uid is 1000 and type is 1001, and returns null otherwise. Because this class
     * fixes both getters, any LeftMsgContactsItem passes.
     */
    @Nullable
    public static LeftMsgContactsItem check(ContactsItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true,
                26288, new Class[]{ContactsItem.class}, LeftMsgContactsItem.class);
        if (result.isSupported) {
            return (LeftMsgContactsItem) result.result;
        }
        return null != item && item.getUid() == UID && item.getType() == ContactsType.TYPE_LEFT_MESSAGE ? (LeftMsgContactsItem) item : null;
    }


    /**
     * Null input gives null. The content joins nickname and comment with ":", so "A" and "hi" give
     * "A:hi". Sticky-top fields keep their defaults of false and 0.
     */
    @Nullable
    public static LeftMsgContactsItem getInstance(LastLeftMsgVo lastLeftMessageVo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastLeftMessageVo}, null, changeQuickRedirect, true,
                26289, new Class[]{LastLeftMsgVo.class}, LeftMsgContactsItem.class);
        if (result.isSupported) {
            return (LeftMsgContactsItem) result.result;
        }
        if (null == lastLeftMessageVo) {
            return null;
        }
        final LeftMsgContactsItem contactsItem = new LeftMsgContactsItem();
        // The uid field must be set even though getUid is overridden, because isSameUid compares
        // the raw uid fields.
        contactsItem.setUid(UID);
        contactsItem.setType(ContactsType.TYPE_LEFT_MESSAGE);
        contactsItem.setContent(lastLeftMessageVo.getNickName() + ":" + lastLeftMessageVo.getComment());
        contactsItem.setUnreadCount(LeftMessageCounter.getInstance().getCount());
        contactsItem.setTime(lastLeftMessageVo.getTime());
        return contactsItem;
    }


    public LeftMsgContactsItem() {
        setUnreadCount(LeftMessageCounter.getInstance().getCount());
    }


    /**
     * The unread count copied from the ContactsVo by super is replaced by the live counter value,
     * and the content comes from reserve1.
     */
    public LeftMsgContactsItem(@NonNull ContactsVo contactsVo) {
        super(contactsVo);
        this.content = contactsVo.getReserve1();
        setUnreadCount(LeftMessageCounter.getInstance().getCount());
    }

    /**
     * Works like the base generate but also stores content in reserve1, so rebuilding through the
     * ContactsVo constructor restores the preview text. The stored unread count is the current
     * field value.
     */
    @Override
    public ContactsVo generate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26290, new Class[0], ContactsVo.class);
        if (result.isSupported) {
            return (ContactsVo) result.result;
        }
        final ContactsVo vo = new ContactsVo();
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


    /**
     * Joins content and time with "_", so content "A:hi" at time 1700 gives "A:hi_1700".
     */
    @Override
    public String getUniqueId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26291, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return content + "_" + getTime();
    }


    /**
     * Returns a fixed localized label and ignores the userName field. The name check in equals
     * therefore always passes between two items of this class.
     */
    @Override
    public String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26292, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceLocator.getResourceUtils().getString(R.string.left_messages);
    }

    @Override
    public String getUserIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26294, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "res:///" + R.drawable.ic_contacts_left_msg;
    }

    /**
     * Requires both sides to be of this class, to pass every base check, and to have equal
     * content, so two entries differing only in preview text are unequal.
     */
    @Override
    public boolean equals(final Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false,
                26293, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return obj instanceof LeftMsgContactsItem && super.equals(obj) && ServiceLocator.getStringUtils().isSameString(getContent(), ((LeftMsgContactsItem) obj).getContent());
    }

    public void setContent(final String content) {
        this.content = content;
    }

    /**
     * Type and uid are fixed here, so setType and setUid change only the raw fields, not what
     * these getters report.
     */
    @Override
    public int getType() {
        return ContactsType.TYPE_LEFT_MESSAGE;
    }

    @Override
    public long getUid() {
        return UID;
    }
}
