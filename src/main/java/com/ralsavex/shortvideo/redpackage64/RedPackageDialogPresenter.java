/*
 * Presents the type-0 activity as a dialog built through DialogBuilder. A static flag shared by
 * every instance stops a second dialog from being shown. It is cleared before showing and set
 * again only by event code 3 when the user is not logged in. Dialog events update the type-0 info
 * held by `RedPackage64Manager.getActivityInfoCopy()`, and code 1 can request the next activity.
 * `dismissDialog` closes whichever dialog this instance still holds.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.shortvideo.dialog.SVActivityRedPacketDialog;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

public class RedPackageDialogPresenter extends RedPacketCardBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by `showDialog`, and cleared by event codes 1, 2 and 3 and by `dismissDialog`.
     */
    private DialogPage dialog;

    /**
     * Static, so one shown dialog blocks every later presenter until code 3 arrives for a
     * logged-out user. After a logged-in user's dialog, nothing here sets it back to true.
     */
    private static boolean canShowDialog = true;

    public RedPackageDialogPresenter(boolean isVideoDetail) {
        super(isVideoDetail);
    }

    void showDialog(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 35437, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!canShowDialog) {
            return;
        }

        SVActivityRedPacketDialog.ActivityDialogParams dialogData = new SVActivityRedPacketDialog.ActivityDialogParams();
        // The dialog data carries a new ActivityInfo0 built from null, rather than the info held
        // by the manager.
        RespGetActivityInfo.ActivityInfo0 dialogInfo = new RespGetActivityInfo.ActivityInfo0(null);
        dialogData.activityInfo = dialogInfo;

        Context context = container.getContext();
        // For contexts that are not a FragmentActivity, nothing is shown and the flag stays true,
        // so a later call can try again.
        if (context instanceof FragmentActivity) {
            // The flag is cleared before `show`, so a second call made while this dialog is open
            // returns at the check above.
            canShowDialog = false;
            dialog = DialogBuilder.create().setDialogType("SVActivityWithRedPacketDialog")
                    .setParams(new DialogParams<SVActivityRedPacketDialog.ActivityDialogParams>().setData(dialogData))
                    .setLayoutConfig(new DialogLayoutConfig().setCancelable(false).setTranslucentStatusBar(false).setAnimateContentHide(false).setPosition(0))
                    .setCallback(new DialogCallbacks() {
                        @Override
                        public void onEvent(DialogEvent event) {
                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 35439, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (event == null) {
                                return;
                            }
                            // Codes 1, 2 and 3 drop the dialog reference, and code 4 only reports
                            // a statistic. Any other code is ignored.
                            switch (event.getCode()) {
                                case 2: {
                                    dialog = null;
                                    RespGetActivityInfo activityInfoCopy = RedPackage64Manager.getActivityInfoCopy();
                                    if (activityInfoCopy != null && activityInfoCopy.getActivityInfo0() != null) {
                                        activityInfoCopy.getActivityInfo0().setHidden(false);
                                        // Code 2 marks the type-0 info as not hidden with status
                                        // 1.
                                        activityInfoCopy.getActivityInfo0().setStatus(1);
                                    }
                                    break;
                                }
                                case 1: {
                                    dialog = null;
                                    RespGetActivityInfo activityInfoCopy = RedPackage64Manager.getActivityInfoCopy();
                                    if (activityInfoCopy != null && activityInfoCopy.getActivityInfo0() != null) {
                                        activityInfoCopy.getActivityInfo0().setHidden(false);
                                        activityInfoCopy.getActivityInfo0().setStatus(0);
                                    }
                                    // For a logged-out user, code 1 also asks the manager for the
                                    // next activity. It passes a null first argument and a reason
                                    // tag.
                                    if (!isLoggedIn()) {
                                        RedPackage64Manager.requestActivityInfo(null, "CLOSE_ACTIVITY0_DIALOG_OUTSIDE_AND_GET_NEXT_ACTIVITY");
                                    }
                                    break;
                                }
                                case 3: {
                                    dialog = null;
                                    if (!isLoggedIn()) {
                                        // Only a logged-out user gets the flag back, which lets a
                                        // later presenter show a dialog again.
                                        canShowDialog = true;
                                    }
                                    break;
                                }
                                case 4: {
                                    // The source is "1" when logged in and "0" otherwise, and the
                                    // type is always "1".
                                    StatHelper.reportEventWithParams("pageLVRedpacketActivity", "pageLVRedpacketCashClick", "source", isLoggedIn() ? "1" : "0", "type", "1");
                                    break;
                                }
                            }
                        }
                    })
                    .show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing once an event has already cleared the dialog. It also leaves
        // `canShowDialog` unchanged, so dismissing here does not allow another dialog.
        if (dialog != null) {
            dialog.close();
            dialog = null;
        }
    }
}
