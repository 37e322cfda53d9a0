/*
 * Runs a permission request for a usage scene and reports back through
 * ResultHandler.invokeCallback with the token it was started with. onCreate reads the token, scene
 * and PermissionDetail list from the intent, then requestPermissionForSystem asks the system for
 * the ungranted permissions while an explanatory prompt is shown. SYSTEM_ALERT_WINDOW is set aside
 * as overlayPermission. The results pass through recordRequestResults, requestPermissionForScene,
 * onRequestPermissionForScene, showRationaleDialogIfNeed and requestLocationServiceIfNeed, each
 * step handing a continuation to the next, and the last step invokes the callback and finishes.
 * Steps that open a settings screen park their continuation in pendingOnResume or
 * pendingActivityResult, which onResume and onActivityResult run once.
 */
package com.ralsavex.module.privacy.permission.resulthandler

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.ralsavex.hunter.R
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.PermissionRegistry
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.permission.common.MultiPermissionRequestDialog
import com.ralsavex.module.privacy.permission.common.PermissionDialogConfig
import com.ralsavex.module.privacy.permission.common.PermissionRequestState
import com.ralsavex.module.privacy.permission.common.StatusBarUtil
import com.ralsavex.module.privacy.policy.logger.PrivacyLogger
import kotlin.LazyThreadSafetyMode

/**
 * Request code 17 marks the system permission request and 18 the location settings screen; both
 * are matched by literal value in the overrides below.
 */
internal class ResultHandlerActivity : FragmentActivity() {

  companion object {
    private val logger = PrivacyLogger.create("ResultHandlerActivity")

    /**
     * Kept in the companion, so a label loaded once is reused by later instances in the same
     * process; it stays empty until getAppLabel succeeds.
     */
    private var appLabel = ""
  }

  /**
   * Posted 400 ms after the prompt is built; setSystemPermissionPromptVisible removes it, so a
   * result that arrives earlier keeps the prompt hidden.
   */
  private val showPermissionPromptRunnable by lazy(LazyThreadSafetyMode.NONE) {
    Runnable { setSystemPermissionPromptVisible(true) }
  }
  /**
   * First used from onShowRationaleDialogResult, which runs from onResume, so the 500 ms overlay
   * timeout runs on the main thread.
   */
  private val lazyCheckOverlaysHandler by lazy(LazyThreadSafetyMode.NONE) { Handler() }
  private val onOpChangedListener by lazy(LazyThreadSafetyMode.NONE) {
    // Fires when the overlay app-op changes; it moves to the UI thread and, if the 500 ms timeout
    // is still pending, cancels it and runs that continuation at once.
    AppOpsManager.OnOpChangedListener { _, _ ->
      runOnUiThread {
        logger.info("#OnOpChangedListener canDrawOverlays=" + ZZPrivacyPermission.hasOverlayPermission(applicationContext))
        pendingRunnable?.let {
          lazyCheckOverlaysHandler.removeCallbacks(it)
          it.run()
          pendingRunnable = null
        }
      }
    }
  }

  /**
   * Stays -1 when the intent has no token; passed unchanged to ResultHandler.invokeCallback.
   */
  private var handleToken: Long = -1
  private lateinit var scene: UsageScene
  private lateinit var permissions: List<PermissionDetail>
  /**
   * Root of the explanatory prompt; null until showPermissionPrompts finds it.
   */
  private var systemPromptView: View? = null
  /**
   * Set only when SYSTEM_ALERT_WINDOW is listed and not granted; it is never passed to
   * requestPermissions, and while set it forces the rationale check and the app-op wait.
   */
  private var overlayPermission: PermissionDetail? = null
  private var pendingOnResume: (() -> Unit)? = null
  /**
   * Run after the location settings screen by whichever of onActivityResult or onResume comes
   * first.
   */
  private var pendingActivityResult: (() -> Unit)? = null
  /**
   * Non-null while waiting for the overlay app-op; back presses are ignored during that time.
   */
  private var pendingRunnable: Runnable? = null
  private var appOpsManager: AppOpsManager? = null
  /**
   * Set when the activity pauses during the system request; if it stays false, the rationale
   * dialog is shown.
   */
  private var pausedWhileRequesting = false
  private var requestingSystemPermission = false
  private var requestStartTime = 0L
  private var shouldShowRationale = false

