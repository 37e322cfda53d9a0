/*
 * Adds one shared loading dialog to the activity and registers status-bar handling for its
 * fragments. onCreate registers FragmentStatusBarController for the fragments. The busy methods
 * build a single CheckOrderLoadingDialog on first use and keep it in loadingDialog. It is shown
 * while the activity is alive, and dismissed and dropped when busy goes false or in onDestroy.
 * Each method first offers the call to the Robust PatchProxy and returns at once when a patch
 * reports it handled it.
 */
package com.ralsavex.check.base.page;

import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.foundation.core.log.util.LogUtil;
import com.ralsavex.base.page.CheckLoginBaseActivity;
import com.ralsavex.hunter.support.dialog.CheckOrderLoadingDialog;
import com.ralsavex.hunter.R;

public class CheckBusinessCheckLoginBaseActivity extends CheckLoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one loading dialog for this activity; null while nothing is busy. It is built on the
     * first busy call and reused until a non-busy call or onDestroy clears it. A later call's
     * message or cancel flag is therefore not applied to a dialog that already exists.
     */
    private CheckOrderLoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles onCreate, everything below, including super.onCreate and the
        // callback registration, is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1664,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Passing true registers the callbacks recursively, so fragments in child fragment
        // managers also drive the status bar theme.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                FragmentStatusBarController.getInstance(), true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1670, new Class[0],
                void.class).isSupported) {
            return;
        }
        LogUtil.formatInfo("ActivityLifeCycle: %s onDestroy", getTag());
        super.onDestroy();
        // A still-showing dialog is dismissed after super.onDestroy and the field is cleared. A
        // busy call made after this builds a fresh dialog instead of reusing the old one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public final void setOnBusyWithString(boolean busy, String tip) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : (byte) 0), tip}, this, changeQuickRedirect,
                false, 1669, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        // canCancel defaults to true, so the back key may cancel the dialog.
        setOnBusyWithString(busy, tip, true);
    }

    @Override
    public final void setOnBusyWithString(boolean busy, String tip, boolean canCancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : (byte) 0), tip,
                        new Byte(canCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1668,
                new Class[]{boolean.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }

        if (busy) {
            if (loadingDialog == null) {
                // Built only when no dialog exists; finish-on-back is always set to true on a new
                // dialog, whatever canCancel is.
                loadingDialog = new CheckOrderLoadingDialog.Builder(this).setBackCancelable(canCancel)
                        .setMessage(tip)
                        .setFinishOnBack(true)
                        .build();
            }
            try {
                // isDestroyed exists only from API 18 (JELLY_BEAN_MR2), so on older devices only
                // isFinishing guards the show call.
                if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                        || !isDestroyed())) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                // A failing show is logged instead of propagating out of the busy call.
                LogUtil.error(TAG + " -> mBusyDialog.show() error", e);
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

    }

    @Override
    public final void setOnBusy(boolean busy) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1665, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // cancelable defaults to true.
        setOnBusy(busy, true);
    }

    @Override
    public final void setOnBusy(boolean busy, boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : (byte) 0),
                        new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1667,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // On API 18+ a destroyed activity returns before both branches, so neither show nor
        // dismiss runs then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDestroyed()) {
                return;
            }
        }
        if (busy) {
            if (loadingDialog == null) {
                loadingDialog = new CheckOrderLoadingDialog.Builder(this).setBackCancelable(cancelable)
                        .setMessage(getText(R.string.loading_tip).toString())
                        .setFinishOnBack(true)
                        .build();
            }
            try {
                if (!isFinishing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                LogUtil.error(TAG + " -> mBusyDialog.show() error", e);
            }
        } else {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }
    }

    @Override
    public final void setCanCloseContextOnBusy(boolean canCloseContext, boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(canCloseContext ? (byte) 1 : (byte) 0),
                        new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1666,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // cancelable is always passed as false here, so a newly built dialog is not
        // back-cancelable. For example, (true, true) shows the dialog and then sets finish-on-back
        // to true, while (false, anything) only dismisses and clears it.
        setOnBusy(canCloseContext, false);
        if (canCloseContext && loadingDialog != null) {
            loadingDialog.setFinishOnBack(cancelable);
        }
    }
}
