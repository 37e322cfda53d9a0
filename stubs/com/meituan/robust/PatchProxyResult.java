// Stand-in for Meituan Robust's hot-fix runtime (not served by any registry here): no patch is ever installed.
package com.meituan.robust;

public class PatchProxyResult {
    /** True only when a patch takes over the method; never here. */
    public boolean isSupported = false;
    public Object result;
}
