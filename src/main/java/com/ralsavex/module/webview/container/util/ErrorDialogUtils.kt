package com.ralsavex.module.webview.container.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import androidx.appcompat.R
import androidx.appcompat.app.AlertDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.WebContainer

/**
 * A utility object that displays error dialogs for debugging purposes.
 */
object ErrorDialogUtils {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Displays an error dialog with the given parameters.
     *
     * @param context The [Context] in which the dialog should be displayed.
     * @param message The error message.
     * @param throwable The error throwable that is being handled.
     */
    @JvmStatic
    fun showErrorDialog(context: Context?, message: String?, throwable: Throwable) {
        // A handled patch call skips the dialog logic entirely.
        if (PatchProxy.proxy(
                arrayOf(this, context, message, throwable),
                null,
                changeQuickRedirect,
                true,
                31501,
                arrayOf(
                    ErrorDialogUtils::class.java,
                    Context::class.java,
                    String::class.java,
                    Throwable::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        showDialog(context, message, throwable)
    }

    /**
     * Displays an error dialog with the given parameters in debug builds only;
     * rethrows the throwable when the context is not an [Activity].
     *
     * @param context The [Context] in which the dialog should be displayed.
     * @param message The error message.
     * @param throwable The error throwable that is being handled.
     */
    private fun showDialog(context: Context?, message: String?, throwable: Throwable) {
        if (PatchProxy.proxy(
                arrayOf(
                    context,
                    message,
                    throwable
                ), this, changeQuickRedirect, false, 31497,
                arrayOf(
                    Context::class.java,
                    String::class.java,
                    Throwable::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Outside debug builds the throwable is neither shown nor rethrown, so the error ends
        // here.
        if (WebContainer.isDebug().not()) {
            return
        }
        // A null or non-Activity context has no window for a dialog, so the error is rethrown at
        // once to the caller.
        if (context == null) {
            throw throwable
        } else if (context is Activity) {
            // The AppCompat theme wrapper lets the AppCompat dialog build whatever the host
            // activity's own theme is. Cancelling is disabled, so the user must choose: the
            // positive button rethrows inside the click callback, and the negative one drops the
            // error and carries on.
            AlertDialog.Builder(ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar))
                .setTitle("仅测试环境弹窗崩溃")
                .setMessage(message)
                .setCancelable(false)
                .setOnCancelListener { rethrowOnCancel(throwable, it) }
                .setPositiveButton("抛出异常") { dialog, which ->
                    rethrowOnPositive(throwable, dialog, which)
                }
                .setNegativeButton("跳过") { dialog, which ->
                    trackNegativeClick(dialog, which)
                }
                .show()
        } else {
            throw throwable
        }
    }

    private fun rethrowOnCancel(throwable: Throwable, dialog: DialogInterface?) {
        if (PatchProxy.proxy(
                arrayOf(
                    throwable,
                    dialog
                ), null, changeQuickRedirect, true, 31498,
                arrayOf(Throwable::class.java, DialogInterface::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Rethrows from inside the cancel callback, on the thread that delivers dialog events.
        throw throwable
    }

    private fun rethrowOnPositive(throwable: Throwable, dialog: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    throwable,
                    dialog,
                    Integer.valueOf(which)
                ), null, changeQuickRedirect, true, 31499,
                arrayOf(
                    Throwable::class.java,
                    DialogInterface::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The click is recorded before throwing, since nothing after the throw runs.
        AutoTrackClick.autoTrackDialogOnClick(dialog, which)
        throw throwable
    }

    private fun trackNegativeClick(dialog: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    dialog,
                    Integer.valueOf(which)
                ), null, changeQuickRedirect, true, 31500,
                arrayOf(
                    DialogInterface::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only records the click. The throwable is discarded and execution continues.
        AutoTrackClick.autoTrackDialogOnClick(dialog, which)
    }
}
