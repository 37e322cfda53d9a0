/*
 * Builds and shows a centred modal dialog whose body is a FigmaDialogView. The Builder collects
 * the title, message, two button labels, their callbacks, per-button dismiss flags and
 * cancelability; build creates the view and a styled Dialog, sizes the content to 303dp wide,
 * makes the window transparent and dimmed, then passes everything to the view's configure. Each
 * button action runs its callback first and dismisses afterwards only if that button's flag is
 * set. FigmaDialog wraps the result, exposing the content view, dismiss and isShowing.
 */
package com.ralsavex.hunter.common.view.figma

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.ralsavex.hunter.R

/**
 * The private constructor means instances come only from Builder.build or Builder.show.
 */
class FigmaDialog private constructor(
    private val dialog: Dialog,
    val contentView: FigmaDialogView
) {
    companion object

    fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing(): Boolean = dialog.isShowing

    /**
     * Each setter stores its value and returns the builder for chaining; nothing reaches a view
     * until build.
     */
    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence = ""
        private var positiveText: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var positiveCallback: (() -> Unit)? = null
        private var negativeCallback: (() -> Unit)? = null
        /**
         * No builder method changes this, so every dialog is configured with HORIZONTAL_SPLIT.
         */
        private var buttonOrientation = FigmaDialogView.ButtonOrientation.HORIZONTAL_SPLIT
        private var cancelable = true
        private var positiveDismiss = true
        private var negativeDismiss = true

        fun setTitle(title: CharSequence?) = apply {
            this.title = title
        }

        fun setMessage(message: CharSequence) = apply {
            this.message = message
        }

        /**
         * JvmOverloads lets Java callers omit the trailing arguments, which default to dismissing
         * on click with no callback.
         */
        @JvmOverloads
        fun setPositiveButton(
            text: CharSequence,
            dismissOnClick: Boolean = true,
            onClick: (() -> Unit)? = null
        ) = apply {
            this.positiveText = text
            this.positiveDismiss = dismissOnClick
            this.positiveCallback = onClick
        }

        @JvmOverloads
        fun setNegativeButton(
            text: CharSequence,
            dismissOnClick: Boolean = true,
            onClick: (() -> Unit)? = null
        ) = apply {
            this.negativeText = text
            this.negativeDismiss = dismissOnClick
            this.negativeCallback = onClick
        }

        fun setCancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        /**
         * Every call creates a new view and Dialog, so building twice gives two independent
         * dialogs.
         */
        fun build(): FigmaDialog {
            val contentView = FigmaDialogView(context)
            val dialog = Dialog(context, R.style.l1)

            // Uses the themed dialog context's density, e.g. at density 3 the width is 909.5
            // truncated to 909 pixels.
            val widthPx = dpToPx(dialog.context, 303f)
            dialog.setContentView(
                contentView, ViewGroup.LayoutParams(
                    widthPx, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            // One flag controls both back-press cancelling and cancelling by touching outside.
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)

            val window = dialog.window
            // The window may be null, hence the safe call; the transparent background leaves all
            // visible styling to the content view.
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.CENTER)
                setDimAmount(0.6f)
                setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val figmaDialog = FigmaDialog(dialog, contentView)
            // The callback runs before dismissal, so with dismissOnClick false the dialog stays
            // open until the caller dismisses it.
            contentView.configure(
                title = title,
                content = message,
                primaryText = positiveText,
                secondaryText = negativeText,
                orientation = buttonOrientation,
                primaryAction = {
                    positiveCallback?.invoke()
                    if (positiveDismiss) dialog.dismiss()
                },
                secondaryAction = {
                    negativeCallback?.invoke()
                    if (negativeDismiss) dialog.dismiss()
                }
            )
            return figmaDialog
        }

        /**
         * Builds a fresh dialog and shows it at once, returning the wrapper so the caller can
         * dismiss it later.
         */
        fun show(): FigmaDialog {
            val dialog = build()
            dialog.dialog.show()
            return dialog
        }

        /**
         * Same round-to-nearest conversion as the counter widget uses.
         */
        private fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.density
            return (dp * density + 0.5f).toInt()
        }
    }
}
