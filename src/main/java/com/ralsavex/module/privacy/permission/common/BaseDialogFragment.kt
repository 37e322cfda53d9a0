/*
 * Base dialog fragment whose cancel behaviour and dismiss listener come from the
 * PermissionDialogConfig in dialogParam, so the config must be in place before show. At each start
 * it makes the dialog window fill the screen over a dark, partly transparent background. The
 * lifecycle overrides at the end each call super first and then pass the same event to
 * FragmentTrackHelper.
 */
package com.ralsavex.module.privacy.permission.common

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

abstract class BaseDialogFragment<T> : DialogFragment() {

    var dialogParam: PermissionDialogConfig<T> = PermissionDialogConfig()

    override fun show(manager: FragmentManager, tag: String?) {
        // Copied from dialogParam on every show, so a change to dialogParam.cancelable takes
        // effect at the next show.
        isCancelable = dialogParam.cancelable
        // A null tag becomes the literal text javaClass_ plus milliseconds since boot, for example
        // javaClass_52000, so repeated shows get distinct tags.
        super.show(manager, tag ?: "javaClass_${SystemClock.elapsedRealtime()}")
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, null)
    }

    /**
     * The dismiss listener is called once per dismiss, including the dismiss that follows a cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after super, so the fragment's own dismissal has already started when
        // it fires.
        dialogParam.dismissListener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // There is no dialog when the fragment is not shown as one, and the window setup is then
        // skipped.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.argb(0x40, 0x00, 0x00, 0x00)))
            // This runs after super.onStart, so it resizes the window the dialog has just shown
            // and makes the layout cover the full screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun getTheme(): Int {
        return android.R.style.Theme_Dialog
    }

// 由下方自动生成 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @NBSInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

// 由上方自动生成 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
}
