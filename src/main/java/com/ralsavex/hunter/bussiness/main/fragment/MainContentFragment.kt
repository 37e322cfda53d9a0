/*
 * Hosts the main screen's tabs as child fragments in a single container and switches between them
 * by hiding the current one and then adding or showing the next. Tab changes arrive as
 * TabChangeEvent on the main thread through the event bus. The bus is registered when the view is
 * created and unregistered when it is destroyed. PageConfig events show or hide the float ball
 * overlay. The member tab fragment is created and quietly reloaded at view creation, while the
 * other tabs are built only when first selected; currentFragment drives back handling, the status
 * bar theme and which fragment gets hidden next.
 */
package com.ralsavex.hunter.bussiness.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.enquiry.EnquiryIndexFragment
import com.ralsavex.hunter.bussiness.main.event.TabChangeEvent
import com.ralsavex.hunter.bussiness.maintab.buy.MainBuyFragment
import com.ralsavex.hunter.bussiness.mine.MyselfFragment
import com.ralsavex.hunter.bussiness.vip2.fragment.MemberTabWebFragment
import com.ralsavex.hunter.databinding.FragmentMainContentBinding
import com.ralsavex.hunter.pageconfig.PageConfig
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckBaseFragment
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme
import lib.base.util.core.UtilProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主Fragment内容
 */
class MainContentFragment : CheckSupportBaseFragment() {
    private lateinit var myselfFragment: MyselfFragment

    private lateinit var buyFragment: MainBuyFragment
    private var memberTabFragment: MemberTabWebFragment? = null
    /**
     * Null until the first successful switch; switchFragment hides this fragment before showing
     * the next one.
     */
    private var currentFragment: BaseFragment? = null

    private lateinit var enquiryFragment: EnquiryIndexFragment

    private var binding: FragmentMainContentBinding? = null

    /**
     * Throws through requireNotNull if accessed before inflation or after onDestroyView clears
     * binding.
     */
    private val requiredBinding: FragmentMainContentBinding
        get(): FragmentMainContentBinding = requireNotNull(binding)

    /**
     * Creates the member tab fragment once and then returns the same instance, so loadMemberTab
     * and showMemberTab reload the same object that gets added to the container.
     */
    private fun getMemberTabFragment(): MemberTabWebFragment {
        if (memberTabFragment == null) {
            memberTabFragment = MemberTabWebFragment.newInstance()
        }
        return requireNotNull(memberTabFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainContentBinding.inflate(inflater, container, false)

        // On restore, the fragment managers may still hold fragments recreated from saved state.
        // Those are removed so they don't sit alongside the new instances this class creates.
        if (savedInstanceState != null) {
            removeStaleFragments()
        }

        // Paired with unregister in onDestroyView, so tab and PageConfig events are handled only
        // while the view exists.
        EventBusHelper.register(this)
        init()
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBusHelper.unregister(this)
        // The float ball helpers use safe calls on binding, so events that arrive after this point
        // do nothing to the UI.
        binding = null
    }

    private fun removeStaleFragments() {
        // 旧的fragment处理
        removeSupportFragments(parentFragmentManager)
        removeBaseFragments(childFragmentManager)
    }

    override fun onBackPressedDispatch(): Boolean {
        // Back is consumed only when the current tab says it handled it; with no tab shown, this
        // returns false.
        return currentFragment?.onBackPressedDispatch() == true
    }

    override fun useDarkStatusBar(): StatusBarTheme {
        val fragment = currentFragment
        // Only CheckBaseFragment tabs choose their own theme; any other tab, or no tab, gets DARK.
        return if (fragment is CheckBaseFragment) {
            fragment.useDarkStatusBar()
        } else {
            StatusBarTheme.DARK
        }
    }

    private fun init() {
        loadMemberTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TabChangeEvent) {
        hideFloatBall()
        // Index 0 is buy, 1 is the member web page, 2 is enquiry and 3 is myself. Any other index
        // only hides the float ball.
        when (event.index) {
            0 -> {
                if (!this::buyFragment.isInitialized) {
                    buyFragment = MainBuyFragment()
                }
                switchFragment(buyFragment)
            }
            1 -> {
                showMemberTab()
            }
            2 -> {
                if (!this::enquiryFragment.isInitialized) {
                    enquiryFragment = EnquiryIndexFragment()
                }
                switchFragment(enquiryFragment)
            }
            3 -> {
                if (!this::myselfFragment.isInitialized) {
                    myselfFragment = MyselfFragment()
                }
                switchFragment(myselfFragment)
            }
        }
    }

    private fun hideFloatBall() {
        binding?.floatBallLayout?.hide()
    }

    private fun showFloatBallMessage(message: String) {
        binding?.floatBallLayout?.setLegoPage(message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pageConfig: PageConfig) {
        if (pageConfig.show) {
            showFloatBallMessage(pageConfig.type)
        } else {
            hideFloatBall()
        }
    }

    /**
     * 切换fragment
     */
    private fun switchFragment(fragment: BaseFragment) {
        // commitAllowingStateLoss runs asynchronously, so isAdded can still be false after an add
        // is queued. This flag stops a second add from being queued for the same fragment.
        if (fragment.isCommitingAddEvent) {
            return
        }

        if (currentFragment === fragment) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        if (currentFragment == null) {
            if (!fragment.isAdded) {
                fragment.commitingAddEvent()
                transaction.add(R.id.aj5, fragment).commitAllowingStateLoss()
            }
        } else {
            if (!fragment.isAdded) {
                fragment.commitingAddEvent()
                // For example, selecting enquiry for the first time while buy is shown hides buy
                // and adds enquiry in one transaction. Going back to buy then hides enquiry and
                // shows buy, because buy is already added.
                transaction.hide(currentFragment!!)
                    .add(R.id.aj5, fragment)
                    .commitAllowingStateLoss()
            } else {
                transaction.hide(currentFragment!!)
                    .show(fragment)
                    .commitAllowingStateLoss()
            }
        }
        currentFragment = fragment
    }

    private fun loadMemberTab() {
        // This only loads the page content; the fragment is not placed in the container until tab
        // 1 is selected.
        getMemberTabFragment().reloadQuietly()
    }

    /**
     * 显示会员Tab web 页
     */
    private fun showMemberTab() {
        val fragment = getMemberTabFragment()
        // 已经显示则触发刷新更新
        val isShowing = fragment.isVisible
        // The page reloads on every selection of tab 1. If it is hidden, it is switched in first,
        // so the reload happens on the visible page.
        if (isShowing) {
            fragment.reload()
        } else {
            switchFragment(fragment)
            fragment.reload()
        }
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 移除fragmentManager中已添加的BaseFragment
     */
    private fun removeBaseFragments(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) return
        val fragments = fragmentManager.fragments
        if (!UtilProvider.listUtil().isEmpty(fragments)) {
            // Each fragment is removed in its own transaction, with state loss allowed because
            // this runs during restore.
            fragments.forEach {
                if (it is BaseFragment) {
                    fragmentManager.beginTransaction().remove(it)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 移除fragmentManager中已添加的CheckSupportBaseFragment
     */
    private fun removeSupportFragments(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) return
        val fragments = fragmentManager.fragments
        if (!UtilProvider.listUtil().isEmpty(fragments)) {
            fragments.forEach {
                // In removeStaleFragments, the manager passed here is the parent's, so removal
                // targets fragments of this type registered there.
                if (it is CheckSupportBaseFragment) {
                    fragmentManager.beginTransaction().remove(it)
                        .commitAllowingStateLoss()
                }
            }
        }
    }
}
