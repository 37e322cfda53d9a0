/*
 * Declares only a static ChangeQuickRedirect field and has no behaviour of its own.
 */
package com.ralsavex.uilib.labinfo;

import com.meituan.robust.ChangeQuickRedirect;

public class LabInfoPatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
