/*
 * Base for platform share handlers. A subclass is built with a Context and is given a
 * ShareListener through setListener; then share receives an Activity and a ShareParams, which the
 * subclass checks and casts to its own params type. ShareParams holds the title, description and
 * link common to all platforms. Its getters cap the title and description at 200 characters before
 * the subclasses copy them out.
 */
package com.ralsavex.hunter.support.share.platform;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

public abstract class BaseShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Subclasses call this listener without a null check, so setListener must run before share and
     * before any SDK callback arrives.
     */
    protected ShareListener listener;


    public BaseShare(Context context) {
        this.context = context;
    }

    public abstract void share(Activity activity,ShareParams shareParams);


    public Context getContext() {
        return context;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }



    /**
     * The fields are protected, so subclass toString methods read title directly and skip the
     * 200-character cap applied by getTitle.
     */
    public static abstract class ShareParams{
        public static ChangeQuickRedirect changeQuickRedirect;
        protected String description;
        protected String title;
        protected String link;

        public String getDescription() {
            // When the Robust patch proxy reports isSupported, its result is returned and the body
            // below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16242,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            //非空处理
            if (!UtilsRegistry.stringUtils.isEmpty(description, false)) {
                //截断处理
                if (description.length() > 200) {
                    return description.substring(0, 200);
                }
            }

            return description;
        }

        public String getTitle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16243,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            //非空处理
            if (!UtilsRegistry.stringUtils.isEmpty(title, false)) {
                //截断处理
                if (title.length() > 200) {
                    return title.substring(0, 200);
                }
            }
            return title;
        }

        public String getLink() {
            return link;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }


}
