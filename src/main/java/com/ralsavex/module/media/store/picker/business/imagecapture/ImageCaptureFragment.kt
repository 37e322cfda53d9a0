/*
 * Runs the camera capture screen of a media picker. It inflates the layout, wires the buttons to a
 * CameraController built over a CameraLifecycle, and sizes the preview and the bottom panel once
 * the root has been measured. The fragment's lifecycle callbacks drive cameraLifecycle, and the
 * first onResume requests camera permission, starting the camera only once it is granted. A
 * shutter press goes through takePicture, which checks permissions and selection limits before
 * writing a file. The saved image is cached, optionally copied to the gallery, and then handed to
 * the activity-scoped MediaPickerViewModel in template mode or to the MediaListController
 * otherwise.
 */
package com.ralsavex.module.media.store.picker.business.imagecapture

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.SampleModel
import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.base.utils.MediaStoreFileUtils
import com.ralsavex.module.media.store.base.utils.ImageUrlUtils
import com.ralsavex.module.media.store.base.utils.PermissionHelper
import com.ralsavex.uilib.util.StatusBarUtils
import com.ralsavex.hunter.support.util.ViewUtils
import com.ralsavex.module.media.store.picker.MediaPicker
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.medialist.controller.CommonMediaListController
import com.ralsavex.module.media.store.picker.business.medialist.controller.MediaListController
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.common.ImageLoaderHolder
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.common.camera.CameraController
import com.ralsavex.module.media.store.picker.common.camera.CameraCaptureImpl
import com.ralsavex.module.media.store.picker.common.camera.CameraLifecycle
import com.ralsavex.module.media.store.picker.common.camera.CameraUiState
import com.ralsavex.module.media.store.picker.common.camera.CircleStrokeDrawable
import com.ralsavex.module.media.store.picker.common.camera.ImageCaptureListener
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentImageCaptureBinding
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets

import lib.common.router.api.Router

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片拍照Fragment
 */
