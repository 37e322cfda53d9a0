/*
 * Shares content to QQ through the Tencent SDK and relays the SDK's callbacks to the ShareListener
 * inherited from ShareChannel. The constructor marks permission as granted and creates a Tencent
 * instance from QQShareConfig.qqAppId and a file-provider authority built from the package name.
 * share checks that QQ is installed, builds a Bundle from QQShareParams and passes it to shareToQQ
 * together with a new QQShareListener. The hosting activity must then pass its results to
 * onActivityResult so that the SDK can deliver the outcome to that listener. The inherited
 * listener must be set before share runs, because each outcome in share calls it.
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

/**
 * Description:QQ分享
 */
public class QQShareChannel extends ShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Tencent tencent;

    /**
     * Listener for the most recent share. It is replaced on every valid share call and stays null
     * until the first one, so onActivityResult ignores any result that arrives earlier.
     */
    private QQShareListener listener2;

    public QQShareChannel(Context context) {
        super(context);
        // Runs before createInstance. The second argument is the device model taken from
        // ScreenUtils.
        Tencent.setIsPermissionGranted(true, UtilsRegistry.ScreenUtils.getModel());

        // The authority is the package name plus ".qq_share_file_provider". For example, the
        // package com.example.app gives com.example.app.qq_share_file_provider.
        tencent = Tencent.createInstance(QQShareConfig.qqAppId, getContext(), getContext().getPackageName() + ".qq_share_file_provider");
    }

    /**
     * Adapts Tencent's IUiListener to ShareListener. As an inner class it reads the outer
     * channel's listener field at callback time, so if the listener is swapped after share, the
     * new one is notified.
     */
    private class QQShareListener implements IUiListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2642, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            listener.onCancel();
        }

        @Override
        public void onComplete(Object o) {
            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2640, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            listener.onComplete();
        }

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 2641, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the SDK's errorMessage is passed on; the other UiError fields are dropped.
            listener.onError(uiError.errorMessage);
        }
    }

    /**
     * QQ的分享事件
     */
    public static class QQShareParams extends BaseShareParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * When imageLocalUrl is non-empty, share ignores the other fields and sends only that
         * local image.
         */
        private String imageUrl;
        private String musicUrl;
        private String targetUrl;
        private String summary2;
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

        public String getSummary2() {
            return summary2;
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

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setSummary2(String summary2) {
            this.summary2 = summary2;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2644, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Built from the raw fields. title here is the inherited field at full length, not the
            // 200-character result of getTitle.
            final StringBuffer sb = new StringBuffer("ShareParams{");
            sb.append("title='").append(title).append('\'');
            sb.append(", summary='").append(summary2).append('\'');
            sb.append(", imageUrl='").append(imageUrl).append('\'');
            sb.append(", targetUrl='").append(targetUrl).append('\'');
            sb.append(", musicUrl='").append(musicUrl).append('\'');
            sb.append(", appName='").append(appName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public void share(Activity activity, BaseShareParams sharePlatformEvent) {
        if (PatchProxy.proxy(new Object[]{activity, sharePlatformEvent}, this, changeQuickRedirect, false, 2638, new Class[]{Activity.class, BaseShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked first, so a missing QQ reports an error and no listener2 is created.
        if (!tencent.isQQInstalled(activity)) {
            listener.onError("未安装QQ！");
            return;
        }

        // Any other BaseShareParams subtype reports a parameter error without calling the SDK.
        if (sharePlatformEvent instanceof QQShareParams) {
            QQShareParams shareParams = ((QQShareParams) sharePlatformEvent);
            listener2 = new QQShareListener();
            final Bundle bundle = new Bundle();
            // A null or empty imageLocalUrl selects req_type 1 with title, summary, image URL,
            // target URL and app name; otherwise req_type 5 carries only imageLocalUrl. For
            // example, imageLocalUrl "/sdcard/a.jpg" yields a Bundle holding just req_type 5 and
            // that path.
            if (ServiceLocator.getStringUtil().isNullOrEmpty(shareParams.getImageLocalUrl())) {
                bundle.putInt("req_type", 1);
                // getTitle caps the title at 200 characters. The summary comes from summary2 with
                // no cap.
                bundle.putString("title", shareParams.getTitle());
                bundle.putString("summary", shareParams.getSummary2());
                bundle.putString("imageUrl", shareParams.getImageUrl());
                bundle.putString("targetUrl", shareParams.getTargetUrl());
                bundle.putString("appName", shareParams.getAppName());
            } else {
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", shareParams.getImageLocalUrl());
            }
            AppLogger.log("share", "QQShare:" + shareParams.toString());
            // onStart and the report run right after shareToQQ returns, before the outcome arrives
            // later through listener2.
            tencent.shareToQQ(activity, bundle, listener2);
            listener.onStart();
            // Reports the share through the remote ShareReportApi whether or not the user
            // completes it.
            RemoteCaller.getInstance().create(ShareReportApi.class).reportShare();
        } else {
            listener.onError("参数错误");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2639, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards only request code 10103, and only when listener2 exists. Other codes, and any
        // result before the first share, are ignored.
        if (listener2 != null && 10103 == requestCode) {
            AppLogger.log("zz_share", "requestCode:" + requestCode + ",resultCode:" + resultCode);
            Tencent.onActivityResultData(requestCode, resultCode, data, listener2);
        }
    }
}
