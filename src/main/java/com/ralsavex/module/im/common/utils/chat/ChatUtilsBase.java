/*
 * Abstract base holding only the static PatchProxy redirect field.
 */
package com.ralsavex.module.im.common.utils.chat;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ChatUtilsBase {
    public static ChangeQuickRedirect changeQuickRedirect;

}
