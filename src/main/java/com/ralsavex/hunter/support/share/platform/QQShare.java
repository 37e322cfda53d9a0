/*
 * Shares a link card to QQ through the Tencent SDK. The constructor creates a Tencent client from
 * the base Context. share rejects params that are not QQShareParams. Otherwise it copies the
 * title, summary, image, target URL and app name into a Bundle, logs the params, starts the SDK
 * share and then reports onStart. The SDK result comes back through the inner QQShareListener,
 * which forwards completion, the error text or a cancel to the ShareListener set on this object.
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

public class QQShare extends BaseShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per QQShare and reused by every share call.
     */
    private Tencent tencent;
    /**
     * Replaced by a fresh listener on every share, so after a new share starts, this field no
     * longer refers to the earlier call's listener.
     */
    public QQShareListener uiListener;

    public QQShare(Context context) {
        super(context);
        tencent = Tencent.createInstance("QQ_APP_ID", this.getContext());
        uiListener = new QQShareListener();
    }

    @Override
    public void share(Activity activity, ShareParams shareParams) {
        if (PatchProxy.proxy(new Object[]{activity, shareParams}, this, changeQuickRedirect, false, 16246,
                new Class[]{Activity.class, ShareParams.class}, void.class).isSupported) {
            return;
        }
        // Null, QzoneShareParams or any other ShareParams subclass lands here. The listener gets
        // the text 参数错误 (parameter error), and no SDK call is made.
        if (shareParams == null || !(shareParams instanceof QQShareParams)) {
            listener.onError("参数错误");
        } else {
            QQShareParams shareObj = (QQShareParams) shareParams;
            uiListener = new QQShareListener();
            Bundle bundle = new Bundle();
            // The title comes through the base getter, so the bundle receives a value already
            // capped at 200 characters.
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareObj.getTitle());
            bundle.putString("summary", shareObj.getSummary());
            bundle.putString("imageUrl", shareObj.getImageUrl());
            bundle.putString("targetUrl", shareObj.getTargetUrl());
            bundle.putString("appName", shareObj.getAppName());
            // Logged before the SDK call, so the entry is written even if shareToQQ throws.
            AppLogger.log("share", "QQShare:" + shareObj.toString());
            tencent.shareToQQ(activity, bundle, uiListener);
            // onStart is reported only after shareToQQ returns without throwing.
            listener.onStart();
        }
    }


    /**
     * Adds the QQ-specific fields. musicUrl can be set and appears in toString, but it has no
     * getter.
     */
    public static class QQShareParams extends BaseShare.ShareParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String summary;

        private String imageUrl;

        private String targetUrl;

        private String musicUrl;

        private String appName;

        public String getAppName() {
            return appName;
        }

        public String getImageUrl() {
            return imageUrl;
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

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16253,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Prints the raw title field, so a title over 200 characters is logged in full, even
            // though the bundle receives the capped value.
            return "ShareParams{" +
                    "title='" + title + '\'' +
                    ", summary='" + summary + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", targetUrl='" + targetUrl + '\'' +
                    ", musicUrl='" + musicUrl + '\'' +
                    ", appName='" + appName + '\'' +
                    '}';
        }
    }


    /**
     * A non-static inner class, so listener below resolves to the enclosing QQShare's field at the
     * moment each callback fires.
     */
    public class QQShareListener implements IUiListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private QQShareListener() {
        }

        @Override
        public void onComplete(Object o) {
            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 16250, new Class[]{Object.class},
                    void.class).isSupported) {
                return;
            }
            listener.onComplete();

        }

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 16251, new Class[]{UiError.class},
                    void.class).isSupported) {
                return;
            }

            // Only errorMessage from the SDK error reaches the ShareListener.
            listener.onError(uiError.errorMessage);

        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16252, new Class[0], void.class).isSupported) {
                return;
            }

            listener.onCancel();


        }
    }
}
