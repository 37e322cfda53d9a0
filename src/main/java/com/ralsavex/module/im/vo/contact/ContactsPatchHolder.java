/*
 * Declares one public static ChangeQuickRedirect field; nothing shown here assigns it.
 */
package com.ralsavex.module.im.vo.contact;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>robust 功能的补丁类</p>
 */
public class ContactsPatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
