/*
 * Carries only the static Robust redirect hook and no constants of its own.
 */
package com.ralsavex.pagepathlibrary.impl;

import com.meituan.robust.ChangeQuickRedirect;

public class PagePathConstants {

    public static ChangeQuickRedirect changeQuickRedirect;
}
