/*
 * Shows a dialog pinned to the bottom of the screen. onCreate sets a no-title style, and once the
 * activity exists the window gets bottom gravity, the style's animations, full width and the
 * height from getHeight. showSafely wraps show and does nothing if the fragment is already added
 * or its state has been saved.
 */
package com.ralsavex.uilib.moredialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class BottomDialogFragment : DialogFragment() {

	private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT

	/**
	 * Height applied to the dialog window; subclasses may override it.
	 */
	open fun getHeight(): Int {
		return height
	}

	fun showSafely(fragmentManager: FragmentManager, tag: String?) {
		if (isAdded) {
			return
		}
		// Committing after state is saved throws IllegalStateException, so the call is skipped.
		if (fragmentManager.isStateSaved) {
			return
		}
		val transaction = fragmentManager.beginTransaction()
		transaction.remove(this).commit()
		show(fragmentManager, tag)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.CommonBottomDialog)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		dialog?.window?.let {
			it.attributes.gravity = Gravity.BOTTOM
			it.attributes.windowAnimations =
					R.style.CommonBottomDialog
			it.setLayout(
					WindowManager.LayoutParams.MATCH_PARENT,
					getHeight()
			)
		}
	}
}
