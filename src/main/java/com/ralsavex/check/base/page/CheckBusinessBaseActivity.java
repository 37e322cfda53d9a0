/*
 * Base activity that registers FragmentStatusBarController for lifecycle events of its fragments
 * and manages a single loading dialog. The setOnBusy and setOnBusyWithString variants build the
 * dialog lazily on the first busy call, reuse it while it exists and show it unless the activity
 * is finishing. A not-busy call dismisses and drops the dialog, so the next busy call builds a new
 * one. onDestroy dismisses and clears it too.
 */
package com.ralsavex.check.base.page;

import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.foundation.core.log.util.LogUtil;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.support.dialog.CheckOrderLoadingDialog;
import com.ralsavex.hunter.R;

public class CheckBusinessBaseActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * At most one dialog exists, and the field is null when idle. Its back-cancel flag and message
     * are fixed when it is built, so a busy call while it exists does not change them.
     */
    private CheckOrderLoadingDialog mBusyDialog;

    /**
     * 获取正在显示的加载框
     * @return 正在显示的加载框，未显示时返回 null
     */
    public CheckOrderLoadingDialog getmBusyDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1663, new Class[0], CheckOrderLoadingDialog.class);
        if (result.isSupported) {
            return (CheckOrderLoadingDialog) result.result;
        }

        // A dialog that is built but not showing, for example after a failed show(), yields null
        // here.
        if (mBusyDialog != null && mBusyDialog.isShowing()) {
            return mBusyDialog;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1656, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Passing true makes the registration recursive, so child fragments are covered as well.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(FragmentStatusBarController.getInstance(), true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.logFormat("ActivityLifeCycle: %s onDestroy", getTag());
        super.onDestroy();
        // Dismissed after super.onDestroy, and the field is nulled so the activity no longer holds
        // the dialog.
        if (mBusyDialog != null && mBusyDialog.isShowing()) {
            mBusyDialog.dismiss();
        }
        mBusyDialog = null;
    }

    @Override
    public final void setOnBusy(boolean busy) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1657, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Plain busy calls build a dialog that back can cancel.
        setOnBusy(busy, true);
    }

    @Override
    public final void setCanCloseContextOnBusy(boolean busy, boolean canCloseContext) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : 0), new Byte(canCloseContext ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1658, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds with canCancel false, then sets finish-on-back from canCloseContext. After
        // onDestroy, for example, setOnBusy returns early and the field stays null, so the null
        // check skips the setter.
        setOnBusy(busy, false);
        if (busy) {
            if (mBusyDialog != null) {
                mBusyDialog.setFinishOnBack(canCloseContext);
            }
        }
    }

    @Override
    public final void setOnBusy(boolean busy, boolean canCancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : 0), new Byte(canCancel ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1659, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isDestroyed is consulted only from JELLY_BEAN_MR2 on; a destroyed activity gets no
        // dialog built or shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()) {
            return;
        }

        if (busy) {
            if (mBusyDialog == null) {
                // Built with the loading_tip message and finish-on-back true; canCancel matters
                // only for this first build.
                mBusyDialog = new CheckOrderLoadingDialog.Builder(this).setBackCancelable(canCancel).setMessage(getText(R.string.loading_tip).toString())
                        .setFinishOnBack(true).build();
            }
            // Any exception from show() is logged and swallowed, leaving the dialog built but not
            // showing.
            try {
                if (!isFinishing()) {
                    mBusyDialog.show();
                }
            } catch (Exception e) {
                LogUtil.logError(TAG + " -> mBusyDialog.show() error", e);
            }
        } else {
            if (mBusyDialog != null) {
                if (mBusyDialog.isShowing()) {
                    mBusyDialog.dismiss();
                }
                // Nulled so the next busy call builds a fresh dialog with its own cancel flag.
                mBusyDialog = null;
            }
        }
    }

    @Override
    public final void setOnBusyWithString(boolean busy, String str) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : 0), str}, this, changeQuickRedirect, false, 1661, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setOnBusyWithString(busy, str, true);
    }

    @Override
    public final void setOnBusyWithString(boolean busy, String str, boolean canCancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : 0), str, new Byte(canCancel ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1660, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (busy) {
            if (mBusyDialog == null) {
                // str is used only when building, so if a dialog already exists it is shown again
                // with its old message.
                mBusyDialog = new CheckOrderLoadingDialog.Builder(this).setBackCancelable(canCancel).setMessage(str)
                        .setFinishOnBack(true).build();
            }
            try {
                if (!isFinishing()) {
                    mBusyDialog.show();
                }
            } catch (Exception e) {
                LogUtil.logError(TAG + " -> mBusyDialog.show() error", e);
            }
        } else {
            if (mBusyDialog != null && mBusyDialog.isShowing()) {
                mBusyDialog.dismiss();
            }
            // Cleared even when no dialog exists, so the next busy call always builds anew.
            mBusyDialog = null;
        }
    }

}
