/*
 * Hosts the publish category screen: a tab strip over a ViewPager2 with one page per category,
 * plus a back button and a search entry. onViewCreated finds the views, builds the fixed
 * two-category list and hands it to setupPager. setupPager attaches PublishCateAdapter and a
 * TabLayoutMediator and wires the tab styling. The route values sn, imei, goodsCode, postId and
 * orderId go into every page through the adapter and into the search route. applyTabStyle swaps
 * font and size between the selected and unselected looks.
 */
package publish.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.zzrouter.annotation.RouteParam
import com.ralsavex.zzrouter.vo.RouteBus

import app.router.core.RouteHelper
import app.util2.UtilsRegistry

import publish.adapter.PublishCateAdapter
import publish.vo.PublishCateItemVo

/**
 * 发布品类页 Fragment
 */
@NBSInstrumented
@RouteParam
class PublishContentFragment : CheckSupportBaseFragment(), View.OnClickListener {

    private lateinit var cateAdapter: PublishCateAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private var typeface: Typeface? = null

    /**
     * These values are passed unchanged to each category page and to the search page.
     */
    @RouteParam(name = "sn")
    private val serialNumber = ""
    @RouteParam(name = "imei")
    private val imei = ""
    @RouteParam(name = "goodsCode")
    private val goodsCode = ""
    @RouteParam(name = "postId")
    private val mPostId = ""
    @RouteParam(name = "orderId")
    private val mOrderId = ""

    private lateinit var backButton: ImageView
    private lateinit var searchBox : LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val view = inflater.inflate(R.layout.fragment_publish_content, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.vp)
        // Swiping is off, so pages change only through the tabs.
        viewPager.isUserInputEnabled = false
        tabLayout = view.findViewById(R.id.tab_layout)
        backButton = view.findViewById(R.id.iv_back)
        backButton.setOnClickListener(this)
        searchBox = view.findViewById(R.id.ll_search)
        searchBox.setOnClickListener(this)
        loadCategories()
        // Records when the screen's views were set up under reportPublishTime, overwriting any
        // earlier value.
        UtilsRegistry.sharedPrefs.putLong("reportPublishTime", System.currentTimeMillis())
    }

    private fun loadCategories() {
        // The search handler in onClick maps tab 0 to "101" and any other tab to "119", so this
        // order must stay in step with it.
        val cateItemVos = listOf(PublishCateItemVo("手机", "101"), PublishCateItemVo("平板电脑", "119"))
        setupPager(cateItemVos)
    }

    private fun setupPager(cateItems: List<PublishCateItemVo>?) {
        if (cateItems != null) {
            cateAdapter = PublishCateAdapter(cateItems, serialNumber, imei, goodsCode, mPostId, mOrderId, this)
            viewPager.adapter = cateAdapter
            // Each tab gets an inflated custom view with the category name and a 120dp minimum
            // width. applyTabStyle later finds that title through tv_tab_title.
            val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val viewTab = LayoutInflater.from(context).inflate(R.layout.layout_publish_cate_tab, null)
                val tabTitleTv = viewTab.findViewById<TextView>(R.id.tv_tab_title)
                tabTitleTv.text = cateItems[position].cateName
                tabTitleTv.minWidth = UtilsRegistry.densityUtil.dp2px(120f)
                tab.customView = viewTab

            }
            TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy).attach()
        }
        // The tab index is read from shared preferences and defaults to 0. If no tab exists at
        // that index, typeface ends up null.
        val selectedTab: Int = UtilsRegistry.sharedPrefs.getInt("selected_tab", 0)
        val selectTab = tabLayout.getTabAt(selectedTab)
        typeface = selectTab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.typeface
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                applyTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                applyTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // 设置初始选中状态
        tabLayout.getTabAt(0)?.let {
            // The listener is added after the mediator has created and selected the first tab, so
            // that selection never reaches it. Tab 0 is styled here by hand instead.
            applyTabStyle(it, true)
        }
    }


    /**
     * Tab切换设置字体为粗体和大号文字，其他区域请正常显示
     */
    private fun applyTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        // Tabs with no custom view, or whose view has no title TextView, are left untouched.
        val customView = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)
        if (customView != null) {
            if (isSelected) {
                // The selected font is loaded from the app's assets on every selection, at 18dp.
                // Unselected tabs go back to the system sans-serif at 16dp.
                customView.typeface = Typeface.createFromAsset(requireContext().getAssets(), "Alibaba-PuHuiTi-Heavy.ttf");
                customView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            } else {
                customView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                customView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
        }
    }


    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        AutoTrackClick.autoTrackOnClick(v)
        when (v?.id) {
            R.id.iv_back -> activity?.finish()
            R.id.ll_search->{
                // The category id follows the selected tab's index. A missing tab counts as index
                // 0, which gives "101".
                val position = tabLayout.selectedTabPosition
                val tab = tabLayout.getTabAt(position)
                val cateId = if ((tab?.position ?: 0) == 0) "101" else "119"
                (RouteHelper.newJumpBus().setGroup("core").setPage("publishSearchPage").putString("sn",serialNumber)
                    .putString("imei",imei).putString("goodsCode",goodsCode).putString("postId",mPostId).putString("orderId",mOrderId)
                    .putString("cateId", cateId).setAction("jump") as RouteBus).jumpWithContext(context)
            }
        }
        // The exit hook runs after either branch, pairing with the enter hook at the top.
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onResume() {
        // Both lifecycle overrides wrap the super call in begin and end instrumentation hooks.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }
}
