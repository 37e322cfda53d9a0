/*
 * Builds a ShareRequest from the separate share fields: title, text, image and link, the activity,
 * a log parameter, the page URL and a preset result. createShareInfo delegates to buildShareInfo
 * and then also stores the JavaScript callback name. buildShareInfo leaves that callback unset.
 * Each method first offers the call to the redirect and returns its result when the redirect
 * handles it.
 */
package com.ralsavex.hunter.common.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.share.vo.ShareRequest;
import com.ralsavex.hunter.support.share.vo.ShareResult;

public class ShareInfoFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ShareRequest createShareInfo(CheckSupportBaseActivity activity, String title, String text, String imageUrl, String url, String logParam, String jsCallback, String sentTo, boolean result, String errMsg) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object argument
        // array. The Class array still declares it as Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, title, text, imageUrl, url, logParam, jsCallback, sentTo, new Byte(result ? (byte) 1 : (byte) 0), errMsg}, null, changeQuickRedirect, true, 10290, new Class[]{CheckSupportBaseActivity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, ShareRequest.class);
        if (proxyResult.isSupported) {
            return (ShareRequest) proxyResult.result;
        }
        // The callback is set after the build, so a request returned by a handled redirect in
        // buildShareInfo also gets jsCallback.
        ShareRequest shareRequest = buildShareInfo(activity, title, text, imageUrl, url, logParam, sentTo, result, errMsg);
        shareRequest.setJsCallback(jsCallback);
        return shareRequest;
    }

    public static ShareRequest buildShareInfo(CheckSupportBaseActivity activity, String title, String text, String imageUrl, String url, String logParam, String sentTo, boolean success, String error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, title, text, imageUrl, url, logParam, sentTo, new Byte(success ? (byte) 1 : (byte) 0), error}, null, changeQuickRedirect, true, 10288, new Class[]{CheckSupportBaseActivity.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, ShareRequest.class);
        if (proxyResult.isSupported) {
            return (ShareRequest) proxyResult.result;
        }
        ShareRequest shareRequest = new ShareRequest();
        shareRequest.setTitle2(title, false);
        shareRequest.setText(text);
        shareRequest.setImageUrl(imageUrl);
        shareRequest.setUrl(url);
        shareRequest.setActivity(activity);
        shareRequest.setLogParam(logParam);
        // The sentTo argument is stored as the request's page URL.
        shareRequest.setPageUrl(sentTo);
        // Stores a preset outcome on the request, built from the success flag and the error text.
        shareRequest.setResult(new ShareResult().setSuccess(success).setMessage(error));
        return shareRequest;
    }

}
