/*
 * Holds one PackageSender, created when the class loads, and hands that same instance to every
 * getInstance caller.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.module.packet2.PackageSender;

/**
 * Callers reach the sender only through getInstance, so all of them share the single instance
 * below.
 */
public class CommandHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    static PackageSender instance = new PackageSender();
    public static PackageSender getInstance() {
        return instance;
    }

}
