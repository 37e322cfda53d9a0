// Stand-in for Meituan Robust's hot-fix runtime (not served by any registry here): no patch is ever installed.
package com.meituan.robust;

/** The redirect that a loaded patch would put into a class's changeQuickRedirect field. */
public interface ChangeQuickRedirect {
}
