/*
 * Public-field holder for an effect's id, icon, paster value, int type and formCache flag, with a
 * toString that a patch can replace through PatchProxy.
 */
package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class EffectPasterVo {
    public static final int TYPE_ANIMATION = 2;
    public static final int TYPE_NORMAL = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean formCache = false;
    public String icon;
    public String id;
    public String paster;
    /**
     * A plain int; nothing here limits it to TYPE_NORMAL (1) or TYPE_ANIMATION (2).
     */
    public int type;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36313, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // formCache is not part of the text.
        return "EffectPasterVo{icon='" + this.icon + "', paster='" + this.paster + "', id='" + this.id + "', type=" + this.type + '}';
    }
}
