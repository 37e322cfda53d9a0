/*
 * Stores three switches as raw strings and exposes them as booleans. The setters take the string
 * form, and each getter checks for the exact value "1", unless a loaded hot patch returns its own
 * result first.
 */
package com.ralsavex.hunter.bussiness.setting.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用户自定义开关
 *
 */
@Keep
public class UserSwitchesVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String directNotifySwitch;
    private String notifySwitch;
    private String soundSwitch;

    /**
     * "1" gives true, while "0", "true", " 1" or null give false. A caller turning a switch on
     * must therefore pass "1" to the setter.
     */
    public boolean getDirectNotifySwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9212, new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return "1".equals(directNotifySwitch);
    }

    public boolean getNotifySwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9211, new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return "1".equals(notifySwitch);
    }

    public boolean getSoundSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9210, new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return "1".equals(soundSwitch);
    }

    /**
     * Stored unchanged, with no normalisation until a getter compares the value.
     */
    public void setDirectNotifySwitch(String directNotifySwitch) {
        this.directNotifySwitch = directNotifySwitch;
    }

    public void setNotifySwitch(String notifySwitch) {
        this.notifySwitch = notifySwitch;
    }

    public void setSoundSwitch(String soundSwitch) {
        this.soundSwitch = soundSwitch;
    }

}
