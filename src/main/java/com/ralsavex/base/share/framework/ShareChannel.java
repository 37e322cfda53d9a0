/*
 * Base for each share channel. It keeps the context given at construction, the ShareListener that
 * subclasses notify, and a title, and it declares share as the single entry point. BaseShareParams
 * is the common parameter holder that the channel-specific params classes extend. Its getters
 * limit title and summary to 200 characters.
 */
package com.ralsavex.base.share.framework;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

/**
 * Description: 一个分享渠道实现，如QQ，微信，QQ空间，新浪微博，
 */
public abstract class ShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor does not set this. Callers must call setListener before share, because
     * subclasses call it without a null check.
     */
    protected ShareListener listener;
    /**
     * The QQ and Qzone channels build their Bundles from the params title, not from this field.
     */
    protected String title;
    private Context context;

    public ShareChannel(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }

    /**
     * 分享事件监听器
     */
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * 分享渠道界面Title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 分享
     * @param sharePlatformEvent 分享事件
     */
    public abstract void share(Activity activity, BaseShareParams sharePlatformEvent);

    public static abstract class BaseShareParams {

        public static ChangeQuickRedirect changeQuickRedirect;
        protected String title;
        protected String summary;
        protected String imagePath;

        public String getSummary() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2634, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Cut to the first 200 characters only when the string util does not count it as empty
            // and it is longer than 200. For example, a 250-character summary returns characters
            // 0–199, while a 150-character one comes back whole.
            if (!ServiceLocator.getStringUtil().isEmpty(summary, false) && summary.length() > 200) {
                return summary.substring(0, 200);
            } else {
                return summary;
            }
        }

        public String getTitle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2635, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Applies the same 200-character cap to title. The subclasses' toString methods read
            // the field directly and so log the uncut title.
            if (!ServiceLocator.getStringUtil().isEmpty(title, false) && title.length() > 200) {
                return title.substring(0, 200);
            } else {
                return title;
            }
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }


}
