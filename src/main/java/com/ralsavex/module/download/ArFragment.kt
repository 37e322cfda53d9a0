/*
 * Runs an AR scanning screen. When the view is created it checks the OS level, starts the AR
 * engine with a configured key and checks that the camera and image tracker are available, showing
 * a hint and logging on the first failure. It then asks for camera permission; once granted,
 * startAR places a GLView behind the other views and registers an observer that starts a blinking
 * hint and the model download. When the download collector hands over the model file,
 * startModelRender builds a Filament renderer, preferring a thread of its own, then renders once
 * per display frame. glView doubles as the started flag: null means AR has not begun.
 */
package com.ralsavex.module.download

import com.ralsavex.module.ar.createFilamentRenderer
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.privacy.PrivacyManager
import remote.caller.RemoteCaller
import app.router.core.RouteHelper
import cn.easyar.CameraDevice
import cn.easyar.Engine
import cn.easyar.ImageTracker
import com.google.android.filament.utils.Utils
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.ar.databinding.ScannerArQrCodeArFragmentArBinding
import com.ralsavex.module.ar.earyar.GLView
import com.ralsavex.module.ar.filament.FilamentRenderer
import com.ralsavex.module.ar.source.QrScanSource
import com.ralsavex.module.download.BooleanResultCallback
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.uilib.util.FrescoImageUtils
import com.ralsavex.zpm.ClientLogReporter
import com.ralsavex.zpm.PageCommonParams
import com.ralsavex.zpm.ZPMManager
import com.ralsavex.zpm.ZPMPage
import com.ralsavex.zpm.buz.bindZPMParams
import com.ralsavex.zpm.buz.reportAreaExposure
import com.ralsavex.zpm.buz.setSection
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val OWNER_FOR_LOG = "ArFragment"

@ZPMPage(id = "D4605", level = 2)
internal class ArFragment : BaseFragment() {

    /**
     * Utils.init() runs once, when the companion is first loaded, before any renderer is built in
     * startModelRender.
     */
    companion object {
        init {
            Utils.init()
        }
    }

    /**
     * Lazy, so the arguments are read on first use, which is the page query in onCreate.
     */
    private val routeData by lazy {
        QrCodeARActivity.RouteData().also {
            RouteHelper.injectParamsFromHierarchy(it, arguments)
        }
    }

    internal lateinit var viewBinding: ScannerArQrCodeArFragmentArBinding
    internal var glView: GLView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Page info is registered before super.onCreate runs.
        ZPMManager.putPageInfo(
            this,
            PageCommonParams.Builder()
                .setPageQuery("from=${routeData.from}")
                .setSubpageID("D4605_2")
                .build()
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ScannerArQrCodeArFragmentArBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()

        // Below Android N no AR is attempted; the early return also leaves permissionHint without
        // a click listener and skips the camera request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            viewBinding.hintText.text = "当前系统暂不支持AR功能"
            ClientLogReporter.reportWithPairs(OWNER_FOR_LOG, "LEGO_ACTION_LOW_VERSION")
            return
        }
        // On a false result the hint shows the engine's own error message.
        if (!Engine.initialize(requireActivity(), ConfigHolder.config.key)) {
            viewBinding.hintText.text = "AR初始化失败：${Engine.errorMessage()}"
            ClientLogReporter.reportWithPairs(OWNER_FOR_LOG, "LEGO_ACTION_INIT_FAIL")
            return
        }
        if (!CameraDevice.isAvailable() || !ImageTracker.isAvailable()) {
            viewBinding.hintText.text = "AR初始化失败,请稍后重试"
            ClientLogReporter.reportWithPairs(OWNER_FOR_LOG, "LEGO_ACTION_NOT_AVAILABLE")
            return
        }
        // The same lambda serves the hint's click and the automatic first request, so after a
        // denial the user can retry by tapping; a denial itself does nothing further.
        val requestCameraPermissionAndInit: (() -> Unit) = requestCameraPermissionAndInit@{
            requestCameraPermission { granted ->
                if (granted) {
                    startAR()
                }
            }
        }
        viewBinding.apply {
            permissionHint.setOnClickListener { requestCameraPermissionAndInit() }
            permissionHint.setSection("103")
            permissionHint.bindZPMParams(mapOf("sortName" to "设置相机权限"))
        }
        // The learn-more button appears only when a QrScanSource caller exists and its sourceCode
        // is non-null; that value is loaded as the image, and a click navigates to
        // caller.currentUrl.
        RemoteCaller.getInstance().getCaller(QrScanSource::class.java)?.let { caller ->
            caller.sourceCode?.let { url ->
                viewBinding.learnMore.apply {
                    isVisible = true
                    setOnClickListener {
                        RouteHelper.fromUrl(caller.currentUrl)
                            .navigate(this@ArFragment)
                    }
                    FrescoImageUtils.setImageUrlFitHeight(this, url)
                    setSection("105")
                    bindZPMParams(mapOf("sortName" to "了解玩法", "sortId" to "0"))
                    // post defers the exposure report until after layout, when the view has a
                    // size.
                    post {
                        reportAreaExposure()
                    }
                }
            }
        }