  /**
   * Any failure is swallowed and leaves the cached value empty, so the next call tries again and
   * the dialog text just lacks the name.
   */
  private fun getAppLabel(): String {
    if (appLabel.isEmpty()) {
      try {
        appLabel = packageManager.getPackageInfo(packageName, 0).applicationInfo.loadLabel(packageManager).toString()
      } catch (ignore: Throwable) {}
    }
    return appLabel
  }

  /**
   * For itemSize 3 the suffix is "3个", so the count appears in the summary; 0 or 1 gives no count.
   */
  private fun buildPermissionSummary(itemSize: Int): String {
    val suffix = if (itemSize <= 1) "" else itemSize.toString() + "个"
    return "本场景需申请如下${suffix}权限："
  }

  @SuppressLint("InflateParams")
  private fun showPermissionPrompts(permissions: List<PermissionDetail>) {
    // Only permissions still missing are explained; if all are granted no layout is set.
    val requestPermissions = permissions.filter { !ZZPrivacyPermission.isSystemPermissionGranted(this, it.permission) }
    if (requestPermissions.isEmpty()) return

    setContentView(R.layout.privacy_activity_result_handler)
    val resultHandlerContainer = findViewById<LinearLayout>(R.id.permission_prompt_container)
    resultHandlerContainer.removeAllViews()

    // Related permissions are grouped, so each group gets one row and the title counts groups, not
    // single permissions.
    val groupPermissions = ZZPrivacyPermission.groupPermissions(requestPermissions.toTypedArray())

    val titleView = AppCompatTextView(this)
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    titleView.setTextColor(Color.parseColor("#FF111111"))
    titleView.text = buildPermissionSummary(itemSize = groupPermissions.size)
    resultHandlerContainer.addView(titleView)

    groupPermissions.forEach { permissionGroup ->
      permissionGroup.firstOrNull()?.let { permissionDetail ->
        val permissionItem = PermissionRegistry.findById(permissionDetail.permission)

        val permissionId: String
        val permissionName: CharSequence
        val permissionDescription: String

        // When ZZPrivacyPermission is enabled the texts come from the PermissionDetail itself,
        // otherwise from the registry entry; a group with no entry gets no row.
        if (ZZPrivacyPermission.isEnabled()) {
          permissionId = permissionDetail.permission
          permissionName = permissionDetail.name
          permissionDescription = permissionDetail.description
        } else if (permissionItem != null) {
          permissionId = permissionItem.permissionId
          permissionName = permissionItem.permissionName
          permissionDescription = permissionItem.description
        } else {
          return@forEach
        }

        val itemView = LayoutInflater.from(this)
                .inflate(R.layout.privacy_view_result_handler_permission_prompt, null)

        val titleView = itemView.findViewById<TextView>(R.id.permission_prompt_title)
        // An empty name falls back to the label ZZPrivacyPermission gives for the permission id.
        titleView.text = permissionName.ifEmpty {
          ZZPrivacyPermission.getPermissionLabel(this, permissionId)
        }

        itemView.findViewById<TextView>(R.id.permission_prompt_description).text = permissionDescription

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // 6 dp in pixels, e.g. 12 px at density 2.0.
        params.topMargin = (6 * resources.displayMetrics.density).toInt()
        resultHandlerContainer.addView(itemView, params)
      }
    }

    // onRequestPermissionsResult hides this view again and cancels the pending show, so a quick
    // system answer never reveals the explanation.
    systemPromptView = findViewById<View>(R.id.result_handler_container)?.also {
      // 先隐藏，400ms后再显示权限说明
      it.visibility = View.INVISIBLE
      it.postDelayed(showPermissionPromptRunnable, 400)
    }
  }

