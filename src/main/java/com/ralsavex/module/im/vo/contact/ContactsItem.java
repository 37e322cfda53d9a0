/*
 * Models one row of the contact list, built from a stored ContactsVo. getInstance picks a subclass
 * by the stored type code, and the ContactsVo constructor parses the numeric and sticky-top
 * fields. compareTo orders rows with sticky-top rows first, then by time. getKey exposes the uid
 * alone as the list key. isSameUid and equals, by contrast, combine the uid with the type, so the
 * same uid under two types counts as two rows.
 */
package com.ralsavex.module.im.vo.contact;

import com.ralsavex.im.sdk.utils.NumberUtils;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.ContactsVo;

import app.ui.callback.KeyedItem;
import app.common.util.ServiceLocator;

/**
 * <p>
 * Description : vo- 联系人item
 */
@Keep
public class ContactsItem implements KeyedItem {
    /**
     * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, the
     * method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户id。
     */
    private long uid;

    /**
     * 联系人类型。
     *
     * @see ContactsType
     */
    private int type;

    /**
     * 上次消息时间。
     */
    private long time;

    /**
     * 未读消息数量。
     */
    private int unreadCount;

    /**
     * 联系人原始数据。
     */
    private ContactsVo contactsVo;

    /**
     * 用户头像。
     */
    protected String userIcon;

    /**
     * 用户昵称。
     */
    protected String userName;

    /**
     * 是否置顶。
     */
    private boolean isStickyTop;

    /**
     * 置顶操作时间。
     */
    private long stickyTopOperationTime;

    /**
     * Null input gives null. Type 2 maps to SystemContactsItem, 3 to SmContactsItem, 1001 to
     * LeftMsgContactsItem, 1002 to PraiseMsgContactsItem and 1004 to FollowerContactsItem. Any
     * other type, including TYPE_TIME_BREAKER 1003, becomes a UserContactsItem.
     */
    @Nullable
    public static ContactsItem getInstance(ContactsVo contactsVo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contactsVo}, null, changeQuickRedirect, true,
                26271, new Class[]{ContactsVo.class}, ContactsItem.class);
        if (result.isSupported) {
            return (ContactsItem) result.result;
        }
        if (null == contactsVo) {
            return null;
        }
        ContactsItem contactsItem;
        switch (contactsVo.getType()) {
            default:
                contactsItem = new UserContactsItem(contactsVo);
                break;
            case 2:
                contactsItem = new SystemContactsItem(contactsVo);
                break;
            case 3:
                contactsItem = new SmContactsItem(contactsVo);
                break;
            case ContactsType.TYPE_LEFT_MESSAGE:
                contactsItem = new LeftMsgContactsItem(contactsVo);
                break;
            case ContactsType.TYPE_PRAISE_MESSAGE:
                contactsItem = new PraiseMsgContactsItem(contactsVo);
                break;
            case ContactsType.TYPE_FOLLOWER_MESSAGE:
                contactsItem = new FollowerContactsItem(contactsVo);
                break;
        }
        return contactsItem;
    }

    public ContactsItem() {
    }


    /**
     * Numeric fields are converted through NumberUtils, and sticky-top is set only when the mark
     * is exactly "1". userIcon and userName are not set here; they are left to subclasses or
     * setters.
     */
    public ContactsItem(@NonNull ContactsVo contactsVo) {
        this.contactsVo = contactsVo;
        this.uid = NumberUtils.toLong(contactsVo.getUid());
        this.unreadCount = NumberUtils.toInt(contactsVo.getUnreadCount());
        this.time = NumberUtils.toLong(contactsVo.getTime());
        this.type = NumberUtils.toInt(contactsVo.getType());
        this.isStickyTop = "1".equals(contactsVo.getStickyTopMark());
        this.stickyTopOperationTime = NumberUtils.toLong(contactsVo.getStickyTopOperationTime());
    }


    /**
     * Compares the raw uid fields directly but the type through getType(). Subclasses that fix
     * their type, such as LeftMsgContactsItem at 1001, are therefore compared by that fixed value,
     * while their uid field must still be set.
     */
    public boolean isSameUid(ContactsItem contactsItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contactsItem}, this, changeQuickRedirect, false,
                26272, new Class[]{ContactsItem.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return contactsItem != null && contactsItem.uid == uid && contactsItem.getType() == getType();
    }

    /**
     * A null argument sorts after this item. When both rows are sticky, each is ranked by the
     * larger of its time and its sticky operation time. For example, (time 50, op 80) against
     * (time 90, op 10) compares 80 with 90, so the second comes first. When only one row is
     * sticky, it comes first. Otherwise the larger time comes first. The method only ever returns
     * -1 or 1.
     */
    public int compareTo(@Nullable ContactsItem other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false,
                26273, new Class[]{ContactsItem.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (null == other) {
            return -1;
        }

        if (this.isStickyTop() && other.isStickyTop()) {
            return Math.max(getTime(), getStickyTopOperationTime()) > Math.max(other.getTime(), other.getStickyTopOperationTime()) ? -1 : 1;
        } else if (this.isStickyTop()) {
            return -1;
        } else if (other.isStickyTop()) {
            return 1;
        }

        return time >= other.time ? -1 : 1;
    }

    /**
     * Casts to ContactsItem before delegating, so a non-ContactsItem argument throws
     * ClassCastException, while null reaches the null branch above.
     */
    @Override
    public int compareTo(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false,
                26276, new Class[]{Object.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return compareTo((ContactsItem) obj);
    }


    /**
     * Items are equal only when isSameUid holds and name, icon, unread count and time also match,
     * so a change in any displayed field makes two items unequal. The getters are used so that
     * subclass overrides take part.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false,
                26274, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (obj instanceof ContactsItem) {
            final ContactsItem objItem = (ContactsItem) obj;
            if (this.isSameUid(objItem)) {
                return ServiceLocator.getStringUtils().isSameString(this.getUserName(), objItem.getUserName())
                        && ServiceLocator.getStringUtils().isSameString(this.getUserIcon(), objItem.getUserIcon())
                        && this.getUnreadCount() == objItem.getUnreadCount()
                        && this.getTime() == objItem.getTime()
                        && this.getType() == objItem.getType();
            }
        }
        return false;
    }


    /**
     * The key is the uid alone, without the type.
     */
    @Override
    public long getKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26275, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getUid();
    }

    /**
     * Returns the ContactsVo given to the constructor, or null for items made with the no-arg
     * constructor.
     */
    public ContactsVo getRaw() {
        return contactsVo;
    }

    public long getStickyTopOperationTime() {
        return stickyTopOperationTime;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }


    public long getUid() {
        return uid;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUserIcon() {
        return userIcon;
    }


    public String getUserName() {
        return userName;
    }

    public boolean isStickyTop() {
        return isStickyTop;
    }


    public void setStickyTop(boolean stickyTop) {
        isStickyTop = stickyTop;
    }

    public void setStickyTopOperationTime(long stickyTopOperationTime) {
        this.stickyTopOperationTime = stickyTopOperationTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