@NBSInstrumented
class ImageCaptureFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; getViewBinding only works between those
     * two calls.
     */
    private var binding: MediaStoreFragmentImageCaptureBinding? = null
    /**
     * Created in onCreateView, so it is null before that, which is why every call goes through ?.
     */
    private var cameraCapture: CameraController? = null // 拍照工具类，生命周期只跟随Fragment的View保持一致
    /**
     * Only created outside template mode (hasAutoAddModels false), so in template mode every ?.
     * call on it does nothing.
     */
    private var mediaListController: MediaListController? = null
    /**
     * Assigned in onCreateView; onResume reads it through openAutoPopUpJumpUrl, which is safe
     * because onResume runs after the view is created.
     */
    private lateinit var mediaPickerViewModel: MediaPickerViewModel
    /**
     * Stays true until the end of the first onResume, so the demo jump and the camera permission
     * request happen once per fragment instance.
     */
    private var isFirstResume = true
    private val cameraLifecycle by lazy { CameraLifecycle() } // 相机使用的生命周期，由Fragment的生命周期回调驱动

    /**
     * Callbacks from the camera implementation. Torch state lives in the selected flag of the
     * torch button, so that button is what isTorchOn reports.
     */
    private val cameraCallback = object : CameraUiState {
        override fun onTap(e: MotionEvent) {
            playFocusAnimation(getViewBinding().focusPointView, e.x, e.y)
        }

        override fun isTorchOn(): Boolean {
            return getViewBinding().switchTorchButton.isSelected
        }

        override fun setTorchOn(on: Boolean) {
            getViewBinding().switchTorchButton.isSelected = on
        }

        // Camera state changes are deliberately ignored here.
        override fun onCameraStateChanged(state: CameraState) {
        }
    }

    /**
     * The !! throws if the view is not created, so callers must run while the view exists.
     */
    private fun getViewBinding() = binding!!

    /**
     * Posted to the root's queue so the measured size reflects a finished layout. Example: a
     * 1080x2340 px root at density 3 gives a 1440 px preview, leaving 900 px for the bottom. That
     * is above the 696 px minimum, so the bottom layout becomes 900 px tall.
     */
    private fun postLayoutAdjustment() {
        getViewBinding().root.post {
            val measuredHeight = getViewBinding().root.measuredHeight
            val measuredWidth = getViewBinding().root.measuredWidth
            val minBottomHeight = (232 * resources.displayMetrics.density).toInt()
            // 预览区按3:4计算后剩余的底部高度
            val bottomHeight = measuredHeight - measuredWidth * 4 / 3
            // The shutter button becomes visible only after this measurement pass.
            getViewBinding().captureButton.visibility = View.VISIBLE
            // When the leftover height is at or below the minimum, the layout's own bottom height
            // is kept unchanged.
            if (bottomHeight > minBottomHeight) {
                val bottomLayout = getViewBinding().bottomLayout
                val lp = bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                lp.height = bottomHeight
                bottomLayout.layoutParams = lp
            }
            // Publishes the height actually reserved for the bottom area. It never drops below the
            // minimum: a 2000 px root leaves 560 px, so 696 px is reported.
            ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
                .setBottomLayoutHeight(maxOf(bottomHeight, minBottomHeight))
        }
    }

    /**
     * Permission checks are scoped to the usage scene id held by the activity's ViewModel.
     */
    private fun hasCameraPermission(): Boolean {
        val model = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        return ZZPrivacyPermission.isPermissionGranted(
            requireContext(),
            model.getUsageScene().id,
            android.Manifest.permission.CAMERA
        )
    }

    /**
     * Android 13 and later checks READ_MEDIA_IMAGES, Android 10 to 12 needs no check, and older
     * versions check WRITE_EXTERNAL_STORAGE. These branches mirror requestStoragePermission.
     */
    private fun hasStoragePermission(): Boolean {
        val model = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> ZZPrivacyPermission.isPermissionGranted(
                requireContext(),
                model.getUsageScene().id,
                android.Manifest.permission.READ_MEDIA_IMAGES
            )

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> true
            else -> ZZPrivacyPermission.isPermissionGranted(
                requireContext(),
                model.getUsageScene().id,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Only when isKeepOriginal is set and a template list exists, this opens the demo jump URL of
     * the template at templateSelectedIndex, which must lie within the list.
     */
    private fun openAutoPopUpJumpUrl() {
        val mediaConfig = mediaPickerViewModel.getPickerSession().imageOptions
        if (mediaConfig.isKeepOriginal) {
            mediaConfig.templates?.let { templates ->
                Router.build(templates[mediaConfig.templateSelectedIndex].demoJumpUrl)
                    .navigate(requireContext())
            }
        }
    }

    /**
     * The local mediaPickerViewModel shadows the field of the same name but is fetched from the
     * same activity scope.
     */
    private fun requestCameraPermission() {
        val mediaPickerViewModel = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        val scene = mediaPickerViewModel.getUsageScene()

        // The album scene uses the generic description, while other scenes pass their name to
        // generate.
        val permissionText = if (scene == PermissionPresets.UsageScenes.album) {
            // 默认场景使用通用文案
            DefaultDescriptionGenerator.describe(
                "相机",
                "拍摄照片"
            )
        } else {
            DefaultDescriptionGenerator.generate(
                "相机",
                scene.name,
                "拍摄照片"
            )
        }

        // The grant callback starts the camera by posting to the preview's queue. The guide views
        // are only shown after permission has been granted.
        PermissionHelper.requestPermissionWithDescription(
            requireActivity(),
            android.Manifest.permission.CAMERA,
            scene,
            permissionText
        ) { isGranted ->
            if (isGranted) {
                getViewBinding().run {
                    cameraPreview.post {
                        cameraCapture?.startCamera()
                    }
                    // Template mode keeps the first-guide frame hidden. Otherwise both the frame
                    // and the banner are shown, and the banner hides itself again after 3000 ms.
                    if (mediaPickerViewModel.hasAutoAddModels()) {
                        firstGuideFrame.visibility = View.GONE
                    } else {
                        firstGuideFrame.visibility = View.VISIBLE
                        guideBanner.visibility = View.VISIBLE
                        guideBanner.postDelayed({
                            guideBanner.visibility = View.GONE
                        }, 3000)
                    }
                }
            }
        }
    }

    /**
     * On a grant the callback calls takePicture again, so the whole chain of checks runs afresh
     * rather than resuming midway.
     */
    private fun requestStoragePermission() {
        val scene = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java].getUsageScene()

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                val permissionText = DefaultDescriptionGenerator.generate(
                    "相册",
                    scene.name,
                    "保存已拍摄的照片"
                )
                PermissionHelper.requestPermissionWithDescription(
                    requireActivity(),
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    scene,
                    permissionText
                ) { isGranted ->
                    if (isGranted) {
                        takePicture()
                    }
                }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                takePicture()
            }

            else -> {
                val permissionText = DefaultDescriptionGenerator.generate(
                    "存储",
                    scene.name,
                    "保存已拍摄的照片"
                )
                PermissionHelper.requestPermissionWithDescription(
                    requireActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    scene,
                    permissionText
                ) { isGranted ->
                    if (isGranted) {
                        takePicture()
                    }
                }
            }
        }
    }

    /**
     * Centres the focus view on the tap point through its translation; a tap at x=300 on a 100 px
     * wide view gives translationX 250. The view starts transparent at scale 1.5 and springs to
     * full opacity at scale 1.
     */
    private fun playFocusAnimation(view: View, x: Float, y: Float) {
        // 焦点框：在点击位置缩放并淡入，结束后淡出
        var background = view.background
        // The background is created once and kept on the view, so later taps reuse the same
        // CircleStrokeDrawable.
        if (null == background) {
            background = CircleStrokeDrawable().apply {
                // The ring stroke is 3 dp converted to pixels, for example 9 px at density 3.
                updateStrokeWidth(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        requireContext().resources.displayMetrics
                    )
                )
            }
        }

        // Stiffness 800 with damping 0.35 gives a quick, slightly bouncy fade-in. Its end listener
        // then starts a softer, non-bouncing spring back to alpha 0, so the fade-out begins only
        // after the fade-in settles.
        val animationFocusViewAlpha = SpringAnimation(view, DynamicAnimation.ALPHA, 1f).apply {
            spring.stiffness = 800f
            spring.dampingRatio = 0.35f
            addEndListener { _, _, _, _ ->
                SpringAnimation(view, DynamicAnimation.ALPHA, 0f).apply {
                    spring.stiffness = 100f
                    spring.dampingRatio = 1f
                }.start()
            }
        }

        val animationFocusViewX = SpringAnimation(view, DynamicAnimation.SCALE_X, 1f).apply {
            spring.stiffness = 800f
            spring.dampingRatio = 0.35f
        }

        val animationFocusViewY = SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f).apply {
            spring.stiffness = 800f
            spring.dampingRatio = 0.35f
        }

        // These starting values are set before the springs start, so each spring animates from
        // them toward its final value.
        view.background = background
        view.visibility = View.VISIBLE
        view.translationX = x - view.width / 2f
        view.translationY = y - view.height / 2f
        view.alpha = 0f
        view.scaleX = 1.5f
        view.scaleY = 1.5f
        animationFocusViewAlpha.start()
        animationFocusViewX.start()
        animationFocusViewY.start()
    }

    private fun previewSelectedMedia() {
        val vm = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        // Template mode previews the filled template slots, otherwise the selected files.
        if (vm.hasAutoAddModels()) {
            // Template slots are resolved to files and unresolved slots are dropped. If the
            // LiveData holds no value, null is passed on.
            EditImageActivity.start(requireActivity(), vm.getTemplateMediaData().value?.mapNotNull { it.resolveMediaFile() }, 0, true)
        } else {
            // Passes the current value of the selected-files LiveData, which may be null.
            EditImageActivity.start(requireActivity(), vm.getSelectedMediaFilesLive().value)
        }
    }

    /**
     * Checks run in a fixed order. Each failing check either starts a request or shows a tip, then
     * returns, and the grant callbacks re-enter this method.
     */
    private fun takePicture() {
        // 拍照前提：是否有相机权限
        if (!hasCameraPermission()) {
            requestCameraPermission()
            return
        }

        // 是否允许拍摄
        val model = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]

        // Template mode checks the template slot limit and other modes check the overall selection
        // limit; both show the same tip when full.
        if (model.hasAutoAddModels()) {
            if (model.isTemplateSelectionFull()) {
                model.showMaxCountTip()
                return
            }
        } else {
            if (model.isSelectionFull()) {
                model.showMaxCountTip()
                return
            }
        }

        val mediaConfig = model.getPickerSession().imageOptions
        // The isAutoDismiss option decides whether a capture is also copied into the gallery, and
        // only then is storage permission required.
        val saveCaptureToAlbum = mediaConfig.isAutoDismiss
        // 保存至相册需要存储权限
        if (saveCaptureToAlbum && !hasStoragePermission()) {
            requestStoragePermission()
            return
        }

        //创建照片目标文件
        val photoFile = MediaStoreFileUtils.createImageCaptureFile(requireContext()) ?: return

        //相机未就绪时返回
        if (cameraCapture?.isReady() == false) {
            return
        }

        // Busy is set before capturing. It is cleared on error, or after the optional gallery copy
        // has finished in the success path.
        setOnBusy(true, false)
        cameraCapture?.takePicture(ImageCapture.OutputFileOptions.Builder(photoFile), object : ImageCaptureListener {
            override fun onError(exc: ImageCaptureException) {
                setOnBusy(false)
            }

            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // When the capture reports no saved Uri, the code falls back to the Uri of the
                // target file.
                val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
                // The record uses a fixed JPEG mime type, the written file's length as its size,
                // and the current time.
                val mediaFile = ImageFile(
                    "image/jpeg",
                    savedUri,
                    photoFile.length(),
                    System.currentTimeMillis(),
                    true
                )

                // The image is added to the internal cache before any gallery copy or hand-off
                // runs.
                InternalCacheMgr.addCaptureImage(mediaFile)

                // Runs on the view lifecycle's scope on the main thread, so the UI updates below
                // happen on the main thread.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

                    // 保存至相册
                    if (saveCaptureToAlbum) {
                        // The copy runs on the IO dispatcher and is awaited, so setOnBusy(false)
                        // and the hand-off wait until it finishes or fails.
                        withContext(Dispatchers.IO) {
                            try {
                                MediaStoreFileUtils.saveImageToGallery(requireContext(), photoFile)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // 保存失败不中断流程
                            }
                        }
                    }

                    setOnBusy(false)

                    // 更新Adapter并进入图片编辑页面
                    val vm = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
                    // In template mode the file goes to the ViewModel; otherwise it goes to the
                    // list controller, which is null in template mode.
                    if (vm.hasAutoAddModels()) {
                        vm.onFileSelected(mediaFile)
                    } else {
                        mediaListController?.onImageCaptured(mediaFile)
                    }
                }
            }
        })
    }

    /**
     * A null sample shows both texts, because null != false is true, and anchors to the start with
     * zero margins. horizontalType 1 anchors to the end instead.
     */
    private fun bindSampleModel(sample: SampleModel?) {
        //图例相关配置
        getViewBinding().templateDesc.visibility = if (sample?.showDes != false) View.VISIBLE else View.GONE
        getViewBinding().templateBottomText.visibility =
            if (sample?.showBottomText != false) View.VISIBLE else View.GONE

        val mode = sample?.horizontalType ?: 0
        val startPos = if (mode == 1) ConstraintSet.END else ConstraintSet.START

        val gravity = sample?.horizontalMargin ?: 0
        // Margins are dp values truncated to pixels; a margin of 16 at density 2.75 gives 44 px.
        val gravityOffset = (gravity * getViewBinding().root.resources.displayMetrics.density).toInt()

        val verticalGravity = sample?.topMargin ?: 0
        val verticalGravityOffset =
            (verticalGravity * getViewBinding().root.resources.displayMetrics.density).toInt()

        // 示例图顶部锚定到预览区顶部或标题栏底部
        // case topEdge
        val (endID, endState) = if (sample?.topType == 1) {
            // topType 1 pins the sample's top to the preview's top; any other value pins it below
            // the title bar.
            getViewBinding().cameraPreview.id to ConstraintSet.TOP
        } else { // case bottomEdge
            getViewBinding().titleBar.id to ConstraintSet.BOTTOM
        }

        // Clones the current constraints and clears both horizontal sides, so only the side chosen
        // above stays connected before the set is written back.
        val set = ConstraintSet()
        set.clone(getViewBinding().rootLayout)
        set.clear(getViewBinding().templateSample.id, ConstraintSet.START)
        set.clear(getViewBinding().templateSample.id, ConstraintSet.END)
        // 水平边距
        set.connect(getViewBinding().templateSample.id, startPos, ConstraintSet.PARENT_ID, startPos, gravityOffset)
        // 上边距
        set.connect(getViewBinding().templateSample.id, ConstraintSet.TOP, endID, endState, verticalGravityOffset)
        set.applyTo(getViewBinding().rootLayout)
    }

    private fun updateCameraPreviewRatio(ratioType: Int) {
        // ratioType 1 makes the preview square, drops its top constraint and pins its bottom to
        // the top of the bottom content.
        if (ratioType == 1) {
            val set = ConstraintSet()
            set.clone(getViewBinding().rootLayout)
            val previewId = R.id.camera_preview
            set.clear(previewId, ConstraintSet.TOP)
            set.connect(previewId, ConstraintSet.BOTTOM, R.id.bottom_layout_content, ConstraintSet.TOP)
            set.applyTo(getViewBinding().rootLayout)
        }

        // "h, 3:4" computes the height from the width, so a 1080 px wide preview becomes 1440 px
        // tall; "1" makes it square.
        val ratio = if (ratioType == 1) "1" else "h, 3:4"
        val lp = getViewBinding().cameraPreview.layoutParams as ConstraintLayout.LayoutParams
        lp.dimensionRatio = ratio
        getViewBinding().cameraPreview.layoutParams = lp
    }

    /**
     * Binds the demo image, the reminder text and the recommended photo independently. Each one
     * toggles its own view's visibility by whether its field is empty.
     */
    private fun bindTemplateViews(template: TemplateModel) {
        val hasDemoImg = !template.demoImgUrl.isNullOrEmpty()
        getViewBinding().templateSample.visibility = if (hasDemoImg) View.VISIBLE else View.GONE
        // 70 dp is rounded to pixels by adding 0.5; at density 2.75 this gives 193 px, used to
        // resize the demo image.
        val demoSize = (70 * getViewBinding().root.resources.displayMetrics.density + 0.5f).toInt() // 70dp转像素
        if (hasDemoImg) {
            getViewBinding().templateImage.run {
                // The demo image gets a corner radius of 4 dp in pixels.
                ViewUtils.setRoundCorner(this, 4 * getViewBinding().root.resources.displayMetrics.density)

                ImageLoaderHolder.with(this)
                    .load(Uri.parse(ImageUrlUtils.getImageUrl(getViewBinding().root.context, template.demoImgUrl, 250)))
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.media_store_camera_recommend_area))
                    .resize(demoSize, demoSize)
                    .show()

                // Tapping the demo image opens the template's demo jump URL.
                setOnClickListener {
                    Router.build(template.demoJumpUrl).navigate(context)
                }
            }

            // The sample's position constraints are only applied when a demo image exists.
            bindSampleModel(template.sample)
        }

        val hasReminderText = !template.reminderText.isNullOrEmpty()
        getViewBinding().tipsText.visibility = if (hasReminderText) View.VISIBLE else View.GONE
        if (hasReminderText) {
            getViewBinding().tipsText.text = template.reminderText
        }

        val hasDefaultPhoto = !template.defaultPhotoPic.isNullOrEmpty()
        getViewBinding().templateRecommendArea.visibility = if (hasDefaultPhoto) View.VISIBLE else View.GONE
        if (hasDefaultPhoto) {
            getViewBinding().templateRecommendArea.run {
                ImageLoaderHolder.with(this)
                    .load(
                        Uri.parse(
                            ImageUrlUtils.getImageUrl(
                                getViewBinding().root.context,
                                template.defaultPhotoPic
                            )
                        )
                    )
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.media_store_camera_recommend_area))
                    .show()
            }
        }
    }

    private fun bindTemplateTitle(template: TemplateModel) {
        getViewBinding().titleText.text = template.text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here and destroyed in onDestroy, so the camera lifecycle spans the fragment
        // rather than its view.
        cameraLifecycle.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MediaStoreFragmentImageCaptureBinding.inflate(inflater, container, false)

        getViewBinding().titleBar.let { titleBarContainer ->
            val pm = titleBarContainer.layoutParams as ConstraintLayout.LayoutParams
            // The title bar's top margin is set to the status bar height so it sits below the
            // status bar.
            pm.topMargin = StatusBarUtils.getStatusBarHeight(requireActivity())
            titleBarContainer.layoutParams = pm
        }

        getViewBinding().titleCloseButton.setOnClickListener {
            // Reports a cancel for this picker's id before finishing the activity.
            MediaPicker.invokeCallbackCancel(ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java].getPickerId())
            requireActivity().finish()
        }

        getViewBinding().switchCameraButton.setOnClickListener {
            cameraCapture?.switchCamera()
        }

        getViewBinding().switchTorchButton.setOnClickListener {
            cameraCapture?.toggleTorch()
        }

        getViewBinding().captureButton.setOnClickListener {
            takePicture()
        }

        getViewBinding().submitButton.setOnClickListener {
            previewSelectedMedia()
        }

        // These views start hidden; the permission callback and the template count observer reveal
        // them later.
        getViewBinding().submitButton.visibility = View.GONE
        getViewBinding().firstGuideFrame.visibility = View.GONE
        getViewBinding().guideBanner.visibility = View.GONE

        // ViewModel初始化
        mediaPickerViewModel = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]

        val mediaConfig = mediaPickerViewModel.getPickerSession().imageOptions
        val choiceDirection = mediaConfig.isShowTimeLine
        // columnCount is used as the ratio type both for the preview layout and for the camera,
        // and isShowTimeLine is passed as the direction argument.
        val ratioType = mediaConfig.columnCount
        updateCameraPreviewRatio(ratioType)

        //构建Camera需要的实例
        cameraCapture = CameraCaptureImpl(
            requireContext(),
            cameraLifecycle,
            getViewBinding().cameraPreview,
            cameraCallback,
            choiceDirection,
            true,
            ratioType
        )

        // 模版类型为0时显示切换镜头按钮，否则显示标题
        val sampleOrTitle = mediaConfig.maxBoundary == 0
        // When maxBoundary is 0 the switch-camera container is shown and the title is hidden; any
        // other value shows the title instead.
        getViewBinding().switchContainer.visibility = if (sampleOrTitle) View.VISIBLE else View.GONE
        getViewBinding().titleText.visibility = if (sampleOrTitle) View.GONE else View.VISIBLE
        // The description line is shown only when cameraTitle is non-empty.
        getViewBinding().descriptionText.visibility =
            if (mediaConfig.cameraTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        mediaConfig.cameraTitle?.apply {
            getViewBinding().descriptionText.text = this
        }

        // hasAutoAddModels selects template mode for the whole view setup.
        val directToPreview = mediaPickerViewModel.hasAutoAddModels()
        getViewBinding().selectedList.visibility = if (directToPreview) View.GONE else View.VISIBLE

        if (!directToPreview) {
            // 非模版模式下展示已选列表
            mediaListController = CommonMediaListController(
                requireActivity(),
                getViewBinding()
            )
        } else {
            // At or above maxSelectedCount the shutter only changes to its disabled look;
            // takePicture enforces the limit separately. Submit is shown once at least one item is
            // filled.
            mediaPickerViewModel.templateMediaCount.observe(viewLifecycleOwner) { selectedCount ->
                if (selectedCount >= mediaPickerViewModel.getPickerSession().imageOptions.maxSelectedCount) {
                    getViewBinding().captureButton.setBackgroundResource(R.drawable.media_store_btn_capture_disable)
                } else {
                    getViewBinding().captureButton.setBackgroundResource(R.drawable.media_store_btn_capture)
                }
                getViewBinding().submitButton.visibility = if (selectedCount > 0) View.VISIBLE else View.GONE
            }

            // Each new template emission rebinds the sample views and the title.
            mediaPickerViewModel.getSelectedTemplate().observe(viewLifecycleOwner) {
                val template = it.template
                bindTemplateViews(template)
                bindTemplateTitle(template)
            }
        }
        // This does nothing in template mode because the controller is null there.
        mediaListController?.initView()
        postLayoutAdjustment()
        return getViewBinding().root
    }

    /**
     * The camera lifecycle resumes and the selection list reloads on every resume, while the jump
     * and the permission request happen only the first time.
     */
    override fun onResume() {
        super.onResume()

        //首次resume时弹出权限申请框并开启Camera视图
        if (isFirstResume) {
            openAutoPopUpJumpUrl()
            requestCameraPermission()
        }

        cameraLifecycle.resume()
        mediaListController?.reloadSelected()

        isFirstResume = false
    }

    /**
     * Both pause and stop are issued here; onStart starts the camera lifecycle again when the
     * fragment returns.
     */
    override fun onPause() {
        super.onPause()
        cameraLifecycle.pause()
        cameraLifecycle.stop()
    }

    override fun onStart() {
        super.onStart()
        cameraLifecycle.start()
    }

    /**
     * Releases the view-bound camera controller and list controller along with the binding;
     * cameraLifecycle lives on until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        cameraCapture?.onDestroy()
        mediaListController?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraLifecycle.destroy()
    }

    companion object
}
