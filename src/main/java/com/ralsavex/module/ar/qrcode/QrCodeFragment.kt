/*
 * Runs a QR scanner over a camera preview and decides where each decoded string leads.
 * handleScanResult sends empty results to an "unsupported" dialog. Strings containing "zzqr=" go
 * to a server lookup through QrScanApi, and everything else goes straight to routeScanResult. The
 * lookup either opens a mini-program confirmation dialog or passes the returned jumpUrl to
 * routeScanResult, and on error or failure it routes the raw code instead. Analysis is paused
 * while a request or dialog is pending and resumed on each exit path, and the page info built from
 * routeData is registered before super.onCreate.
 */
package com.ralsavex.module.ar.qrcode

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.router.core.AuthCenter
import app.router.core.LineCenter
import app.router.core.RouteHelper
import com.ralsavex.module.download.QrCodeARActivity
import com.ralsavex.module.download.R
import com.ralsavex.module.ar.databinding.ScannerArQrCodeArFragmentQrCodeBinding
import com.ralsavex.module.ar.model.MiniAppJumpInfo
import com.ralsavex.module.ar.model.QrScanJumpVo
import com.ralsavex.module.ar.network.QrScanApi
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.module.scanner.BaseQrCodeScannerFragment
import com.ralsavex.module.scanner.CameraPreviewScanView
import com.ralsavex.module.scanner.CommonDialog
import com.ralsavex.module.scanner.TorchState
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.zpm.PageCommonParams
import com.ralsavex.zpm.ZPMManager
import com.ralsavex.zpm.ZPMPage
import com.ralsavex.zpm.buz.bindZPMParams
import com.ralsavex.zpm.buz.setSection
import com.ralsavex.zzkit.entry.trigger.ZZKitEntryTrigger
import kotlinx.coroutines.launch

@ZPMPage(id = "D4605", level = 2)
class QrCodeFragment : BaseQrCodeScannerFragment() {

    private lateinit var viewBinding: ScannerArQrCodeArFragmentQrCodeBinding
    private lateinit var cameraPreviewScanView: CameraPreviewScanView

    /**
     * Filled on first access, which happens in onCreate, by injecting values from the argument
     * hierarchy into a fresh RouteData.
     */
    private val routeData: QrCodeARActivity.RouteData by lazy {
        QrCodeARActivity.RouteData().also {
            RouteHelper.injectParamsFromHierarchy(it, arguments)
        }
    }

    /**
     * Compared verbatim with the URL rebuilt from a scan in routeScanResult, so a match needs the
     * exact characters, line breaks and spacing left after trimIndent.
     */
    private val zzKitTriggerJson = """
        {
            "ee3de60f3ba1eeba3934f5c5963fd6ab": "ee3de60f3ba1eeba3934f5c5963fd6ab",
            "248c5cd26b2d0118459fe503fef8576e": "248c5cd26b2d0118459fe503fef8576e",
            "91a147bfc0bec578c8ba3bdec854147b": "91a147bfc0bec578c8ba3bdec854147b",
            "ef69daf1bbe1bb50e13d9f5916198792": "ef69daf1bbe1bb50e13d9f5916198792"
        }
    """.trimIndent()

    /**
     * Returns the lateinit field assigned in initViews, so calling it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun getPreviewView(): CameraPreviewScanView = cameraPreviewScanView

    /**
     * The page query comes from routeData.from; for example, from = "home" gives "from=home".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val pageCommonParams = PageCommonParams.Builder()
            .setPageQuery("from=${routeData.from}")
            .setSubpageID("D4605_1")
            .build()
        // Registered before super.onCreate so the page info exists before the base class runs its
        // own onCreate.
        ZPMManager.putPageInfo(this, pageCommonParams)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; initViews must run before setupWindowInsets because both read
        // viewBinding.
        viewBinding = ScannerArQrCodeArFragmentQrCodeBinding.inflate(inflater)
        initViews()
        setupWindowInsets()
        return viewBinding.root
    }

    override fun handleScanResult(result: String?, bitmap: Bitmap?) {
        // Both null and "" lead to the unsupported tip.
        if (result.isNullOrEmpty()) {
            showScanUnsupportedTip()
            return
        }
        if (result.contains("zzqr=")) {
            resolveZzQrCode(result)
        } else {
            routeScanResult(result)
        }
    }

    override fun logNoResult() {
        super.logNoResult()
        showScanUnsupportedTip()
    }

    // ── 识别逻辑 ──────────────────────────────────────────────────────────────

    private fun resolveZzQrCode(code: String) {
        // Stops further results while the request is in flight; every callback below resumes
        // analysis before acting.
        pauseAnalysis()
        ZZGlobalConfig.getClientConfig().create(QrScanApi::class.java)
            .requestQrJump(code, "app", "zz")
            .enqueue(object : ZZCallback<QrScanJumpVo>() {
                override fun onSuccess(t: QrScanJumpVo?) {
                    handleJumpVo(t)
                }

                override fun onError(e: Throwable) {
                    // A network error falls back to routing the raw scanned text.
                    resumeAnalysis()
                    routeScanResult(code)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    // A failed response code also falls back to routing the raw text.
                    resumeAnalysis()
                    routeScanResult(code)
                }

                private fun handleJumpVo(vo: QrScanJumpVo?) {
                    resumeAnalysis()
                    // A null body ends here with analysis resumed and no dialog shown.
                    if (vo == null) return
                    val miniAppInfo = vo.miniappJumpInfo
                    // The dialog opens only for type "miniapp" with non-null jump info; otherwise
                    // jumpUrl is routed, with null becoming "".
                    if (vo.type == "miniapp" && miniAppInfo != null) {
                        showMiniAppJumpDialog(miniAppInfo)
                    } else {
                        routeScanResult(vo.jumpUrl.orEmpty())
                    }
                }
            })
    }

    /**
     * 根据扫码结果路由到目标页面。
     *
     * 1. 通过 AuthCenter 校验且能找到路由目标时才跳转，跳转后关闭当前页面
     * 2. web 跳转自动注入 useDefaultVerifyStrategy=1
     * 3. 无法跳转但内容与指定串一致时，触发 ZZKit 入口
     * 4. 其余情况给出不支持提示
     */
    private fun routeScanResult(text: String) {
        val bus = RouteHelper.fromUrl(text)
        val authCenter: AuthCenter = AuthCenter.getInstance()
        // Jumping needs both authorization and a registered line for the bus; if either check
        // fails, control goes to the else branch.
        if (authCenter.isAuthorized(
                bus
            ) && LineCenter.findLine(
                bus
            ) != null
        ) {
            // web 跳转使用默认验证策略
            if (bus.tradeLine == "web" && bus.action == "jump") {
                // Added before jumpWithFragment so the extra parameter travels with the jump.
                bus.putString("useDefaultVerifyStrategy", "1")
            }
            bus.jumpWithFragment(this)
            // The scanner activity closes only after a successful jump.
            activity?.finish()
        } else {
            // Reached only when the text is not routable; the rebuilt URL must equal
            // zzKitTriggerJson exactly.
            if (bus?.buildUrl() == zzKitTriggerJson) {
                ZZKitEntryTrigger.showEntry()
            } else {
                showScanUnsupportedTip()
            }
        }
    }

