/*
 * Hosts a scanner screen with two tabs, QR and AR, each shown as a fragment that is built fresh
 * from the launching intent's extras. Route parameters read from the intent pick the first tab.
 * Each tab click goes through selectTab, which swaps the fragment and then runs that tab's
 * tracking listener. The window draws edge to edge, and an insets listener moves the back button
 * below the system bars. If ConfigHolder reports no config set, the activity finishes before any
 * tab is selected.
 */
package com.ralsavex.module.download

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import app.router.core.RouteHelper
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.ar.databinding.ScannerArQrCodeArActivityBinding
import com.ralsavex.module.ar.qrcode.QrCodeFragment
import com.ralsavex.zpm.buz.ZpmTracker
import com.ralsavex.zpm.buz.disableZPMClick
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam

@Route(
    action = "jump",
    pageType = "qrCodeArScanner",
    tradeLine = "core"
)
class QrCodeARActivity : BaseActivity() {

    /**
     * tabGuide is hidden while its own tab is selected and shown otherwise. onClickListener runs
     * after the tab switch.
     */
    data class Tab(
        val fragmentFactory: () -> Fragment, val tab: View, val tabGuide: View? , val onClickListener: View.OnClickListener?,
    )

    /**
     * RouteHelper fills the annotated fields from the extras. The initializers give 0 and an empty
     * string as starting values.
     */
    class RouteData {
        @RouteParam(name = "tabIndex") // 0: QR, 1: AR
        var tabIndex: Int = 0

        @RouteParam(name = "from")
        var from: String = ""

        companion object
    }

    private val viewBinding by lazy { ScannerArQrCodeArActivityBinding.inflate(layoutInflater) }
    /**
     * Lazy, so injection happens on first access: in onCreate through selectTab, or later in a
     * click tracker.
     */
    private val routeData by lazy {
        RouteData().apply {
            RouteHelper.injectParamsFromHierarchy(this, intent.extras)
        }
    }

    /**
     * Unset until the first successful selectTab, which is why selectTab checks isInitialized
     * first.
     */
    private lateinit var currentTab: Tab
    private var currentFragment: Fragment? = null

    /**
     * Lazy because it reads viewBinding. The array index matches the tabIndex route value. Because
     * the factories create a new fragment on every switch, fragment state is not kept when
     * switching back.
     */
    private val tabs by lazy {
        arrayOf(
            Tab(
                { QrCodeFragment().apply { arguments = intent.extras } },
                viewBinding.tabQrCode.apply {
                    disableZPMClick()
                },
                null,
                View.OnClickListener {
                    // Runs after selectTab has switched to the QR tab. The page query carries the
                    // route's from value.
                    ZpmTracker.trackZpmClick(
                        "D4605",
                        "104",
                        0,
                        "切换二维码",
                        mapOf(
                            "pagequery" to "from=${routeData.from}",
                            "subpageID" to "D4605_2"
                        )
                    )
                },
            ),
            Tab(
                { ArFragment().apply { arguments = intent.extras } },
                viewBinding.tabAr.apply {
                    disableZPMClick()
                },
                viewBinding.arTabGuide,
                View.OnClickListener {
                    ZpmTracker.trackZpmClick(
                        "D4605",
                        "104",
                        1,
                        "切换AR",
                        mapOf(
                            "pagequery" to "from=${routeData.from}",
                            "subpageID" to "D4605_1"
                        )
                    )
                },
            ),
        )
    }

    private fun selectTab(tabIndex: Int) {
        // An index outside the array is ignored. For example, tabIndex 2 with two tabs returns, so
        // no fragment is ever added.
        if (tabIndex < 0 || tabIndex >= tabs.size) return

        val tab = tabs[tabIndex]
        // Clicking the already selected tab returns here and recreates nothing. The wrapper in
        // onCreate still fires that tab's tracking listener.
        if (this::currentTab.isInitialized && currentTab === tab) return

        val fragmentManager = supportFragmentManager

        val transaction = fragmentManager.beginTransaction()
        (currentFragment ?: fragmentManager.findFragmentById(viewBinding.fragmentContainer.id))?.let { transaction.remove(it) }
        val fragment = tab.fragmentFactory()
        transaction.add(
            viewBinding.fragmentContainer.id,
            fragment,
            "fragment_$tabIndex"
        )
        // Lets the switch go through even after state is saved, but the change may not survive a
        // restore.
        transaction.commitAllowingStateLoss()

        currentTab = tab
        currentFragment = fragment

        // Only the AR tab has a guide, so that guide is visible while QR is selected and hidden
        // while AR is selected.
        for (item in tabs) {
            item.tab.isSelected = (currentTab === item)
            item.tabGuide?.isVisible = (currentTab !== item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupStatusBarTransparent()
        setContentView(viewBinding.root)
        setupWindowInsets()

        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // Runs after the window setup but before selectTab, so no fragment is created when the
        // activity finishes here.
        if (!ConfigHolder.isConfigSet()) {
            finish()
            return
        }

        selectTab(routeData.tabIndex)

        // Each tab's own listener is wrapped so that the switch always happens before the tracking
        // call.
        tabs.forEachIndexed { index, tab ->
            tab.tab.setOnClickListener(View.OnClickListener {
                selectTab(index)
                tab.onClickListener?.onClick(it)
            })
        }
        viewBinding.back.setOnClickListener(View.OnClickListener {
            finish()
        })
    }

    /**
     * 设置状态栏透明
     */
    private fun setupStatusBarTransparent() {
        // 设置窗口可以延伸到整个屏幕，包括状态栏区域
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // 设置状态栏颜色为透明
        window.statusBarColor = Color.TRANSPARENT
        
        // 设置状态栏图标为浅色
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
    }
    
    private fun setupWindowInsets() {
        // The top inset changes with the device, so the back button's margin is set here rather
        // than in the layout.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            viewBinding.back.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // The margin is the system-bar top inset plus the dp15 dimension. For example,
                    // a 72px inset and a 45px dimension give 117px.
                    topMargin = systemBars.top + this@QrCodeARActivity.resources.getDimensionPixelSize(R.dimen.dp15)
                }
            }
            view.findViewById<TextView>(R.id.title).apply {

            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
