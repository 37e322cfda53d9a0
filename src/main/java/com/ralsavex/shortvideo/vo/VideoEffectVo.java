/*
 * Describes one video effect whose type picks which of two payloads applies: a caption vo for
 * bubbles (1) or a paster vo for stickers (2). getIcon reads the icon and cache flag from the
 * matching payload and turns them into a loadable URL.
 */
package com.ralsavex.shortvideo.vo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.util.FrescoImageUtils;

@Keep
public class VideoEffectVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int EFFECT_BUBBLE = 1; //气泡
    public final static int EFFECT_PASTER = 2; // 贴纸
    private int type;
    private EffectCaptionVo captionVo;
    private EffectPasterVo pasterVo;

    public EffectCaptionVo getCaptionVo() {
        return captionVo;
    }

    public String getIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36349, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any type other than bubble or paster leaves icon null, so the method returns null. The
        // payload matching the type must be set, since it is dereferenced without a check.
        boolean localCache = false;
        String icon = null;
        if (getType() == EFFECT_BUBBLE) {
            localCache = captionVo.isFormCache();
            icon = captionVo.getIcon();
        } else if (getType() == EFFECT_PASTER) {
            localCache = pasterVo.formCache;
            icon = pasterVo.icon;
        }
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        return localCache ? "file://" + icon : FrescoImageUtils.resizeUrl(icon, 0);
    }

    public EffectPasterVo getPasterVo() {
        return pasterVo;
    }

    public int getType() {
        return type;
    }

    public void setCaptionVo(EffectCaptionVo captionVo) {
        this.captionVo = captionVo;
    }

    public void setPasterVo(EffectPasterVo pasterVo) {
        this.pasterVo = pasterVo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36350, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "VideoEffectVo{" +
                "type=" + type +
                ", captionVo=" + captionVo +
                ", pasterVo=" + pasterVo +
                '}';
    }
}
