/*
 * A ProfileResult subtype that adds only its own static redirect field.
 */
package com.ralsavex.hunter.bussiness.mine.popup;

import com.meituan.robust.ChangeQuickRedirect;

public class ExtendedProfileResult extends ProfileResult {

    public static ChangeQuickRedirect changeQuickRedirect;

}
