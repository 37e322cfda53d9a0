/*
 * Shows a dialog of type IMDialogKickout on the given activity with a single confirm button and
 * the supplied message, or the kick_out_prompt string when none is given. The dialog cannot be
 * cancelled or closed with back. Its callback turns dialog event codes into navigation.
 */
package com.ralsavex.module.im.common.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.api.router.ApiRouter;
import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;

public class KickOutDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 显示被踢下线的弹框
     * */
    public static void showKickOutDialog(final BaseActivity activity, String message) {
        // Returns early when a patch handles the call or when activity is null, because the
        // strings and the FragmentManager come from the activity.
        if (PatchProxy.proxy(new Object[]{activity, message}, null, changeQuickRedirect, true, 24677, new Class[]{BaseActivity.class, String.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }

        // A null or empty message falls back to the default prompt.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.kick_out_prompt);
        }

        DialogParams customParams = new DialogParams<>()
                .setContent(message)
                .setButtons(new String[]{activity.getString(R.string.sure)});
        // The layout config disables cancelling and closing with the back key, and sets position
        // 0.
        DialogBuilder.create().setType("IMDialogKickout")
                .setParams(customParams)
                .setLayoutConfig(new DialogLayoutConfig()
                        .setCancelable(false)
                        .setCloseOnBack(false)
                        .setPosition(0))
                .setCallback(new DialogCallbacks() {
                    // The anonymous callback has its own redirect field, so onEvent is proxied as
                    // an instance method, passing this and false.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent dialogEvent) {
                        if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 24678, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Code 1000 opens the main page and 1004 starts the kick-out login
                        // flow. Any other code does nothing.
                        switch (dialogEvent.getCode()) {
                            case 1000:
                                // Navigation uses the application context from ServiceLocator
                                // rather than the activity.
                                RouteHelper.newJumpBus().setModule("core").setPage("mainPage").setAction("jump").navigate(ServiceLocator.getAppUtils().getContext());
                                break;
                            case 1004:
                                ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge").setAction("jumpToLoginByKickout").build().send();
                                break;
                        }
                    }
                })
                .show(activity.getSupportFragmentManager());
    }
}
