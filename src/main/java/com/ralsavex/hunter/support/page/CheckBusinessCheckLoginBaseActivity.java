/*
 * Base activity that gives subclasses one lazily built loading dialog, shown and hidden through
 * the final busy methods, and registers FragmentStatusBarController with its fragment manager on
 * creation. The one- and two-argument forms delegate to the wider forms, which share busyDialog: a
 * true flag builds the dialog if none exists and shows it, and a false flag dismisses it and
 * clears the field. onDestroy tears the dialog down with the activity. Every method first offers
 * its call to Robust's PatchProxy and returns early when the installed redirect handles it.
 */
package com.ralsavex.hunter.support.page;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.CheckLoginBaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.dialog.CheckOrderLoadingDialog;

public class CheckBusinessCheckLoginBaseActivity extends CheckLoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every busy method and null whenever no dialog exists. An existing instance is
     * reused, so a second busy call with new text or back settings keeps the first call's message
     * and flags until a false call clears the field.
     */
    private CheckOrderLoadingDialog busyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15376, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The true flag makes the callbacks recursive, so fragments nested inside this activity's
        // fragments also get their status bar handled.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(FragmentStatusBarController.getInstance(), true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15382, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.formatInfo("ActivityLifeCycle: %s onDestroy", getTag());
        super.onDestroy();
        Dialog dialog = busyDialog;
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here and the reference is dropped.
        if (dialog != null && dialog.isShowing()) {
            busyDialog.dismiss();
        }
        busyDialog = null;
    }

    @Override
    public final void setOnBusy(boolean onBusy) {
        if (PatchProxy.proxy(new Object[]{new Byte(onBusy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15377, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        setOnBusy(onBusy, true);
    }

    @Override
    public final void setOnBusyWithString(boolean onBusy, String busyText) {
        if (PatchProxy.proxy(new Object[]{new Byte(onBusy ? (byte) 1 : (byte) 0), busyText}, this, changeQuickRedirect, false, 15381, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        setOnBusyWithString(onBusy, busyText, true);
    }

    @Override
    public final void setOnBusy(boolean onBusy, boolean finishOnBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(onBusy ? (byte) 1 : (byte) 0), new Byte(finishOnBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15379, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // On API 18 and above, a destroyed activity turns the whole call into a no-op, including a
        // false call, which then leaves any existing dialog in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }
        if (onBusy) {
            if (busyDialog == null) {
                busyDialog = new CheckOrderLoadingDialog.Builder(this)
                        .setBackCancelable(finishOnBack)
                        .setMessage(getText(R.string.loading_tip).toString())
                        .setFinishOnBack(true)
                        .build();
            }
            // show() can throw when the activity window is no longer valid, so the error is logged
            // rather than crashing the caller.
            try {
                if (!isFinishing()) {
                    busyDialog.show();
                }
            } catch (Exception e) {
                Logger.error(TAG + " -> mBusyDialog.show() error", e);
            }
        } else {
            if (busyDialog != null) {
                if (busyDialog.isShowing()) {
                    busyDialog.dismiss();
                }
                // Clearing the field makes the next true call build a fresh dialog with that
                // call's settings.
                busyDialog = null;
            }
        }
    }

    @Override
    public final void setOnBusyWithString(boolean onBusy, String busyText, boolean finishOnBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(onBusy ? (byte) 1 : (byte) 0), busyText, new Byte(finishOnBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15380, new Class[]{boolean.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (onBusy) {
            if (busyDialog == null) {
                busyDialog = new CheckOrderLoadingDialog.Builder(this)
                        .setBackCancelable(finishOnBack)
                        .setMessage(busyText)
                        .setFinishOnBack(true)
                        .build();
            }
            try {
                if (!isFinishing()) {
                    busyDialog.show();
                }
            } catch (Exception e) {
                Logger.error(TAG + " -> mBusyDialog.show() error", e);
            }
        } else {
            if (busyDialog != null && busyDialog.isShowing()) {
                busyDialog.dismiss();
            }
            busyDialog = null;
        }
    }

    @Override
    public final void setCanCloseContextOnBusy(boolean onBusy, boolean finishOnBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(onBusy ? (byte) 1 : (byte) 0), new Byte(finishOnBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15378, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A newly built dialog gets back-cancel turned off. Its finish-on-back flag is then set to
        // the caller's value. With onBusy false, the dialog is only dismissed.
        setOnBusy(onBusy, false);
        if (onBusy && busyDialog != null) {
            busyDialog.setFinishOnBack(finishOnBack);
        }
    }

}
