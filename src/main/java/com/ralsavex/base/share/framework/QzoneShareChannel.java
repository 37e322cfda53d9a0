/*
 * Shares content to QQ Zone through the Tencent SDK and relays the SDK's callbacks to the
 * inherited ShareListener. It is built the same way as the QQ channel: permission is marked as
 * granted, then a Tencent instance is created from QQShareConfig.qqAppId and a package-derived
 * file-provider authority. share checks that QQ is installed and reads QzoneShareParams. It sends
 * a link share through shareToQzone, or a local image through publishToQzone, with a new
 * QzoneShareListener each time. The hosting activity must forward its results to onActivityResult
 * so that the SDK can report the outcome to that listener.
 */
package com.ralsavex.base.share.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dortefen.common.log.AppLogger;
import com.dortefen.feature.api.ShareReportApi;

import app.util2.UtilsRegistry;
import app.common.util.ServiceLocator;
import remote.caller.RemoteCaller;

import java.util.ArrayList;

/**
 * Description: qq空间分享
 */
public class QzoneShareChannel extends ShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Tencent tencent;

    /**
     * Listener for the latest share. It is null until the first valid share, and onActivityResult
     * checks for that.
     */
    private QzoneShareListener listener3;

    public QzoneShareChannel(Context context) {
        super(context);
        Tencent.setIsPermissionGranted(true, UtilsRegistry.ScreenUtils.getModel());
        // Uses the same app id and authority format as the QQ channel, e.g.
        // com.example.app.qq_share_file_provider.
        tencent = Tencent.createInstance(QQShareConfig.qqAppId, getContext(), getContext().getPackageName() + ".qq_share_file_provider");
    }

    /**
     * Inner class: each callback reads the outer listener field at the moment it fires and
     * forwards cancel, complete and error to it.
     */
    private class QzoneShareListener implements IUiListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2649, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            listener.onCancel();
        }

        @Override
        public void onComplete(Object o) {
            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2647, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            listener.onComplete();
        }

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 2648, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the SDK's errorMessage is passed on.
            listener.onError(uiError.errorMessage);
        }
    }


    /**
     * QQ空间的分享，多增加一个站外链接
     */
    public static class QzoneShareParams extends BaseShareParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Extends the common parameters with siteUrl. imageLocalUrl, when non-empty, switches
         * share to publishing only that image.
         */
        private String imageUrl;
        private String targetUrl;
        private String summary3;
        private String siteUrl;
        private String appName;
        private String imageLocalUrl;

        public String getAppName() {
            return appName;
        }

        public String getImageLocalUrl() {
            return imageLocalUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public String getSummary3() {
            return summary3;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setImageLocalUrl(String imageLocalUrl) {
            this.imageLocalUrl = imageLocalUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setSummary3(String summary3) {
            this.summary3 = summary3;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2651, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Logs the full inherited title, not the 200-character value from getTitle, and takes
            // the summary from summary3.
            final StringBuffer sb = new StringBuffer("ShareParams{");
            sb.append("title='").append(title).append('\'');
            sb.append(", summary='").append(summary3).append('\'');
            sb.append(", imageUrl='").append(imageUrl).append('\'');
            sb.append(", targetUrl='").append(targetUrl).append('\'');
            sb.append(", siteUrl='").append(siteUrl).append('\'');
            sb.append(", appName='").append(appName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public void share(Activity activity, BaseShareParams sharePlatformEvent) {
        if (PatchProxy.proxy(new Object[]{activity, sharePlatformEvent}, this, changeQuickRedirect, false, 2645, new Class[]{Activity.class, BaseShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The installation check comes first, so without QQ no listener3 is created and the SDK is
        // not called.
        if (!tencent.isQQInstalled(activity)) {
            listener.onError("未安装QQ！");
            return;
        }

        // Any other BaseShareParams subtype reports a parameter error.
        if (sharePlatformEvent instanceof QzoneShareParams) {
            QzoneShareParams shareParams = ((QzoneShareParams) sharePlatformEvent);

            listener3 = new QzoneShareListener();
            final Bundle bundle = new Bundle();
            // A null or empty imageLocalUrl sends a link share with req_type 1 through
            // shareToQzone. Otherwise req_type 3 publishes the single local path through
            // publishToQzone. For example, imageLocalUrl "/sdcard/a.jpg" gives imageUrl
            // ["/sdcard/a.jpg"] and no title or summary.
            if (ServiceLocator.getStringUtil().isNullOrEmpty(shareParams.getImageLocalUrl())) {

                bundle.putString("title", shareParams.getTitle());
                // The summary comes from summary3 with no cap, while getTitle limits the title to
                // 200 characters.
                bundle.putString("summary", shareParams.getSummary3());
                // The image URL is sent as a one-item list and is left out when empty, so a
                // text-and-link share carries no imageUrl key.
                if (!ServiceLocator.getStringUtil().isNullOrEmpty(shareParams.getImageUrl())) {
                    ArrayList<String> items = new ArrayList<String>();
                    items.add(shareParams.getImageUrl());
                    bundle.putStringArrayList("imageUrl", items);
                }
                bundle.putInt("req_type", 1);
                bundle.putString("targetUrl", shareParams.getTargetUrl());
                bundle.putString("site", shareParams.getSiteUrl());
                bundle.putString("appName", shareParams.getAppName());
                // Only the link-share branch writes this log line; the local-image branch
                // publishes without logging.
                AppLogger.log("share", "QzoneShare:" + shareParams.toString());
                tencent.shareToQzone(activity, bundle, listener3);
            } else {
                ArrayList<String> items = new ArrayList<String>();
                items.add(shareParams.getImageLocalUrl());
                bundle.putStringArrayList("imageUrl", items);
                bundle.putInt("req_type", 3);
                tencent.publishToQzone(activity, bundle, listener3);
            }
            // Runs for both branches right after the SDK call returns, before the result comes
            // back through listener3.
            listener.onStart();
            RemoteCaller.getInstance().create(ShareReportApi.class).reportShare();
        } else {
            listener.onError("参数错误");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2646, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards only request code 10104, and only once listener3 exists; everything else is
        // ignored.
        if (listener3 != null && 10104 == requestCode) {
            AppLogger.log("zz_share", "requestCode:" + requestCode + ",resultCode:" + resultCode);
            Tencent.onActivityResultData(requestCode, resultCode, data, listener3);
        }
    }
}
