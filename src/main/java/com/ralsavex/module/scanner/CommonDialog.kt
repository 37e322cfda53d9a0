package com.ralsavex.module.scanner

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RestrictTo
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * setStyle must run before the dialog is created, which is why instances are made through create.
 * The texts and flags go in the arguments, so the fragment manager can rebuild the dialog after a
 * rotation or process restore; the callback cannot, so a rebuilt dialog's button only dismisses it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class CommonDialog(
    private val onButtonClick: (CommonDialog) -> Unit = { it.dismiss() },
) : DialogFragment() {
    private val title get() = requireArguments().getString("title")
    private val content get() = requireArguments().getString("content")
    private val buttonTxt get() = requireArguments().getString("buttonTxt")
    private val cancelable get() = requireArguments().getBoolean("cancelable")
    private val gravity get() = requireArguments().getInt("gravity")

    companion object {
        fun create(
            title: String,
            content: String,
            buttonTxt: String,
            cancelable: Boolean,
            gravity: Int = Gravity.START,
            onButtonClick: (CommonDialog) -> Unit,
        ): CommonDialog = CommonDialog(onButtonClick).apply {
            arguments = bundleOf(
                "title" to title, "content" to content, "buttonTxt" to buttonTxt,
                "cancelable" to cancelable, "gravity" to gravity
            )
            setStyle(STYLE_NO_TITLE, R.style.scanner_base_dialog_theme)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cancelable flag is applied when the view is built, so it holds for both back press
        // and outside touch.
        isCancelable = cancelable
        val view = inflater.inflate(R.layout.scanner_common_dialog, container, false)
        view.findViewById<TextView>(R.id.scanner_dialog_title_text)?.apply {
            this.text = title
        }
        view.findViewById<TextView>(R.id.scanner_dialog_content_text)?.apply {
            // The gravity setting applies only to the content text.
            gravity = this@CommonDialog.gravity
            text = content
        }
        view.findViewById<TextView>(R.id.scanner_dialog_operate_btn)?.apply {
            text = buttonTxt
            setOnClickListener {
                // The dialog does not dismiss itself on click. It passes itself to the callback,
                // and the callback must dismiss it.
                onButtonClick(this@CommonDialog)
            }
        }
        return view
    }
}
