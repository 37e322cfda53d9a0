/*
 * Applies a page's needHideHead option to the container's title bars and status bar, reading it
 * from the URL query first and the arguments bundle second. It also tells the web bridge whether
 * the status bar was made transparent. Modes 2 and 3 record that support, and mode 3 also creates
 * the AndroidBug5497Workaround instance that onResume and onPause attach and detach.
 */
package app.webview.bridge.ability

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.ralsavex.module.webview.common.util.StatusBarUtil
import com.ralsavex.module.webview.common.util.getQueryParamValue
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager

@AbilityGroupForWeb
class HeadVisibilityAbility : WebContainerAbility(), LifecycleListener {
    /**
     * This stays false until mode 2 or 3 runs, and then becomes true on API level 21 and above.
     */
    private var statusBarSupportTransparent = false

    /**
     * 状态栏是否可以透明
     */
    @AbilityMethodForWeb
    @SuppressLint("ObsoleteSdkInt")
    fun isStatusBarSupportTransparent(req: DeprecatedBridgeProtocol<*>) {
        // The reply carries code "0", a success message and a support key set to "1" or "0".
        req.completeWithStringVarargs("0", "调用成功", "support", if (statusBarSupportTransparent) "1" else "0")
    }

    /**
     * 设置隐藏头3
     */
    fun needHideHead3() {
        //初始化基本状态
        val activity = hostActivity
        StatusBarUtil.setTransparentStatusBar(activity?.window)
        statusBarSupportTransparent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        webContainer.run {
            getTitleBar()?.setVisible(false)
            getInnerTitleBar()?.setVisible(false)
        }
        hostActivity?.run {
            //调整内容高度以适应可见区域
            androidBug5497Workaround = AndroidBug5497Workaround(this).apply { attach() }
            //设置状态栏颜色
            StatusBarUtil.setStatusBarDarkIcon(window, true)
        }
    }

    /**
     * 优化页面问题
     */
    @SuppressLint("ObsoleteSdkInt")
    override fun onBindArguments(uri: Uri, arguments: Bundle?) {
        val needHideHead = uri.getQueryParamValue("needHideHead")
            ?: arguments?.getString("needHideHead")
        // This is cleared on every bind, so only a mode 3 bind leaves an instance for onResume and
        // onPause to use.
        androidBug5497Workaround = null
        needHideHead?.run {
            // The value of the when decides whether the fallback below runs. Modes 0, 1 and 3
            // yield Unit and skip it. An unrecognised value yields null and falls through to the
            // config check, just as a missing option does.
            when (needHideHead) {
                "0" -> {
                    webContainer.run {
                        getTitleBar()?.setVisible(true)
                        getInnerTitleBar()?.setVisible(false)
                    }
                    Unit
                }
                "1" -> {
                    webContainer.run {
                        getTitleBar()?.setVisible(false)
                        getInnerTitleBar()?.setVisible(false)
                    }
                    Unit
                }
                "2" -> {

                    //透明状态栏
                    StatusBarUtil.setTransparentStatusBar(hostActivity?.window)
                    statusBarSupportTransparent =
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    webContainer.run {
                        getTitleBar()?.setVisible(false)
                        getInnerTitleBar()?.setVisible(true)
                    }
                    webContainer.run {
                        // Sets the inner title bar's top margin to the value from
                        // getStatusBarHeight.
                        getInnerTitleBar()?.setMarginTop(StatusBarUtil.getStatusBarHeight())
                    }
                    //设置状态栏颜色
                    StatusBarUtil.setStatusBarDarkIcon(hostActivity?.window, false)
                }
                "3" -> {
                    needHideHead3()
                }
                else -> {
                    null
                }
            }
        } ?: kotlin.run {
            // This branch is reached when the option is absent or unrecognised, and the full URL
            // string goes to the config lookup.
            if (FeConfigManager.shouldHideHead(uri.toString())) {
                //配置表命令需要隐藏头部
                needHideHead3()
            }
        }
    }


    /**
     * [android.app.Activity.onResume] *
     */
    override fun onResume() {
        // Does nothing unless a mode 3 bind created the instance.
        androidBug5497Workaround?.attach()
    }

    /**
     * [android.app.Activity.onPause] *
     */
    override fun onPause() {
        androidBug5497Workaround?.detach()
    }

    //*******生命周期分派*********//
    override fun onCreate() {
        super<LifecycleListener>.onCreate()
    }


    override fun onDestroy() {
        super<LifecycleListener>.onDestroy()
    }

    override fun onStart() {
        super<LifecycleListener>.onStart()
    }

    override fun onStop() {
        super<LifecycleListener>.onStop()
    }

    private var androidBug5497Workaround: AndroidBug5497Workaround? = null

}
