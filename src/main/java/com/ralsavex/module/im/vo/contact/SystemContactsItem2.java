/*
 * Marks a contact item with the fixed type code 1003 and adds nothing else.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Nullable;

public class SystemContactsItem2 extends ContactsItem {
    /**
     * Narrows by type code, not by class; null or any other code gives null.
     */
    public static @Nullable SystemContactsItem2 check(ContactsItem object) {
        if (object != null && 1003 == object.getType()) {
            return (SystemContactsItem2) object;
        }
        return null;
    }

    @Override
    public int getType() {
        return 1003;
    }
}
