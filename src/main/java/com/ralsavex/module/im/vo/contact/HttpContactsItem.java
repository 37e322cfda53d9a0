/*
 * Serves as an abstract contact row that can rebuild a ContactsVo from its current state. It
 * provides name and icon lookups that prefer the stored fields and fall back to the possibly
 * overridden getters. Each subclass supplies its own unique id string.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.ContactsVo;

import app.common.util.ServiceLocator;

@Keep
public abstract class HttpContactsItem extends ContactsItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpContactsItem() {
    }

    /**
     * Copies only uid, type, unread count and time, read through the getters, so subclass
     * overrides decide the stored values. Sticky-top fields and the original ContactsVo are not
     * carried over.
     */
    @NonNull
    public ContactsVo generate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26285, new Class[0], ContactsVo.class);
        if (result.isSupported) {
            return (ContactsVo) result.result;
        }
        final ContactsVo vo = new ContactsVo();
        vo.setUid(getUid());
        vo.setType(getType());
        vo.setUnreadCount(getUnreadCount());
        vo.setTime(getTime());
        return vo;
    }

    /**
     * Uses the userIcon field when it is non-empty. Otherwise it calls getUserIcon(), which a
     * subclass may override; LeftMsgContactsItem, for example, returns a fixed drawable reference.
     */
    public String getUserIconBravo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26286, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceLocator.getStringUtils().isEmpty(userIcon, false) ? getUserIcon() : userIcon;
    }


    /**
     * Same fallback as the icon: the userName field when it is non-empty, otherwise getUserName(),
     * which LeftMsgContactsItem replaces with a localized label.
     */
    public String getUserNameBravo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26287, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceLocator.getStringUtils().isEmpty(userName, false) ? getUserName() : userName;
    }


    /**
     * Each subclass defines its own id string; LeftMsgContactsItem joins its content and time.
     */
    public abstract String getUniqueId();


    public HttpContactsItem(@NonNull final ContactsVo contactsVo) {
        super(contactsVo);
    }


}
