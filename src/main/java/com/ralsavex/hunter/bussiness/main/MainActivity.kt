/*
 * Hosts the main screen as two fragments stacked in the window's content container: a content
 * fragment at the bottom and a tab fragment added over it. The tab fragment's arguments come from
 * the launch intent's extras plus any tab index saved before the activity was recreated. On each
 * resume, one-time intent work runs: returning to a WeChat container, opening a jump URL, and
 * handling a push or web start. A boolean intent extra, carried across recreation through the
 * saved state, keeps that work from running twice. Back presses go through a fixed chain of
 * handlers before the task is moved to the background.
 */
package com.ralsavex.hunter.bussiness.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dortefen.log.Logger
import com.ralsavex.hunter.bussiness.check.event.CheckTextVo
import com.ralsavex.hunter.bussiness.launch.util.PushIntentHandler
import com.ralsavex.hunter.bussiness.launch.util.SplashAdDataUtil
import com.ralsavex.hunter.bussiness.launch.util.WebStartHelper
import com.ralsavex.hunter.bussiness.launch.vo.WebStartVo
import com.ralsavex.hunter.bussiness.main.event.TabDataEvent
import com.ralsavex.hunter.bussiness.main.fragment.MainContentFragment
import com.ralsavex.hunter.bussiness.main.fragment.MainTabFragment
import com.ralsavex.hunter.bussiness.maintab.buy.MainBuyFragment
import com.ralsavex.hunter.bussiness.monitor.oceanengine.vo.MonitorOceanEngineAction
import com.ralsavex.hunter.bussiness.update.ApkUpdateUtil
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.push.PushVoV2
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.login.listener2.PrivacyPolicyDialogConfig
import com.ralsavex.hunter.oceanengine.OceanEngineReporter
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.newguide.NewGuideDialogManager
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.FoldableStateHelper
import com.ralsavex.hunter.webview.whitescreen.WhiteScreenFixer
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import app.offline.config.WebResourceManager
import app.privacy.PrivacyManager
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 主界面 - 纯容器，持有两个独立 Fragment（内容区 + Tab 栏）
 */
@Route(action = "jump", pageType = "mainPage", tradeLine = "core")
@RouteParam
@NBSInstrumented
class MainActivity : CheckSupportBaseActivity() {

	companion object {
		const val KEY_FOR_JUMP_URL = "KEY_FOR_JUMP_URL"
		private const val KEY_SAVED_MAIN_TAB_INDEX = "key_saved_main_tab_index"

		@JvmStatic
		fun backToHome(context: Context, tabId: Int) {
			val intent = Intent(context, MainActivity::class.java)
			context.startActivity(intent)
			EventBusHelper.post(TabDataEvent(tabId, ""))
		}

		/**
		 * Process-wide flag that init sets to true and onDestroy clears.
		 */
		@JvmField
		var isMainActivityAlive = false
	}

