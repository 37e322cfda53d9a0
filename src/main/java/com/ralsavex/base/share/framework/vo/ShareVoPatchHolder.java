/*
 * Holds only the static changeQuickRedirect hook, with no other members.
 */
package com.ralsavex.base.share.framework.vo;

import com.meituan.robust.ChangeQuickRedirect;

public class ShareVoPatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
