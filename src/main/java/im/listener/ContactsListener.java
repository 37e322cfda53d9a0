package im.listener;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

/** Told when a contact is changed or deleted. */
public interface ContactsListener extends ImCallback {

    void onContactChanged(ContactsVo contacts);

    void onContactDeleted(ContactsVo contacts);
}