  /**
   * Permissions absent from results are left untouched in the scene store; the others are stored
   * before the rationale and location checks, which finally report to ResultHandler and finish.
   */
  private fun onRequestPermissionForScene(results: Map<String, Boolean>) {
    permissions.filter { results.containsKey(it.permission) }.forEach {
      val granted = results[it.permission] ?: false
      ZZPrivacyUsageScene.insertOrUpdateScene(scene, it, granted)
    }
    showRationaleDialogIfNeed {
      requestLocationServiceIfNeed {
        ResultHandler.invokeCallback(handleToken)
        finish()
      }
    }
  }

  // 记录系统弹窗结果
  private fun recordRequestResults(results: Map<String, Boolean>) {
    permissions.filter { results.containsKey(it.permission) }.forEach {
      val granted = results[it.permission] ?: false
      ZZPrivacyUsageScene.insertOrUpdateScene(scene, it, granted)
    }
    // Runs even when results is empty, so the short-circuit paths in onCreate and
    // requestPermissionForSystem reach the same end.
    requestPermissionForScene()
  }

  /**
   * Runs after the user returns from a settings screen: any listed permission now granted is
   * recorded as granted for the scene, then nextBlock runs.
   */
  private fun onShowRationaleDialogResult(forbiddenSystemPermissions: Array<PermissionDetail>, nextBlock: () -> Unit) {
    logger.info("#onShowRationaleDialogResult")
    val checkAndDoNext = {
      forbiddenSystemPermissions.filter { ZZPrivacyPermission.isSystemPermissionGranted(this, it.permission) }.forEach {
        ZZPrivacyUsageScene.insertOrUpdateScene(scene, it, true)
      }
      nextBlock()
    }

    // Whichever of the app-op callback or the 500 ms timeout comes first runs checkAndDoNext; the
    // listener cancels the timeout before running it, and the runnable stops watching.
    if (overlayPermission != null && ZZPrivacyPermission.isOreoVersion()) {
      // 等待悬浮窗权限变化的回调，最多等待500ms后继续
      pendingRunnable = Runnable {
        logger.info("#lazyCheckOverlaysCallback")
        pendingRunnable = null
        appOpsManager?.stopWatchingMode(onOpChangedListener)
        checkAndDoNext()
      }
      // Posted before watching starts, so a callback that arrives at once already finds
      // pendingRunnable set.
      lazyCheckOverlaysHandler.postDelayed(pendingRunnable!!, 500)

      startWatchingAppOps()
    } else {
      checkAndDoNext()
    }
  }

  /**
   * The location service is checked only if the list holds a location permission and every such
   * one is granted both by the system and for the scene; otherwise, including when there is none,
   * nextBlock runs directly.
   */
  private fun requestLocationServiceIfNeed(nextBlock: () -> Unit) {
    logger.info("#requestLocationServiceIfNeed")
    var allGranted = false
    permissions.filter { it.permission == Manifest.permission.ACCESS_COARSE_LOCATION || it.permission == Manifest.permission.ACCESS_FINE_LOCATION }.let { locationPermissions ->
      if (locationPermissions.isNotEmpty()) {
        allGranted = locationPermissions.all {
          ZZPrivacyPermission.isSystemPermissionGranted(this, it.permission) && ZZPrivacyPermission.isPermissionInUsageScene(scene.id, it.permission)
        }
      }
    }
    if (allGranted && !ZZPrivacyPermission.isLocationEnabled(this)) {
      val dialogConfig = PermissionDialogConfig<PermissionRequestState>().apply {
        title = "位置服务已关闭"
        message = "请开启位置服务，以允许" + getAppLabel() + "访问您的位置信息"
        items = arrayOf("取消", "去开启")
        cancelable = false
        positiveAction = nextBlock
        // Opens location settings with request code 18 and parks nextBlock so that it runs on
        // return.
        negativeAction = {
          pendingActivityResult = nextBlock
          ZZPrivacyPermission.openLocationSettings(this@ResultHandlerActivity, 18)
        }
      }
      MultiPermissionRequestDialog.create(dialogConfig).showDialog(supportFragmentManager)
      return
    }
    nextBlock.invoke()
  }

