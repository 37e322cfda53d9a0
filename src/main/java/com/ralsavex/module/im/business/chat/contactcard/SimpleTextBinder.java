/*
 * Abstract strategy for filling a MiddleSimpleTextDelegate holder from a ChatMsgSimpleText
 * message; subclasses such as ContactCardTextBinder implement bind with the delegate, holder,
 * message and adapter position.
 */
package com.ralsavex.module.im.business.chat.contactcard;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.im.business.chat.holder.MiddleSimpleTextDelegate;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSimpleText;

public abstract class SimpleTextBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * bind data
     */
    public abstract void bind(@NonNull MiddleSimpleTextDelegate delegate, @NonNull MiddleSimpleTextDelegate.SimpleTextHolder holder, @NonNull ChatMsgSimpleText chatMsgBase, int pos);
}
