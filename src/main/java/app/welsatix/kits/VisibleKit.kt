/*
 * Provides a small floating kit view that shows the page overlay for the current activity when
 * tapped. onCreateView inflates a fixed layout without attaching it to the root frame.
 * onViewCreated then adds the click handler to that view. The layout parameters place the view at
 * x = 0 with a 40 by 40 dp size.
 */
package app.welsatix.kits

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.welsatix.R
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.zpm.pageoverlay.PageOverlay
import com.ralsavex.zzkit.entry.kitview.AbsZZKitView
import com.ralsavex.zzkit.entry.utils.ViewSizeUtils
import com.ralsavex.zzkit.entry.viewmanager.ViewLayoutParams

class VisibleKit : AbsZZKitView() {
    override fun onViewCreated(rootView: FrameLayout) {
        // If getView returns null, no click listener is set.
        getView()?.setOnClickListener {
            // The click is passed to auto-tracking before the overlay opens.
            AutoTrackClick.autoTrackOnClick(it)
            PageOverlay.show(getActivity())
        }
    }

    override fun onCreate(context: Context) {

    }

    override fun onCreateView(context: Context, rootView: FrameLayout): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_zpm_visible_kit, rootView, false)
    }

    override fun initKitViewLayoutParams(kitViewLayoutParams: ViewLayoutParams) {
        super.initKitViewLayoutParams(kitViewLayoutParams)
        kitViewLayoutParams.posX = 0
        // The 40 dp width and height are converted to pixels for the current screen density.
        kitViewLayoutParams.width = ViewSizeUtils.dp(40f)
        kitViewLayoutParams.height = ViewSizeUtils.dp(40f)
    }
}