  private fun requestPermissionForScene() {
    logger.info("#requestPermissionForScene")
    // Permissions the system has granted but the scene has not yet approved; only these need the
    // in-app consent dialog.
    val sceneForbiddenPermissions = permissions.filter { ZZPrivacyPermission.isSystemPermissionGranted(this, it.permission) && !ZZPrivacyPermission.isPermissionInUsageScene(scene.id, it.permission) }.toTypedArray()
    if (sceneForbiddenPermissions.isEmpty()) {
      // Nothing to ask: each system-granted permission is reported as true, and denied ones are
      // left out of the map.
      onRequestPermissionForScene(permissions.filter { ZZPrivacyPermission.isSystemPermissionGranted(this, it.permission) }.map { it.permission to true }.toMap())
      return
    }
    val groupPermissions = ZZPrivacyPermission.groupPermissions(sceneForbiddenPermissions)
    val dialogConfig = PermissionDialogConfig<PermissionRequestState>().apply {
      title = "权限管理"
      message = buildPermissionSummary(itemSize = groupPermissions.size)
      items = arrayOf("拒绝", "同意")
      cancelable = false
      payload = PermissionRequestState().apply {
        this.permissions = sceneForbiddenPermissions.map { it.toPermissionDetail() }.toTypedArray()
        rationaleShown = false
      }
      // In all three dialogs positiveAction is the path that changes nothing. Here it records
      // every listed permission as false, while negativeAction uses payload.results, or an empty
      // map that records nothing.
      positiveAction = {
        onRequestPermissionForScene(sceneForbiddenPermissions.map { it.permission to false }.toMap())
      }
      negativeAction = {
        onRequestPermissionForScene(payload?.results ?: linkedMapOf())
      }
    }
    MultiPermissionRequestDialog.create(dialogConfig).showDialog(supportFragmentManager)
  }

  /**
   * Already granted permissions are skipped, and an ungranted SYSTEM_ALERT_WINDOW is only
   * remembered for the rationale step.
   */
  private fun requestPermissionForSystem() {
    logger.info("#requestPermissionForSystem")
    val requestPermissions = mutableListOf<PermissionDetail>()
    permissions.forEach {
      val granted = ZZPrivacyPermission.isSystemPermissionGranted(this, it.permission)
      when (it.permission) {
        Manifest.permission.SYSTEM_ALERT_WINDOW -> if (!granted) {
          overlayPermission = it
        }

        else -> if (!granted) {
          // ignore if already granted
          requestPermissions.add(it)
        }
      }
    }
    // Nothing for the system to ask: an empty result under code 17 sends control down the same
    // chain.
    if (requestPermissions.isEmpty()) {
      onRequestPermissionsResult(17, arrayOf(), intArrayOf())
      return
    }
    val internalPermissions = requestPermissions.map { it.permission }.toTypedArray()
    try {
      showPermissionPrompts(requestPermissions)
      ActivityCompat.requestPermissions(this, internalPermissions, 17)
      // onPause now marks pausedWhileRequesting, and the start time feeds the 400 ms fast-denial
      // check.
      requestingSystemPermission = true
      requestStartTime = SystemClock.uptimeMillis()
    } catch (e: Exception) {
      // If the request throws, each permission gets -1, which equals
      // PackageManager.PERMISSION_DENIED, so all count as denied.
      val results = internalPermissions.map { -1 }.toIntArray()
      onRequestPermissionsResult(17, internalPermissions, results)
    }
  }

  private fun setSystemPermissionPromptVisible(visible: Boolean) {
    systemPromptView?.let {
      logger.info("#setSystemPermissionPromptVisible visible=" + visible)
      it.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
      // Also cancels the delayed show, so hiding before 400 ms have passed keeps the prompt
      // hidden.
      it.removeCallbacks(showPermissionPromptRunnable)
    }
  }

