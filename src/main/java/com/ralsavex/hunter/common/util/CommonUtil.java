package com.ralsavex.hunter.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsavex.hunter.bussiness.partner.mvvm.vo.ShareInfo;
import com.ralsavex.hunter.support.config.SupportConfig;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Small actions of the local partner page: dial, share, error toast.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** Opens the dialer with phone filled in (nothing is called without the user). */
    public static void callPhone(String phone) {
        Context context = SupportConfig.getAppContext();
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            showErrorMsg("无法拨打电话");
        }
    }

    /** Shares the title and link through the system share sheet. */
    public static void share(ShareInfo shareInfo) {
        Context context = SupportConfig.getAppContext();
        if (context == null || shareInfo == null) {
            return;
        }
        String url = !TextUtils.isEmpty(shareInfo.getShareUrl()) ? shareInfo.getShareUrl() : shareInfo.getUrl();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(shareInfo.getTitle())) {
            text.append(shareInfo.getTitle());
        }
        if (!TextUtils.isEmpty(url)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(url);
        }
        if (text.length() == 0) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void showErrorMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastBuilder.makeText(msg, CroutonStyle.ALERT).show();
        }
    }
}
