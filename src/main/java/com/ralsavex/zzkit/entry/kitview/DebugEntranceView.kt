/*
 * Shows a floating entry icon for the debug kit and calls ZZKit.openWelsaTix when it is tapped.
 * onCreateView inflates the icon layout, onViewCreated attaches the click listener to that view,
 * initKitViewLayoutParams places it at the position FloatIconPosition gives, and onDestroy calls
 * release after the base cleanup.
 */
package com.ralsavex.zzkit.entry.kitview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ralsavex.zzkit.entry.R
import com.ralsavex.zzkit.entry.ZZKit
import com.ralsavex.zzkit.entry.viewmanager.FloatIconPosition
import com.ralsavex.zzkit.entry.viewmanager.ViewLayoutParams

internal class DebugEntranceView : AbsZZKitView() {
    override fun onCreate(context: Context) {

    }

    override fun onCreateView(context: Context, rootView: FrameLayout): View {
        // attachToRoot is false, so the inflated icon itself is returned rather than rootView.
        return LayoutInflater.from(context).inflate(R.layout.qa_layout_zz_debug_kit_entrance, rootView, false)
    }

    override fun onViewCreated(rootView: FrameLayout) {
        // If getView() is null, no listener is attached and taps do nothing.
        getView()?.run {
            setOnClickListener {
                onEntranceClicked(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun initKitViewLayoutParams(kitViewLayoutParams: ViewLayoutParams) {
        kitViewLayoutParams.run {
            posX = FloatIconPosition.getPosX(getView())
            posY = FloatIconPosition.getPosY(getView())
            width = ViewLayoutParams.WRAP_CONTENT
            // Copies width, so both sides wrap the icon's content.
            height = width
        }
    }

    companion object {
        @JvmStatic
        private fun onEntranceClicked(view: View?) {
            ZZKit.openWelsaTix()
        }
    }
}
