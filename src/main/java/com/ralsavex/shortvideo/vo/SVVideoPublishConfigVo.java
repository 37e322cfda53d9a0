/*
 * Publish configuration holding an attach-info block whose permit string decides whether attaching
 * info is allowed; @Keep stops the shrinker from removing or renaming these classes.
 */
package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class SVVideoPublishConfigVo {
    public AttachInfo attachInfo;

    @Keep
    public static class AttachInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String permit;

        public boolean isPermitAttachInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36335, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // True only for the exact string "1"; null or any other value gives false, and calling
            // equals on the literal keeps a null permit from throwing.
            return "1".equals(permit);
        }
    }
}