    // ── UI 初始化 ──────────────────────────────────────────────────────────────

    private fun initViews() {
        // 相机预览
        cameraPreviewScanView = viewBinding.cameraPreview
        // Keeps the bottom guideline aligned with the scan rectangle's bottom edge, in pixels.
        cameraPreviewScanView.setOnScanRectChangedListener { rect ->
            viewBinding.scanBottomGuide.setGuidelineBegin(rect.bottom)
        }

        // 手电筒状态监听
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed; ON maps to sortId "0", and every other state maps to "1".
            torchState.collect { state ->
                val isOn = state == TorchState.ON
                viewBinding.flashlight.isActivated = isOn
                viewBinding.flashlight.bindZPMParams(
                    mapOf(
                        "sortId" to (if (isOn) "0" else "1"),
                        "sortName" to (if (isOn) "关闭手电筒" else "打开手电筒")
                    )
                )
            }
        }

        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            println("source = [${source}], event = [${event}]")
        })

        // 手电筒按钮
        viewBinding.flashlight.setOnClickListener {
            toggleTorch()
        }
        viewBinding.flashlight.setSection("102")
        // These initial parameters match the torch-off values until the collector emits.
        viewBinding.flashlight.bindZPMParams(mapOf("sortId" to "1", "sortName" to "打开手电筒"))

        // 相册按钮
        viewBinding.album.setOnClickListener {
            openAlbum()
        }
        viewBinding.album.setSection("101")
        viewBinding.album.bindZPMParams(mapOf("sortName" to "相册"))

        // 隐藏权限提示
        viewBinding.permissionHint.visibility = View.GONE
    }

    // ── WindowInsets（适配全面屏）────────────────────────────────────────────

    private fun setupWindowInsets() {
        // topMargin is the system bar top inset plus dp15; for example, a 72px inset and a 45px
        // dp15 give 117px.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            viewBinding.album.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = topInset + resources.getDimensionPixelSize(R.dimen.dp15)
            }
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
    }

    // ── 弹窗 ──────────────────────────────────────────────────────────────────

    private fun showMiniAppJumpDialog(info: MiniAppJumpInfo) {
        // Pauses analysis while the dialog is shown; every dialog event resumes it, whatever its
        // code.
        pauseAnalysis()
        DialogBuilder.create()
            .setTag("titleContentLeftAndRightTwoBtnType")
            .setConfig(
                DialogParams<Any>()
                    .setTitle("温馨提示")
                    .setContent(info.tip)
                    .setItems(arrayOf("取消", "确定"))
            )
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(entity: DialogEvent) {
                    super.onEvent(entity)
                    resumeAnalysis()
                    when (entity.code) {
                        1002 -> {
                            // A null navigateType counts as "release" and maps to "0"; "develop"
                            // maps to "1", "trial" to "2", and any other string to "0".
                            val miniprogramType = when (info.navigateType ?: "release") {
                                "develop" -> "1"
                                "trial" -> "2"
                                else -> "0"
                            }
                            RouteHelper.newJumpBus()
                                .setModule("core")
                                .setPageType("miniProgram")
                                .setAction("jump")
                                .putString("userName", info.appId)
                                .putString("path", info.path)
                                .putString("goDirectly", "1")
                                .putString("miniprogramType", miniprogramType)
                                .jumpWithFragment(this@QrCodeFragment)
                            // The dialog closes only after the mini-program jump has been issued.
                            entity.close()
                        }

                        1001 -> {
                            // This code closes the dialog without jumping.
                            entity.close()
                        }
                    }
                }
            })
            .show(childFragmentManager)
    }

    /**
     * Pauses analysis before showing the dialog, and the button callback resumes it before
     * dismissing, so scanning restarts only after the user acknowledges.
     */
    private fun showScanUnsupportedTip() {
        CommonDialog.create(
            "温馨提示",
            "暂不支持识别当前码",
            "我知道了",
            false,
        ) {
            resumeAnalysis()
            it.dismiss()
        }.also {
            pauseAnalysis()
            // Shown on parentFragmentManager under a fixed tag.
            it.show(parentFragmentManager, "scanner_ar_qrcode_un_support")
        }
    }

}