  private fun showRationaleDialogIfNeed(nextBlock: () -> Unit) {
    logger.info("#showRationaleDialogIfNeed")
    // Skipped when the system dialog seemed to appear and no overlay permission is pending;
    // otherwise every still-denied permission is listed, and if none remain the chain just
    // continues.
    if (!shouldShowRationale && overlayPermission == null) {
      nextBlock()
      return
    }
    val forbiddenSystemPermissions = permissions.filter { !ZZPrivacyPermission.isSystemPermissionGranted(this, it.permission) }.toTypedArray()
    if (forbiddenSystemPermissions.isEmpty()) {
      nextBlock()
      return
    }
    val groupPermissions = ZZPrivacyPermission.groupPermissions(forbiddenSystemPermissions)
    val dialogConfig = PermissionDialogConfig<PermissionRequestState>().apply {
      title = "温馨提示"
      message = buildPermissionSummary(itemSize = groupPermissions.size)
      items = arrayOf("暂不开启", "去设置")
      cancelable = false
      payload = PermissionRequestState().apply {
        this.permissions = forbiddenSystemPermissions.map { it.toPermissionDetail() }.toTypedArray()
        rationaleShown = false
        message = "去\"设置-权限管理\"中开启相关权限？"
      }
      positiveAction = nextBlock
      negativeAction = {
        pendingOnResume = {
          onShowRationaleDialogResult(forbiddenSystemPermissions, nextBlock)
        }
        if (forbiddenSystemPermissions.size == 1 && forbiddenSystemPermissions.first().permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
          ZZPrivacyPermission.openOverlaySettings(this@ResultHandlerActivity)
        } else {
          ZZPrivacyPermission.openAppSettings(this@ResultHandlerActivity)
        }
      }
    }
    MultiPermissionRequestDialog.create(dialogConfig).showDialog(supportFragmentManager)
  }

  @SuppressLint("InlinedApi")
  private fun startWatchingAppOps() {
    try {
      logger.info("#startWatchingAppOps")
      // Failure is only logged; the 500 ms timeout still continues the flow without the callback.
      appOpsManager = applicationContext.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
      appOpsManager?.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, onOpChangedListener)
    } catch (e: Throwable) {
      logger.log("#startWatchingAppOps error", e)
    }
  }

  override fun finish() {
    super.finish()
    // Removes the closing animation.
    overridePendingTransition(0, 0)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Clearing the continuation keeps onResume from running it a second time.
    if (requestCode == 18) {
      pendingActivityResult?.invoke()
      pendingActivityResult = null
    }
  }

  override fun onBackPressed() {
    // The activity cannot be closed by back before the overlay continuation runs.
    if (pendingRunnable != null) return
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    StatusBarUtil.setStatusBarTransparent(window)

    handleToken = intent.getLongExtra("handleToken", -1)
    // Missing extras fall back to UsageScene.UNKNOWN and an empty list; entries that are not
    // PermissionDetail are dropped.
    scene = intent.getParcelableExtra<UsageScene>("scene") ?: UsageScene.UNKNOWN
    permissions = intent.getParcelableArrayExtra("permission")?.mapNotNull { it as? PermissionDetail } ?: emptyList()

    // An empty list goes straight to the result path, which reports to ResultHandler and finishes.
    if (permissions.isEmpty()) {
      onRequestPermissionsResult(17, arrayOf(), intArrayOf())
      return
    }

    requestPermissionForSystem()
  }

  override fun onPause() {
    super.onPause()
    if (requestingSystemPermission) {
      pausedWhileRequesting = true
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, internalPermissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, internalPermissions, grantResults)
    requestingSystemPermission = false
    setSystemPermissionPromptVisible(false)
    if (requestCode == 17) {
      val results = linkedMapOf<String, Boolean>()
      internalPermissions.forEachIndexed { index, p ->
        val result = if (index in grantResults.indices) grantResults[index] == android.content.pm.PackageManager.PERMISSION_GRANTED else false
        results[p] = result
      }
      // 请求期间未进入onPause，或400ms内就返回结果时，需要显示温馨提示
      val fastDenial = SystemClock.uptimeMillis() - requestStartTime < 400
      shouldShowRationale = !pausedWhileRequesting || fastDenial
      logger.info("#onRequestPermissionsResult token=$handleToken " +
              results.entries.map { it.key + "=" + it.value }.joinToString(" ")
              + " shouldShowRationale=$shouldShowRationale")
      recordRequestResults(results)
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs after returning from settings; each continuation is cleared so it fires only once.
    pendingOnResume?.invoke()
    pendingOnResume = null
    pendingActivityResult?.invoke()
    pendingActivityResult = null
  }
}
