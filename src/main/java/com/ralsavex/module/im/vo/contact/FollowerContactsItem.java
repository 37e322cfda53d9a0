/*
 * Models the contact-list row for updates from followed users, built on HttpContactsItem.
 * Publisher name and post title travel through the ContactsVo reserve fields: generate writes them
 * and the package-private ContactsVo constructor reads them back. The display getters fall back to
 * a fixed label and a bundled drawable when the inherited values are blank.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.NonNull;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

public class FollowerContactsItem extends HttpContactsItem {

    /**
     * Narrows by class, returning null for null or any other item type instead of throwing.
     */
    public static FollowerContactsItem check(ContactsItem object) {
        if (object instanceof FollowerContactsItem) {
            return (FollowerContactsItem) object;
        }
        return null;
    }

    private String publisherName;
    private String postTitle;

    public FollowerContactsItem() {
        publisherName = "";
        postTitle = "";
    }

    @Override
    public @NonNull
    ContactsVo generate() {
        // Builds on the parent's record, then fills reserve1 and reserve2 so the constructor below
        // can restore both fields.
        ContactsVo contactsVo = super.generate();
        contactsVo.setReserve1(publisherName);
        contactsVo.setReserve2(postTitle);
        return contactsVo;
    }

    @Override
    public String getUniqueId() {
        return "id_" + getTime();
    }

    @Override
    public long getUid() {
        return 1001L;
    }

    @Override
    public int getType() {
        // 我关注的人
        return 1004;
    }

    public String getContent() {
        String nameTemp = publisherName;
        // Names over 10 chars keep two chars at each end, e.g. "abcdefghijkl" becomes "ab****kl".
        if (nameTemp != null && nameTemp.length() > 10) {
            nameTemp = nameTemp.substring(0, 2) + "****" + nameTemp.substring(nameTemp.length() - 2);
        }
        return String.format("“%s”发布了“%s”", nameTemp, postTitle);
    }

    @Override
    public String getUserNameBravo() {
        if (ServiceLocator.getStringUtils().isBlank(super.getUserNameBravo(), false)) {
            return "我关注的";
        }
        return super.getUserNameBravo();
    }

    @Override
    public String getUserIconBravo() {
        if (ServiceLocator.getStringUtils().isBlank(super.getUserIconBravo(), false)) {
            return "res:///" + R.drawable.ic_contacts_follower_msg;
        }
        return super.getUserIconBravo();
    }

    FollowerContactsItem(ContactsVo vo) {
        super(vo);
        // With a null vo both fields stay null rather than empty.
        if (vo != null) {
            publisherName = vo.getReserve1();
            postTitle = vo.getReserve2();
        }
    }
}