	/**
	 * Both fragments are created in init and stay null until then. Back handling, tab selection
	 * and saved state read them.
	 */
	private var mTabFragment: MainTabFragment? = null
	private var mContentFragment: MainContentFragment? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		// The begin and end instrumentation calls bracket super.onCreate and init, so the whole
		// creation is timed together.
		NBSAppInstrumentation.activityCreateBeginIns(this)
		super.onCreate(savedInstanceState)
		init(savedInstanceState)
		NBSAppInstrumentation.activityCreateEndIns()
	}

	override fun isNeedImmersionStatusBar(): Boolean = false

	override fun needSlideBack(): Boolean = false

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		val tabFrag = mTabFragment
		// 负数下标视为无效，回退到全局记录的下标
		val selectedTab = if (tabFrag != null) {
			tabFrag.getSelectedTab().takeIf { it >= 0 } ?: CheckSupportBaseFragment.curtIndex
		} else {
			CheckSupportBaseFragment.curtIndex
		}
		outState.putInt(KEY_SAVED_MAIN_TAB_INDEX, selectedTab)
		// The handled flag is copied from the intent into the bundle. Init copies it back into the
		// new intent, so a recreated activity does not repeat push or web-start handling.
		if (intent != null) {
			outState.putBoolean(
				"key_has_handle_push_and_web_start",
				intent.getBooleanExtra(
					"key_has_handle_push_and_web_start",
					false
				)
			)
		}
	}

	private fun init(savedInstanceState: Bundle?) {
		try {
			FoldableStateHelper.startTracking(this)
			// The first-launch flag is written as false only when the key is missing, so a stored
			// value is never overwritten.
			if (!UrlConfig.isTestMode) {
				// 仅在未写入过时初始化首次启动标记
				val preferences = UtilsRegistry.PREFERENCES
				if (!preferences.contains("WS_ONLY_FIRST_LAUNCH_FLAG")) {
					preferences.putBoolean("WS_ONLY_FIRST_LAUNCH_FLAG", false)
				}
			}
			initWebViewWhiteScreenProcess()
		} catch (ignore: Throwable) {
		}

		// A refused privacy policy turns on test mode. That removes the guide request handler,
		// skips both update checks and makes doPushAndWebStart return early.
		if (PrivacyManager.getPolicy().state == AuthState.REFUSED) {
			UrlConfig.isTestMode = true
		}

		isMainActivityAlive = true

		if (UrlConfig.isTestMode) {
			NewGuideDialogManager.setRequestHandler(null)
		} else {
			NewGuideDialogManager.setRequestHandler(ApkUpdateCallback())
			ApkUpdateUtil.deferCheck()
		}

		// 1. 挂载 Content Fragment（始终在栈底）
		val contentFrag = MainContentFragment()
		mContentFragment = contentFrag
		// The content fragment is committed first with replace, which clears the container. The
		// tab fragment is then added, so it sits on top and is not removed by the replace.
		// commitAllowingStateLoss keeps the commit from throwing if the state has already been
		// saved.
		supportFragmentManager.beginTransaction()
			.replace(android.R.id.content, contentFrag)
			.commitAllowingStateLoss()

		// 2. 挂载 Tab Fragment（叠加在 Content 上）
		val tabFrag = MainTabFragment()
		mTabFragment = tabFrag
		// Arguments must be set before the add transaction commits the fragment.
		tabFrag.arguments = buildMainTabArguments(savedInstanceState)
		supportFragmentManager.beginTransaction()
			.add(android.R.id.content, tabFrag)
			.commitAllowingStateLoss()

		// On recreation, the saved handled flag goes back into the intent, so handlerOnResume
		// skips work that already ran.
		if (getIntent() != null && savedInstanceState != null) {
			val hasHandle = savedInstanceState.getBoolean(
				"key_has_handle_push_and_web_start", false
			)
			getIntent().putExtra(
				"key_has_handle_push_and_web_start", hasHandle
			)
		}
		registerBackPressed()
		if (!UrlConfig.isTestMode) {
			ApkUpdateUtil.checkOnStartup(this) { hasUpdate ->
				// do nothing
			}
		}
		SplashAdDataUtil.fetchLaunchData()
		// Runs on the main thread after 500 ms. lifecycleScope cancels the report if the activity
		// is destroyed first.
		lifecycleScope.launch(Dispatchers.Main) {
			delay(500)
			OceanEngineReporter.reportAction(MonitorOceanEngineAction.ACTIVATE_APP)
		}

		try {
			WebResourceManager.refreshResources()
			// The privacy dialog is shown only when auto-show is enabled, and then only after a
			// 400 ms delay and an update callback reporting false. Clearing the flag makes it a
			// one-time show. The top activity is read again because it can change during the
			// delay.
			if (PrivacyPolicyDialogConfig.isAutoShowPrivacyPolicy()) {
				val activity = UtilsRegistry.APP.topActivity
				if (activity is FragmentActivity) {
					lifecycleScope.launch(Dispatchers.Main) {
						delay(400)
						ApkUpdateUtil.notifyUpdateState { touchUpdate: Boolean ->
							if (!touchUpdate) {
								PrivacyPolicyDialogConfig.clearAutoShowPrivacyPolicy()
								val activity2 = UtilsRegistry.APP.topActivity
								if (activity2 is FragmentActivity) {
									ZZPrivacyPolicyExt.showPrivacyDialog(activity2, null)
								}
							}
						}
					}
				}
			}
			// This shares a try block with the steps above, so an exception in any of them skips
			// the cookie cleanup.
			WebCookieUtils.clearLegacyCookieOnce()
		} catch (ignore: Throwable) {
		}
		traceLog()
	}

	private fun initWebViewWhiteScreenProcess() {
		WhiteScreenFixer.register()
	}

	override fun onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this)
		super.onResume()
		handlerOnResume()
		NBSAppInstrumentation.activityResumeEndIns()
	}

	/**
	 * 检查设备绑定拦截是否正在显示
	 *
	 * @return true 表示有拦截层正在显示
	 */
	private fun isDeviceBindInterceptShowing(): Boolean {
		// Returns true only if a MainBuyFragment that is added and not hidden among the content
		// fragment's children reports its intercept as showing.
		val content: MainContentFragment? = mContentFragment
		if (content != null && content.isAdded()) {
			val childFragments: MutableList<Fragment> = content.getChildFragmentManager().getFragments()
			for (fragment in childFragments) {
				if (fragment.isAdded() && !fragment.isHidden() && fragment is MainBuyFragment) {
					if (fragment.isDeviceBindInterceptShowing()) {
						return true
					}
				}
			}
		}
		return false
	}

	private fun registerBackPressed() {
		// The callback is bound to this activity's lifecycle. Each handler in turn may consume the
		// press, and only if none does is the task moved back.
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				// 第一个拦截者：设备绑定弹窗/拦截页（最高优先级）
				if (isDeviceBindInterceptShowing()) {
					Logger.log(TAG + " -> back pressed consumed by device bind intercept")
					return
				}

				// 第二个拦截者：Fragment 后退栈
				val fragmentManager = supportFragmentManager
				// This pops the activity's own fragment back stack. It returns false when the
				// stack is empty, since neither of the two fragments here was added to it.
				if (fragmentManager.popBackStackImmediate()) {
					return
				}

				// 第三个拦截者：MainContentFragment 自定义拦截
				if (mContentFragment != null && mContentFragment!!.onBackPressedDispatch()) {
					return
				}

				// Sends the whole task to the background instead of finishing, so the activity
				// stays alive.
				moveTaskToBack(true)
			}
		})
	}

	private fun handlerOnResume() {
		// The three steps run in a fixed order, then the flag is set. Later resumes skip them
		// until onNewIntent installs an intent without the flag.
		if ((intent != null) && !intent.getBooleanExtra("key_has_handle_push_and_web_start", false)) {
			doWxResponse()
			doLaunchClick()
			doPushAndWebStart()
			intent?.putExtra("key_has_handle_push_and_web_start", true)
		}
	}

	private fun doLaunchClick() {
		val intent = intent ?: return
		val jumpUrl = intent.getStringExtra(KEY_FOR_JUMP_URL)
		if (!TextUtils.isEmpty(jumpUrl)) {
			try {
				RouteHelper.fromUrl(jumpUrl!!).navigate(this)
				overridePendingTransition(-1, -1)
			} catch (e: ActivityNotFoundException) {
				// If no activity can open the URL, only a breadcrumb is recorded.
				NBSAppAgent.leaveBreadcrumb("doLaunchClick:$jumpUrl")
			}
		}
	}

	private fun doWxResponse() {
		val intent = getIntent()
		Logger.log("$TAG -> do wx response")
		// Returns unless the intent is marked as coming from WeChat and names a class to open.
		if (!intent.getBooleanExtra("KEY_FOR_FROM_WX", false)) {
			return
		}

		val processContainerClassName = intent.getStringExtra("KEY_FOR_CLASS_NAME")
		if (processContainerClassName == null || processContainerClassName.isEmpty()) {
			return
		}

		// Reuses and changes the current intent itself. It is retargeted to the named class, and
		// setFlags replaces all existing flags with SINGLE_TOP.
		intent.setClassName(this, processContainerClassName)
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
		Logger.log("wxIntent :  $intent")
		startActivity(intent)
	}

	/** 推送打开 PUSH_VO_KEY，否则按 h5 启动处理 */
	private fun doPushAndWebStart() {
		val intent = getIntent()
		if (intent == null) {
			return
		}
		if (UrlConfig.isTestMode) {
			return
		}

		// Both values are read, but the push extra wins if both are present. Neither is handled in
		// test mode.
		val pushVo: PushVoV2? = intent.getParcelableExtra<PushVoV2>("PUSH_VO_KEY")
		val webStartVo: WebStartVo? = WebStartHelper.parseWebStartVo(intent)
		if (pushVo != null) {
			PushIntentHandler.handlePushIntent(this, intent)
		} else if (webStartVo != null) {
			WebStartHelper.handleWebIntent(this, intent)
		}
	}

	/**
	 * 处理Tab切换意图
	 */
	private fun resolveTabSwitchFromIntent(intent: Intent?) {
		// Reads "tabId" as either a String, parsed through UtilsRegistry.NUMBER, or an Int. Any
		// other type, or a missing value, becomes -1. Example: "tabId" = "2" gives 2.
		if (intent == null) {
			return
		}
		val extras = intent.extras
		if (extras != null) {
			var tabId: Int? = null
			val tabName = extras.getString("tabName")
			val caseId = extras["tabId"]
			if (caseId is String) {
				tabId = UtilsRegistry.NUMBER.parseInt(caseId)
			} else if (caseId is Int) {
				tabId = caseId
			}
			applyTabSelection(tabName, tabId ?: -1)
		}
	}

	private fun applyTabSelection(tabName: String?, tabId: Int) {
		val tabFrag = mTabFragment ?: return
		// A non-empty tab name takes priority over the id. Example: tabName "" and tabId 3 calls
		// selectTab(3), while tabId -1 with no name changes nothing.
		if (!tabName.isNullOrEmpty()) {
			tabFrag.selectTabByName(tabName)
		} else if (tabId != -1) {
			tabFrag.selectTab(tabId)
		}
	}

	private fun buildMainTabArguments(savedInstanceState: Bundle?): Bundle {
		// Copies the intent extras so the intent's own bundle is left unchanged.
		val args = if (intent?.extras != null) Bundle(intent.extras!!) else Bundle()
		val restoredTabId = savedInstanceState?.getInt(KEY_SAVED_MAIN_TAB_INDEX, -1) ?: -1
		// A restored index of 0 or more overrides the intent. Example: saved 2 with an intent
		// tabName gives arguments with tabId 2 and no tabName.
		if (restoredTabId >= 0) {
			args.remove("tabName")
			args.putInt("tabId", restoredTabId)
		}
		return args
	}

	@Deprecated ("验机不在 tab 使用，已移入单独页面")
	private fun handlerOnActivityResult(requestCode: Int, data: Intent?) {
		// Acts only on request code 12 with data present; the result code is ignored. The scanned
		// code is posted as CheckTextVo.
		if (requestCode == 12 && data != null) {
			LegoTracer.traceParams("android_check", "androdi_imei_scan")
			val imeiCode = data.getStringExtra("imei_code")
			EventBusHelper.post(CheckTextVo(imeiCode))
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		handlerOnActivityResult(requestCode, data)
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		NBSActionInstrumentation.onKeyDownAction(keyCode)
		return super.onKeyDown(keyCode, event)
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// The intent is replaced before the tab switch, so the next resume runs the one-time
		// intent work again for this intent.
		setIntent(intent)
		if (intent != null) {
			resolveTabSwitchFromIntent(intent)
		}
	}

	/**
	 * Turns the update state into the guide manager's decision by passing the callback's boolean
	 * straight to the listener.
	 */
	class ApkUpdateCallback : NewGuideDialogManager.GuideRequestHandler {
		override fun handleRequest(listener: NewGuideDialogManager.DecisionListener) {
			ApkUpdateUtil.notifyUpdateState { showUpgrade: Boolean -> listener.onDecision(showUpgrade) }
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// This clears the shared flag whenever any instance is destroyed.
		isMainActivityAlive = false
	}

	private fun traceLog() {
		// Traces notification status with the disabled channels joined by commas, 64-bit support
		// as "1" or "0", and the Android ID under two events. Any exception skips the remaining
		// traces.
		try {
			val sdkManager = UtilsRegistry.APP
			LegoTracer.traceParams(
				"pageNotification",
				"switchStatus",
				"enable",
				if (sdkManager.isNotificationEnabled) "1" else "0",
				"channel",
				UtilsRegistry.COLLECTION.join(sdkManager.disabledNotificationChannels, ",")
			)

			LegoTracer.traceParams(
				"appLaunch",
				"hunterIsSupport64",
				"isSupport",
				(if (WebCookieUtils.isSupport64Bit()) 1 else 0).toString()
			)

			val context = sdkManager.appContext
			LegoTracer.traceParams("pageToken", "tokenInfo", "androidId", PrivacyManager.getInformation().getSystemInfoProvider().getAndroidId(context))

			LegoTracer.traceParams("Hunter", "appLaunch", "androidId", PrivacyManager.getInformation().getSystemInfoProvider().getAndroidId(context))
		} catch (_: Exception) {
		}
	}


	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		NBSGestureInstrument.dispatchTouchEvent(ev)
		return super.dispatchTouchEvent(ev)
	}

	override fun onStart() {
		NBSAppInstrumentation.activityStartBeginIns(this)
		super.onStart()
		NBSAppInstrumentation.activityStartEndIns()
	}

	override fun onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this)
		super.onRestart()
		NBSAppInstrumentation.activityRestartEndIns()
	}

	override fun onStop() {
		NBSAppInstrumentation.activityStop(this)
		super.onStop()
	}
}
