/*
 * Shares to Qzone through the Tencent SDK, following the same flow as QQShare but with its own
 * params type and a static nested listener. share rejects anything that is not QzoneShareParams.
 * Otherwise it builds a fresh QzoneShareListener, points the listener's owner at this object, and
 * fills a Bundle with the title, summary, target, site, app name and a one-element image list. It
 * then calls shareToQzone and reports onStart. The listener relays the SDK's completion, error
 * message or cancel through owner to this object's ShareListener.
 */
package com.ralsavex.hunter.support.share.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dortefen.common.log.AppLogger;

import java.util.ArrayList;

public class QzoneShare extends BaseShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One Tencent client per QzoneShare, created from the base Context in the constructor.
     */
    private Tencent tencent;
    /**
     * Holds the latest share's listener; each share call replaces it.
     */
    private QzoneShareListener uiListener;

    public QzoneShare(Context context) {
        super(context);
        tencent = Tencent.createInstance("QQ_APP_ID", this.getContext());
    }

    @Override
    public void share(Activity activity, ShareParams shareParams) {
        if (PatchProxy.proxy(new Object[]{activity, shareParams}, this, changeQuickRedirect, false, 16254,
                new Class[]{Activity.class, ShareParams.class}, void.class).isSupported) {
            return;
        }
        // Null and QQShareParams both fail this check. The text 参数错误 (parameter error) goes to the
        // listener, and nothing is sent.
        if (shareParams == null || !(shareParams instanceof QzoneShareParams)) {
            listener.onError("参数错误");
        } else {
            QzoneShareParams shareObj = (QzoneShareParams) shareParams;
            uiListener = new QzoneShareListener();
            // Must run before shareToQzone. The nested class is static, so owner is its only route
            // to this object's listener, and every callback reads owner.listener.
            uiListener.owner = this;
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareObj.getTitle());
            bundle.putString("summary", shareObj.getSummary());
            bundle.putString("targetUrl", shareObj.getTargetUrl());
            // The bundle key is site, while the params field is siteUrl.
            bundle.putString("site", shareObj.getSiteUrl());
            bundle.putString("appName", shareObj.getAppName());
            // Qzone takes images as a list under imageUrl. One URL gives a one-element list, and a
            // null imageUrl still gives a list of size one holding null.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(shareObj.getImageUrl());
            bundle.putStringArrayList("imageUrl", imageUrls);
            AppLogger.log("share", "QzoneShare:" + shareObj.toString());
            tencent.shareToQzone(activity, bundle, uiListener);
            // Reported after shareToQzone returns, as in QQShare.
            listener.onStart();
        }
    }


    /**
     * Has the same shape as QQShareParams, with siteUrl in place of musicUrl. The title and
     * description still come from the base class with the 200-character cap.
     */
    public static class QzoneShareParams extends BaseShare.ShareParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String summary;

        private String imageUrl;

        private String targetUrl;

        private String siteUrl;

        private String appName;



        public String getAppName() {
            return appName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public String getSummary() {
            return summary;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16259,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // title is read straight from the field, so the log shows it without the cap.
            return "ShareParams{" +
                    "title='" + title + '\'' +
                    ", summary='" + summary + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", targetUrl='" + targetUrl + '\'' +
                    ", siteUrl='" + siteUrl + '\'' +
                    ", appName='" + appName + '\'' +
                    '}';
        }
    }


    /**
     * Nested class forwarding SDK results to the owning share's listener, which is read when the
     * callback fires.
     */
    public static class QzoneShareListener implements IUiListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set by share right after construction. Because the constructor is private, only
         * QzoneShare creates these listeners.
         */
        private QzoneShare owner;

        private QzoneShareListener() {
        }

        @Override
        public void onComplete(Object o) {
            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 16256, new Class[]{Object.class},
                    void.class).isSupported) {
                return;
            }
            owner.listener.onComplete();

        }

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 16257, new Class[]{UiError.class},
                    void.class).isSupported) {
                return;
            }

            // Only the message text of the SDK error is forwarded.
            owner.listener.onError(uiError.errorMessage);

        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16258, new Class[0], void.class).isSupported) {
                return;
            }

            owner.listener.onCancel();

        }
    }
}
