/*
 * Holds a caption effect's id, icon, caption, text, text color and BubbleTextConfigVo layout, with
 * a formCache flag. clone goes through PatchProxy first, then copies the fields and also clones
 * the config, so the copy owns its own BubbleTextConfigVo. getText never returns null, turning a
 * null text into an empty string.
 */
package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import app.common.util.ServiceLocator;

@Keep
public class EffectCaptionVo implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A patch result replaces the whole copy, so the config clone below is skipped in that
        // case.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36312, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // super.clone copies only the reference, so config is cloned as well. Otherwise edits to
        // the copy's config would change the original. A null config stays null in the copy.
        EffectCaptionVo copy = (EffectCaptionVo) super.clone();
        copy.config = copy.config == null ? null : (BubbleTextConfigVo) copy.config.clone();
        return copy;
    }

    /**
     * False until setFormCache changes it; clone carries the current value over.
     */
    private boolean formCache = false;
    private String id;
    private String icon;
    private String caption;
    /**
     * Each new instance starts with the resource string sv_bubble_default_tip, fetched through
     * ServiceLocator during construction, so ServiceLocator must already work when one is built.
     */
    private String text = ServiceLocator.resources().getString(R.string.sv_bubble_default_tip);
    private int textColor = -1;
    private BubbleTextConfigVo config;

    public String getCaption() {
        return this.caption;
    }

    public BubbleTextConfigVo getConfig() {
        return this.config;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getId() {
        return this.id;
    }

    public String getText() {
        // Stores "" in place of null, so later calls and toString also see an empty string rather
        // than null.
        if (this.text == null) {
            this.text = "";
        }
        return this.text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public boolean isFormCache() {
        return this.formCache;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setFormCache(boolean formCache) {
        this.formCache = formCache;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36311, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "EffectBubbleVo{formCache=" + this.formCache + ", id='" + this.id + "', icon='" + this.icon + "', caption='" + this.caption + "', text='" + this.text + "', textColor=" + this.textColor + ", config=" + this.config + '}';
    }
}
