/*
 * Lists the two host apps that SupportConfig can be configured for.
 */
package com.ralsavex.hunter.support.config;

import com.meituan.robust.ChangeQuickRedirect;

public enum HostApp {
    RALSAVEX,
    CHECK,
    ;


    public static ChangeQuickRedirect changeQuickRedirect;
}
