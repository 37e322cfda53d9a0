/*
 * Hosts a camera scanning screen. It asks for camera permission when needed, reads its launch
 * arguments, embeds a ScanQRCodeCameraFragment as a child and receives decoded strings through the
 * ScanListener callbacks. A result can come from the live camera, an album picture or a typed
 * code. Each one goes to setResultCallback, which picks a path by qrType: post a CaptureItemInfo
 * on the event bus, run a ScanQRCodeViewModel query, sort a package, or post a CheckTextVo. The
 * view model answers through its event LiveData, and observeViewModel turns those events into
 * route jumps, dialogs, toasts or finishing the activity. The view callbacks and the layout post
 * re-read _binding and return when the view is gone.
 */
package com.ralsavex.hunter.common.capture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.permission.Permission
import com.ralsavex.base.permission.PermissionItem
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.check.event.CheckTextVo
import com.ralsavex.hunter.common.capture.f.CaptureItemInfo
import com.ralsavex.hunter.common.capture.viewmodel.ScanQRCodeEvent
import com.ralsavex.hunter.common.capture.viewmodel.ScanQRCodeViewModel
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.common.util.FontUtils
import com.ralsavex.hunter.databinding.FragmentScanQrcodeBinding
import com.ralsavex.hunter.login.page.JumpingEntrancePublicActivity
import com.ralsavex.hunter.support.dialog.content.HunterTitleContentDialog.ContentDialogConfig
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.ThreadHelper
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator
import com.ralsavex.module.privacy.permission.common.ResultCallback
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import com.ralsavex.zzrouter.vo.RouteBus
import app.util2.UtilsRegistry
import app.router.RouteJumper
import app.router.core.RouteHelper
import app.privacy.PrivacyManager
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * Makes the page reachable through the router with action jump, page type qrCodeReader and trade
 * line core. The RouteJumper override at the bottom performs that launch, and the class-level
 * Permission annotation names the camera permission.
 */