        requestCameraPermissionAndInit()
    }

    private fun setupWindowInsets() {
        // The listener returns compat without consuming it, so other views still receive the
        // insets; the top margin is the system bar height plus dp15.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, compat ->
            val systemBars = compat.getInsets(WindowInsetsCompat.Type.systemBars())
            viewBinding.learnMore.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = systemBars.top + resources.getDimensionPixelSize(R.dimen.dp15)
            }
            compat
        }
    }

    /**
     * Pause and resume are forwarded to the GLView, which is null until startAR has run.
     */
    override fun onPause() {
        glView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        glView?.onResume()
    }

    internal fun startAR() {
        // This guard turns repeat grants, such as tapping the permission hint again, into a no-op,
        // so only one GLView and one observer are ever added.
        if (glView != null) return
        // Index 0 places the GLView beneath the existing children, so the hint and buttons draw on
        // top of it.
        glView = GLView(requireContext()).apply {
            viewBinding.rootView.addView(
                this,
                0,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        // An observer added to a lifecycle that is already past CREATED gets onCreate replayed
        // immediately, so the hint and the loading start at once.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                startLoopHint()
                loadModel()
            }
        })
    }

    internal fun loadModel() {
        // Launched in lifecycleScope, so collection is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            // The collector shows the download states and starts rendering once the model is ready.
            ModelHelper.getModel(
                requireContext(),
                "https://models.example/earth_model.zip",
                "zz_earth_model"
            ).collect(ModelLoadCollector(this@ArFragment, this))
        }
    }

    internal fun startLoopHint() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the loop whenever the fragment drops below RESUMED and
            // restarts it on resume; one toggle per second gives a two-second blink cycle.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    delay(1000L)
                    viewBinding.hintText.isVisible = !viewBinding.hintText.isVisible
                }
            }
        }
    }

    private fun requestCameraPermission(callback: (Boolean) -> Unit) {
        // When detached, this returns without invoking the callback, so AR never starts.
        if (this.isDetached || !this.isAdded) {
            return
        }
        val requestParams = RequestParams.create()
            .usageScene(UsageScene("ar", "AR识别"))
            .addPermission(
                PermissionItem2(
                    "android.permission.CAMERA",
                    "我们需要您的“相机”权限，以便您在使用AR功能时能正常使用相机。"
                )
            )
        PrivacyManager.getPermission()
            .requestPermissions(
                this.requireActivity(),
                requestParams,
                BooleanResultCallback { result ->
                    callback(result)
                })
    }

    internal suspend fun startModelRender(modelFile: File) {
        // Above API 28 the renderer gets its own single-thread dispatcher; otherwise everything
        // runs on the main thread.
        val dispatcher = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        } else {
            Dispatchers.Main.immediate
        }
        // A var, so the fallback can switch it; later rendering and destroy then use whichever
        // dispatcher actually created the renderer.
        var engineDispatcher: CoroutineDispatcher = dispatcher
        val createFilament: suspend () -> FilamentRenderer = {
            withContext(engineDispatcher) {
                createFilamentRenderer(modelFile)
            }
        }
        // Creating the engine on its own thread may fail; fall back to the main thread once.
        val filamentRenderer = try {
            createFilament()
        } catch (e: Throwable) {
            // If creation already failed on the main thread there is nothing to fall back to, so
            // the error propagates to the caller.
            if (engineDispatcher === Dispatchers.Main.immediate) {
                throw e
            }
            ClientLogReporter.reportWithPairs(
                OWNER_FOR_LOG,
                "LEGO_ACTION_FILAMENT_CREATE_IN_FILAMENT_THREAD_FAIL",
                "msg",
                e.message ?: ""
            )
            engineDispatcher = Dispatchers.Main.immediate
            createFilament()
        }
        var exposureReported = false
        var startTimeStamp = 0L
        // The renderer is destroyed on the same thread that created it. Closing the executor
        // dispatcher shuts the executor down, and a shut-down executor still runs tasks already
        // queued, so the queued destroy completes.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                val engineExecutor = (engineDispatcher as? ExecutorCoroutineDispatcher)?.executor
                if (engineExecutor != null) {
                    engineExecutor.execute { filamentRenderer.destroy() }
                } else {
                    filamentRenderer.destroy()
                }
                (dispatcher as? ExecutorCoroutineDispatcher)?.close()
            }
        })
        // awaitFrame suspends until the next display frame, so rendering keeps pace with the
        // screen; latestState passes null while glView or its easyAr is null.
        lifecycleScope.launch {
            while (true) {
                awaitFrame()
                withContext(engineDispatcher) {
                    filamentRenderer.renderFrame(glView?.easyAr?.latestState)
                }
                // The clock starts after the first rendered frame; for example, a first frame at
                // 10,000 ms leads to a single report on the first frame after 10,500 ms.
                if (startTimeStamp == 0L) {
                    startTimeStamp = SystemClock.uptimeMillis()
                }
                if (!exposureReported && SystemClock.uptimeMillis() - startTimeStamp > 500) {
                    exposureReported = true
                    ClientLogReporter.reportWithPairs(OWNER_FOR_LOG, "LEGO_ACTION_FILAMENT_SHOW")
                }
            }
        }
    }
}