@Route(action = "jump", pageType = "qrCodeReader", tradeLine = "core")
@RouteParam
@Permission(items = [PermissionItem(description = Manifest.permission.CAMERA)])
class ScanQRCodeFragment : CheckSupportBaseFragment(), View.OnClickListener, ScanQRCodeCameraFragment.ScanListener,
    RouteJumper {

    /**
     * Non-null only from onCreateView until onDestroyView. Reading binding outside that window
     * throws, so late callbacks read _binding instead.
     */
    private var _binding: FragmentScanQrcodeBinding? = null
    private val binding get() = _binding!!
    /**
     * setResultCallback posts to this main-looper handler, and onDestroy clears every pending post
     * so a queued dispatch does not run after the fragment is destroyed.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private lateinit var viewModel: ScanQRCodeViewModel
    /**
     * Created on the first setupCameraFragment call and kept afterwards. Later calls only
     * re-attach this fragment as its listener.
     */
    private var cameraFragment: ScanQRCodeCameraFragment? = null
    /**
     * Set when an album scan starts. It is cleared by onAlbumScanResult, or by onResume when the
     * picker returns without a result, and in that case onResume also clears the busy state and
     * restarts the preview.
     */
    private var pendingAlbumScan = false
    /**
     * Mirrors the torch state reported by the camera fragment. onClick uses it to trace only torch
     * openings, and onPause uses it to reset the torch UI.
     */
    private var isFlashOpen = false

    @RouteParam(name = "mCommandCtrlToken")
    private var mCommandCtrlToken: String? = null

    @RouteParam(name = "from")
    private var mFrom: Int = 0

    /**
     * Any value except "0" shows hintText, including null, which is what the first companion jump
     * produces.
     */
    @RouteParam(name = "photoAlbumVisible")
    private var photoAlbumVisible: String? = "0"

    /**
     * Picks the branch in setResultCallback. The default 1000 sends the result straight to
     * event-bus listeners.
     */
    @RouteParam(name = "type")
    private var qrType: Int = 1000

    @RouteParam(name = "packageId")
    private var packageId: String? = ""

    @RouteParam(name = "timeoutTip")
    private var timeoutTip: String? = null

    private var qRCodeTitle: String? = null

    private var qRCodeDes: String? = null

    /**
     * Compared with View.VISIBLE, which is 0, so the default shows bottomBar and any other number
     * hides it.
     */
    @RouteParam(name = "inputCodeViewVisible")
    private var inputCodeViewVisible: Int = 0

    companion object {
        /**
         * These keys are written by the second companion jump and read back in init.
         */
        const val KEY_FOR_PHOTO_ALBUM_VISIBLE = "KEY_FOR_PHOTO_ALBUM_VISIBLE"
        const val KEY_FOR_QRCODE_TITLE = "KEY_FOR_QRCODE_TITLE"
        const val KEY_FOR_QRCODEDES = "KEY_FOR_QRCODEDES"
        const val KEY_FOR_TIMEOUT_TIP = "KEY_FOR_TIMEOUT_TIP"

        @JvmStatic
        fun jump(activity: Activity, token: String?, from: Int) {
            val intent = Intent(activity, JumpingEntrancePublicActivity::class.java)
            intent.putExtra(
                "jumping_intent_target",
                ScanQRCodeFragment::class.java.canonicalName
            )
            intent.putExtra("token", token)
            intent.putExtra("from", from)
            intent.putExtra("jumping_intent_is_need_immersion_status_bar", true)
            activity.startActivity(intent)
        }

        /**
         * token 可传空，timeoutTip 扫码超时30秒提示弹窗
         * photoAlbumTag 0不显示选择图片 ==null 显示相册 其他显示相册
         */
        @JvmStatic
        fun jump(
            activity: Activity,
            token: String?,
            from: Int,
            photoAlbumTag: String?,
            qrCodeTitle: String?,
            qRCodeDesc: String?,
            timeoutTip: String?,
            visible: Int
        ) {
            // Carries every key init reads and skips the login check. For the input-view key, 0
            // shows the input bar.
            JumpingEntrancePublicActivity.JumpingIntentBuilder()
                .setTarget(activity, ScanQRCodeFragment::class.java)
                .putStringExtra("token", token)
                .putIntExtra("from", from)
                .putStringExtra(KEY_FOR_PHOTO_ALBUM_VISIBLE, photoAlbumTag)
                .putStringExtra(KEY_FOR_QRCODE_TITLE, qrCodeTitle)
                .putStringExtra(KEY_FOR_QRCODEDES, qRCodeDesc)
                .putStringExtra(KEY_FOR_TIMEOUT_TIP, timeoutTip)
                .putIntExtra("inputCodeViewVisible", visible)
                .putBooleanExtra("jumping_intent_is_need_immersion_status_bar", true)
                .setUseHeadBar(false)
                .setIgnoreLogin(true)
                .start()
        }
    }

    /**
     * Adds nothing to DialogCallbacks. It only gives the unrecognized-picture dialog a callbacks
     * object.
     */
    class UnrecognizedDialogCallback : DialogCallbacks<Any>() {

    }

    /**
     * Each 1001 event calls timeOutDialogTip again, which schedules another dialog 30 seconds
     * later, so the reminder repeats for as long as the user answers with that code.
     */
    class TimeoutDialogCallback(fragment: ScanQRCodeFragment, tip: String) :
        DialogCallbacks<Any>() {
        private val fragment: ScanQRCodeFragment = fragment
        private val tip: String = tip   //扫码超时提示文本
        override fun onEvent(event: DialogEvent?) {
            if (event == null) {
                return
            }
            // 1001时再次延迟提示
            if (event.code == 1001) {
                fragment.timeOutDialogTip(tip)
            }
        }
    }

    /**
     * The layout draws under the status bar, so init sizes divider to the status bar height to
     * keep content below it.
     */
    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun useDarkStatusBar(): StatusBarTheme {
        return StatusBarTheme.LIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so its event LiveData is observed per view in observeViewModel.
        viewModel = ViewModelProvider(this).get(ScanQRCodeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before the permission check so that every path below has a root view to return.
        _binding = FragmentScanQrcodeBinding.inflate(inflater, container, false)

        // Checks the camera permission for the qrCodeScan scene. If it is granted, init runs at
        // once. Otherwise the permission is requested, init runs 200 ms after a grant, and a
        // denial finishes the host activity.
        if (!PrivacyManager.getPermission().isPermissionGranted(
                UtilsRegistry.APP.context,
                "qrCodeScan",
                Manifest.permission.CAMERA
            )
        ) {
            val activity = this.activity
            if (activity != null) {
                val cameraDetail: PermissionDetail = PermissionPresets.PermissionDetails.camera
                PrivacyManager.getPermission().requestPermissions(
                    activity,
                    RequestParams.create()
                        .usageScene(PermissionPresets.UsageScenes.qrCodeScan)
                        .addPermission(
                            PermissionItem2(
                                Manifest.permission.CAMERA,
                                DefaultDescriptionGenerator.generate(
                                    cameraDetail.name,
                                    "扫描二维码",
                                    cameraDetail.name
                                )
                            )
                        ),
                    object : ResultCallback<Boolean> {
                        override fun onResult(granted: Boolean) {
                            if (granted) {
                                ThreadHelper.getInstance().postDelayed({
                                    // init returns early when _binding is null, so nothing happens
                                    // if the view was destroyed during the delay.
                                    init()
                                }, 200)
                            } else {
                                getActivity()?.finish()
                            }
                        }
                    }
                )
            } else {
                // Without an activity no request can be made, so the view stays uninitialised and
                // the page-view trace is skipped.
                return binding.root
            }
        } else {
            init()
        }

        // Traced on the granted path and the requested path, before the user has answered the
        // request.
        LegoTracer.traceParams("qrcodeRecogizePage", "qrcodeRecogizePv", "from", mFrom.toString())

        return binding.root
    }

    /**
     * Wires every view and applies the launch settings. It must run with a live binding and ends
     * by attaching the camera fragment and aligning the scan frame.
     */
    private fun init() {
        val binding = _binding ?: return
        val arguments = arguments
        // Arguments overwrite the RouteParam fields only when RouteHelper.restoreRouteBus finds no
        // RouteBus in them, meaning the companion jumps. Router launches keep the injected values.
        if (arguments != null && RouteHelper.restoreRouteBus(arguments) == null) {
            mCommandCtrlToken = arguments.getString("token")
            mFrom = arguments.getInt("from")
            photoAlbumVisible = arguments.getString(KEY_FOR_PHOTO_ALBUM_VISIBLE)
            qRCodeTitle = arguments.getString(KEY_FOR_QRCODE_TITLE)
            qRCodeDes = arguments.getString(KEY_FOR_QRCODEDES)
            timeoutTip = arguments.getString(KEY_FOR_TIMEOUT_TIP)
            // Bundle.getInt returns 0 for a missing key, which equals View.VISIBLE, so the input
            // bar shows unless the caller passes another number.
            inputCodeViewVisible = arguments.getInt("inputCodeViewVisible")
        }

        binding.backIcon.setOnClickListener(this)
        binding.backIcon.visibility = View.INVISIBLE
        binding.topIcon.setOnClickListener(this)
        binding.bottomBar.setOnClickListener(this)
        binding.topBar.setOnClickListener(this)

        // Tab positions map to types: 1000 gives 1002, 1001 gives 1001 and 1002 gives 1003. Any
        // other position keeps the current qrType and only refreshes the tip.
        binding.bottomTabView.setBottomClickListener { position ->
            when (position) {
                1000 -> qrType = 1002
                1001 -> qrType = 1001
                1002 -> qrType = 1003
            }
            setScanTip(qrType)
        }

        // Only from 5 shows the tabs, and it starts on type 1002, which dispatches to
        // queryByOrderNo.
        if (mFrom != 5) {
            binding.bottomTabView.visibility = View.GONE
        } else {
            binding.bottomTabView.visibility = View.VISIBLE
            qrType = 1002
        }

        val params = binding.divider.layoutParams as RelativeLayout.LayoutParams
        params.height = StatusBarUtil.getStatusBarHeight()
        binding.divider.layoutParams = params
        binding.hintText.setOnClickListener(this)

        if ("0" == photoAlbumVisible) {
            binding.hintText.visibility = View.GONE
        } else {
            binding.hintText.visibility = View.VISIBLE
        }

        if (inputCodeViewVisible == View.VISIBLE) {
            binding.bottomBar.visibility = View.VISIBLE
        } else {
            binding.bottomBar.visibility = View.GONE
        }

        // With from 5 the tip follows qrType. Otherwise a non-empty custom title replaces the
        // layout's text, and an empty one leaves it.
        if (mFrom != 5) {
            if (!TextUtils.isEmpty(qRCodeTitle)) {
                binding.tipText.text = qRCodeTitle
            }
        } else {
            setScanTip(qrType)
        }
        if (!TextUtils.isEmpty(qRCodeDes)) {
            binding.titleText.text = qRCodeDes
        }
        // The 30-second reminder starts only when a non-empty tip was passed.
        if (!TextUtils.isEmpty(timeoutTip)) {
            timeOutDialogTip(timeoutTip!!)
        }

        // The camera fragment must exist before the alignment below, because the posted block
        // reads cameraFragment.
        setupCameraFragment()
        alignScannerFrameToOriginalUi()
    }

    /**
     * Posts to scanFrame so it runs after layout, when the frame's height is measured. It then
     * passes the dimension aii and that height to the camera fragment. The block re-reads _binding
     * because the view may be gone by then.
     */
    private fun alignScannerFrameToOriginalUi() {
        val b = _binding ?: return
        b.scanFrame.post {
            val currentBinding = _binding ?: return@post
            cameraFragment?.setScanRectOffsets(
                resources.getDimensionPixelSize(R.dimen.aii),
                currentBinding.scanFrame.height
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and a
        // recreated view registers again.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ScanQRCodeEvent.SelectSuccess -> {
                    selectSuccess(event.url)
                }

                is ScanQRCodeEvent.SelectFail -> {
                    selectFail(event.msg)
                }

                ScanQRCodeEvent.PackageSortSuccess -> {
                    packageSortSuccess()
                }

                is ScanQRCodeEvent.PackageSortFail -> {
                    packageSortFail(event.errMsg)
                }

                ScanQRCodeEvent.ShowNetworkToast -> {
                    ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                }

                is ScanQRCodeEvent.QcCodeCheckSuccess -> {
                    successJumpVideoRecord(event.qrNumber)
                }

                is ScanQRCodeEvent.ShowRequestFailTip -> {
                    WebCookieUtils.showErrorToast(event.errMsg)
                }

                ScanQRCodeEvent.ShowRequestErrorTip -> {
                    WebCookieUtils.showShareErrorToast()
                }

            }
        }
    }

    private fun packageSortSuccess() {
        // An empty result skips the from-6 check, so this posts a CaptureItemInfo with no result
        // and finishes the activity.
        sendResultEvent("")
    }

    /**
     * Shows the error as an alert toast, then closes the page unless it is already finishing or
     * destroyed.
     */
    private fun packageSortFail(errMsg: String?) {
        ToastBuilder.make(errMsg, CroutonStyle.ALERT).show()
        // 分拣失败时关闭界面
        if (!mActivity.isFinishing && !mActivity.isDestroyed) {
            mActivity.finish()
        }
    }

    /**
     * Builds a RouteBus from the returned url, jumps with it, then finishes this page, so the
     * scanner does not stay behind the target.
     */
    private fun selectSuccess(url: String?) {
        val fragment = this.activity ?: return
        val routeBus = RouteHelper.fromUrl(url)
        routeBus.jumpWithFragment(this)

        if (!fragment.isFinishing) {
            fragment.finish()
        }
    }

    private fun selectFail(msg: String?) {
        val fragment = this.activity ?: return
        if (fragment.isFinishing) {
            return
        }
        // A single-button, non-cancelable prompt. Every event it delivers, including a null one,
        // restarts scanning through continuePreview.
        DialogBuilder.create()
            .setTag("HunterTitleContentLeftAndRightTwoBtnType")
            .setConfig(
                DialogParams<Any>()
                    .setTitle("提示")
                    .setContent(msg)
                    .setItems(arrayOf("确定"))
            )
            .setSettings(
                DialogLayoutConfig()
                    .setCancelable(false)
                    .setTranslucentStatusBar(false)
                    .setContainerClickable(false)
                    .setGravity(0)
            )
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(event: DialogEvent?) {
                    super.onEvent(event)
                    continuePreview()
                }
            })
            .show(parentFragmentManager)
    }

    /**
     * On first call it creates the camera fragment and puts it into container wx.
     * commitAllowingStateLoss lets the replace go through even after state has been saved. Later
     * calls only re-attach the listener.
     */
    private fun setupCameraFragment() {
        if (cameraFragment == null) {
            cameraFragment = ScanQRCodeCameraFragment()
            cameraFragment?.setScanListener(this@ScanQRCodeFragment)

            childFragmentManager.beginTransaction()
                .replace(R.id.wx, cameraFragment!!)
                .commitAllowingStateLoss()
        } else {
            cameraFragment?.setScanListener(this@ScanQRCodeFragment)
        }
    }

    /**
     * Types 1002 and 1004 share one string. Type 1005 and unknown types leave the current text
     * unchanged.
     */
    private fun setScanTip(type: Int) {
        val b = _binding ?: return
        when (type) {
            1000 -> {
                b.tipText.setText(R.string.a3k)
            }

            1001 -> {
                b.tipText.setText(R.string.zy)
            }

            1002, 1004 -> {
                b.tipText.setText(R.string.zw)
            }

            1003 -> {
                b.tipText.setText(R.string.zx)
            }
        }
    }

    /**
     * Updates only the icon, the help text colour and isFlashOpen. The torch itself is driven by
     * the camera fragment.
     */
    override fun onTorchStateChanged(isOpen: Boolean) {
        val b = _binding ?: return
        isFlashOpen = isOpen
        b.flashIcon.setImageResource(if (isOpen) R.drawable.a_o else R.drawable.a_n)
        b.helpText.setTextColor(Color.parseColor(if (isOpen) "#FFFFFF" else "#BBBAB9"))
    }

    /**
     * Resizes scanFrame to the camera's scan rect, centred horizontally. Because the frame height
     * changes, the offsets are sent again through alignScannerFrameToOriginalUi.
     */
    override fun onScanRectChanged(rect: Rect) {
        val b = _binding ?: return
        val params = b.scanFrame.layoutParams as RelativeLayout.LayoutParams
        params.width = rect.width()
        params.height = rect.height()
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        b.scanFrame.layoutParams = params
        alignScannerFrameToOriginalUi()
    }

    /**
     * A non-empty live result is dispatched. An empty one restarts scanning. Either way the scan
     * trace records type 1, and the album path records type 2.
     */
    override fun onScanResult(result: String?) {
        if (!TextUtils.isEmpty(result)) {
            setResultCallback(result)

            LegoTracer.traceParams("pageQRCodeReader", "qrCodeReaderSuccess", "url", result)
        } else {
            continuePreview()
        }

        LegoTracer.traceParams("qrcodeRecogizePage", "qrcodeRecogizeScan", "from", mFrom.toString(), "type", "1")
    }

    override fun onAlbumScanResult(result: String?) {
        // Cleared first so that onResume does not restart the preview a second time after this
        // result.
        pendingAlbumScan = false
        setOnBusy(false)
        if (TextUtils.isEmpty(result)) {
            LegoTracer.traceParams("qrcodeRecogizePage", "qrcodeRecogizePicNoResult", "from", mFrom.toString())
            val act = this.activity
            if (act == null) {
                // With no activity to host the dialog, scanning resumes at once.
                callback()
            } else {
                // Shown on the activity's fragment manager because the dialog must outlive no
                // particular child view.
                val page = DialogBuilder.create()
                    .setTag("scanQRDialogUnrecognize")
                    .setSettings(
                        DialogLayoutConfig()
                            .setCancelable(false)
                            .setGravity(0)
                    )
                    .setCallbacks(UnrecognizedDialogCallback())
                    .show(act.supportFragmentManager)
                // The dialog's button sends no event, so scanning resumes when the dialog closes.
                (page as? DialogFragmentV2)?.setCloseListener { callback() }
            }
        } else {
            setResultCallback(result)
            LegoTracer.traceParams("pageQRCodeReader", "qrCodeReaderSuccess", "url", result)
        }

        LegoTracer.traceParams("qrcodeRecogizePage", "qrcodeRecogizeScan", "from", mFrom.toString(), "type", "2")
    }

    fun callback() {
        continuePreview()
    }

    override fun onBackPressedDispatch(): Boolean {
        // Back press sends an empty result through the same type dispatch as a scan. For type
        // 1000, listeners receive a CaptureItemInfo with no result.
        setResultCallback("")
        return super.onBackPressedDispatch()
    }

    /**
     * Every click is reported to AutoTrackClick before it is handled by view id.
     */
    override fun onClick(v: View) {
        AutoTrackClick.autoTrackOnClick(v)
        when (v.id) {
            R.id.wv -> {
                // Marks an album scan as pending and shows the busy state before handing control
                // to the picker. onAlbumScanResult or onResume undoes both.
                val fragment = cameraFragment ?: return
                pendingAlbumScan = true
                setOnBusy(true, false)
                fragment.startAlbumScan()
            }

            // The trace fires only when the torch was off before the click, so it records openings
            // only.
            R.id.wz, R.id.adk -> {
                cameraFragment?.stopScanning()
                if (!isFlashOpen) {
                    LegoTracer.traceParams("pageQRCodeReader", "qrcodeOpenLight")
                }
            }

            R.id.ww -> {
                // Sends an empty result, so listeners get a CaptureItemInfo without a result and
                // the page closes.
                sendResultEvent("")
            }

            R.id.ads -> {
                LegoTracer.traceParams("pageQRCodeReader", "qrcodeEnter")
                showInputNumberDialog()
            }

            else -> {}
        }
    }

    /**
     * Opens an input dialog 320 units wide with a 70-unit bottom margin, converted to pixels. It
     * is skipped when the activity is invalid.
     */
    private fun showInputNumberDialog() {
        val fragment = this.activity ?: return
        if (!WebCookieUtils.isActivityInvalid(fragment)) {
            val contentViewConfig = ContentDialogConfig.factory.createDefault()
            val converter = UtilsRegistry.VALUE_CONVERTER
            contentViewConfig.width = converter.toPixels(320f)
            contentViewConfig.bottomMargin = converter.toPixels(70f)
            contentViewConfig.typeface = FontUtils.interBoldTypeface
            val params = DialogParams<Any>().setTitle("请输入编码").setData(contentViewConfig).setItems(arrayOf("取消", "确定"))
            DialogBuilder.create()
                .setTag("HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
                .setConfig(params).setSettings(
                    DialogLayoutConfig()
                        .setCancelable(false)
                        .setSoftInputMode(16)
                        .setCloseOnBack(false)
                        .setGravity(0)
                )
                .setCallbacks(object : DialogCallbacks<Any>() {
                    override fun onEvent(event: DialogEvent?) {
                        event ?: return
                        // 1002为确定按钮，带回输入的编码
                        if (event.code == 1002) {
                            // The typed code goes through the same dispatch as a scanned one, so
                            // it follows the current qrType.
                            setResultCallback(event.tag)
                        }
                    }
                })
                .show(parentFragmentManager)
        }
    }

    // 按当前扫码类型分发扫码结果
    private fun setResultCallback(result: String?) {
        // Posting defers the dispatch to a later main-loop turn, and onDestroy drops it if it is
        // still queued. Example: with from 5, tapping tab position 1002 sets qrType 1003, so a
        // scan calls queryByBarcode. Type 1004 pairs the result with the packageId route param.
        // Types outside 1000 to 1005 drop the result.
        mHandler.post {
            when (qrType) {
                1000 -> sendResultEvent(result)
                1001 -> viewModel.queryByQrCode(result)
                1002 -> viewModel.queryByOrderNo(result)
                1003 -> viewModel.queryByBarcode(result)
                1004 -> viewModel.sortPackage(packageId, result)
                1005 -> {
                    // A blank result for type 1005 is ignored and the page stays open. A non-blank
                    // one posts CheckTextVo and finishes.
                    if (!UtilsRegistry.STRING.isEmptyText(result, true)) {
                        LegoTracer.traceParams("android_check", "androdi_imei_scan")
                        EventBusHelper.post(CheckTextVo(result))
                        activity?.finish()
                    }
                }
            }
        }
    }

    /**
     * Empty results skip the check even when from is 6. A passed check comes back as
     * QcCodeCheckSuccess, which leads to successJumpVideoRecord.
     */
    private fun sendResultEvent(result: String?) {
        // 来自二维码鉴别时先在扫码界面发起校验
        if (mFrom == 6 && !TextUtils.isEmpty(result)) {
            viewModel.checkQrCode(result!!)
        } else {
            handlerSendResultEvent(result)
        }
    }

    /**
     * Posts the event with from and qrType so listeners can tell which mode produced it, then
     * finishes the activity if it is not already finishing.
     */
    private fun handlerSendResultEvent(result: String?) {
        val event = CaptureItemInfo()
        // The result is set only when not blank, and the command token only when non-null.
        if (!UtilsRegistry.STRING.isEmpty(result, true)) {
            event.setResult(result)
        }
        if (null != mCommandCtrlToken) {
            event.setCommandToken(mCommandCtrlToken)
        }
        event.setFrom(mFrom)
        event.setQrType(qrType)
        EventBusHelper.post(event)

        val fragment = this.activity ?: return
        if (!fragment.isFinishing) {
            fragment.finish()
        }
    }

    /**
     * Opens the recordVideo page with fromType 4 and the checked code using the application
     * context, then posts the same code as a result and closes this page.
     */
    private fun successJumpVideoRecord(result: String?) {
        val jumpBus = RouteHelper.newJumpBus()
            .setTradeLine("core")
            .setPageType("recordVideo")
            .setAction("jump")
            .putString("fromType", "4")
            .putString("code", result)
        jumpBus.jumpWithContext(UtilsRegistry.APP.getAppContext())
        handlerSendResultEvent(result)
    }

    fun continuePreview() {
        // Does nothing while the camera fragment has not been created.
        cameraFragment?.restartScanning()
    }

    /**
     * Schedules the tip dialog 30 seconds after the call. The activity is checked when the delay
     * ends, not when it is scheduled.
     */
    private fun timeOutDialogTip(tip: String) {
        binding.root.postDelayed({
            if (activity != null && !WebCookieUtils.isActivityInvalid(activity)) {
                DialogBuilder.create()
                    .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                    .setConfig(DialogParams<Any>().setTitle(tip).setItems(arrayOf("我知道了")))
                    .setSettings(
                        DialogLayoutConfig()
                            .setCancelable(false)
                            .setCloseOnBack(false)
                            .setGravity(0)
                    )
                    .setCallbacks(TimeoutDialogCallback(this, tip))
                    .show(parentFragmentManager)
            }
        }, 30000)
    }

    override fun onPause() {
        super.onPause()
        // Only resets the torch UI and flag. No call reaches the camera fragment here.
        if (isFlashOpen) {
            onTorchStateChanged(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back with the flag still set means the picker returned without a result, so the
        // busy state is cleared and the preview restarted.
        if (pendingAlbumScan) {
            pendingAlbumScan = false
            setOnBusy(false)
            continuePreview()
        }
    }

    override fun onDestroyView() {
        // The listener is detached before the binding is cleared, so camera callbacks stop
        // reaching this fragment once its views are gone.
        cameraFragment?.setScanListener(null)
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every queued setResultCallback dispatch, then detaches the listener again in case
        // the view was never destroyed first.
        mHandler.removeCallbacksAndMessages(null)
        cameraFragment?.setScanListener(null)
    }

    /**
     * Starts the activity itself through the builder with the RouteBus extras and no head bar,
     * then returns a new empty Intent.
     */
    override fun jump(context: Context, routeBus: RouteBus): Intent {
        JumpingEntrancePublicActivity.JumpingIntentBuilder()
            .setTarget(context, ScanQRCodeFragment::class.java)
            .putRouteBusExtras(routeBus)
            .setNeedImmersionStatusBar(true)
            .setUseHeadBar(false)
            .setIgnoreLogin(true)
            .start()
        return Intent()
    }
}
