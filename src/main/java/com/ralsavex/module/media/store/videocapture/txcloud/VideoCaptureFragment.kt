/*
 * Records a short video with the TXUGCRecord camera SDK, lets the user pause, resume and delete
 * recorded segments, and hands the finished file to the shared MediaPickerViewModel. A recordState
 * value, changed only through moveToState, decides what the record button, the delete button and
 * the next-step button do. Calls must follow a set order: onResume asks for camera permission and
 * then startPreview creates cameraRecord; toStartRecord then starts or resumes recording;
 * stopRecord leads to recordListener.onRecordComplete, which can save to the gallery and then
 * submits the result. Duration limits, aspect ratio, bitrate, template and the save flag are read
 * again from the picker session's videoOptions on each call.
 */
package com.ralsavex.module.media.store.videocapture.txcloud

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.privacy.PrivacyManager
import app.router.core.RouteHelper
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import com.tencent.ugc.TXRecordCommon
import com.tencent.ugc.TXUGCRecord
import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.base.utils.ImageUrlUtils
import com.ralsavex.module.media.store.base.utils.MediaStoreFileUtils
import com.ralsavex.module.media.store.base.utils.PermissionHelper
import com.ralsavex.module.media.store.base.utils.RoundOutlineHelper
import com.ralsavex.module.media.store.base.utils.WindowUtils
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.MediaPicker
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.business.videocapture.view.CaptureCallback
import com.ralsavex.module.media.store.picker.common.ImageLoaderHolder
import com.ralsavex.module.media.store.videocapture.txcloud.databinding.MediaStoreFragmentVideoCaptureBinding
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator
import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Fragment that owns the camera preview, the segmented recording state machine and the permission
 * flow for a video capture screen inside the media picker activity.
 */
@Keep
class VideoCaptureFragment : BaseFragment() {
    private var _viewBinding: MediaStoreFragmentVideoCaptureBinding? = null
    /**
     * Throws if read before onCreateView assigns _viewBinding, so every UI helper below depends on
     * onCreateView having run.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * 0 初始化 默认状态
     * 1 暂停录制
     * 2 正在录制
     * 3 已经停止 正在生成短视频
     * 4 完成
     */
    private var recordState = RECORD_STATE_INIT
    /**
     * Stays null until startPreview runs, so every use either goes through a safe call or returns
     * false early.
     */
    private var cameraRecord: TXUGCRecord? = null
    /**
     * Passed as isFront into the preview config and flipped by switchCamera; it starts false, so
     * the first preview is configured with isFront false.
     */
    private var isCameraFront = false
    /**
     * Mirrors both the torch and the selected state of textSwitchTorch; turnOffTorch and
     * switchTorch keep the two in step.
     */
    private var isTorchOn = false
    /**
     * Last progress value in milliseconds; getRecordDuration clamps it to the maximum before it is
     * shown or submitted.
     */
    private var recordDuration = 0L
    /**
     * Time of the last completion that was accepted, used to drop a second completion that arrives
     * within 1000 ms.
     */
    private var lastStopTime = 0L
    private var scaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Integer zoom level that starts at 1 and changes only when onScale accepts a new value inside
     * 1..maxZoom.
     */
    private var currentZoom = 1

    // 是否保存到相册
    private var shouldSaveToAlbum = false

    /**
     * Attached in startRecord and detached before a discarded stop and in onDestroyView, so
     * callbacks only arrive for a recording that can still be submitted.
     */
    private val recordListener: TXRecordCommon.ITXVideoRecordListener =
        object : TXRecordCommon.ITXVideoRecordListener {
            override fun onRecordProgress(milliSecond: Long) {
                Logger.info("$TAG#onRecordProgress progress = $milliSecond")
                // At or past the limit the recording is stopped only once; the flag absorbs later
                // progress ticks. With a 15000 ms limit, a tick at 15020 calls stopRecord and a
                // tick at 15040 is ignored.
                if (milliSecond >= getMaxDuration()) {
                    if (!stopRecordFlagInRecording) {
                        stopRecordFlagInRecording = true
                        stopRecord()
                        switchRecordVideoUI(false)
                    }
                } else {
                    // Below the limit each tick refreshes the time label and the progress bar.
                    setRecordingTime(milliSecond)
                }
            }

            override fun onRecordComplete(result: TXRecordCommon.TXRecordResult?) {
                // result!! throws if the SDK passes null.
                val msg: String = "code:" + result!!.retCode + ",descMsg:" + result.descMsg
                Logger.info("$TAG#onRecordComplete, msg= $msg")
                // 使用1s间隔的录制事件来作为状态回调，防止高频率录制状态切换
                if (abs((System.currentTimeMillis() - lastStopTime).toDouble()) < 1000) {
                    setOnBusy(false)
                    return
                }
                lastStopTime = System.currentTimeMillis()
                // COMPLETE leaves the keep-screen-on flag as it is, because moveToState changes
                // that flag only for RECODING, PAUSED and STOP.
                moveToState(RECORD_STATE_COMPLETE)
                // getRecordDuration clamps the value, so the label never shows more than the
                // maximum duration.
                setRecordingTime(getRecordDuration())
                // A negative retCode counts as failure: the toast shows the code and message, and
                // no result is delivered.
                if (result.retCode < 0) {//录制失败
                    setOnBusy(false)
                    ToastBuilder.make(
                        requireActivity().resources.getString(
                            R.string.media_store_fail_generate_video,
                            result.retCode,
                            result.descMsg
                        ), CroutonStyle.NOTICE
                    ).show()
                } else {
                    // Runs in the fragment's lifecycle scope: the gallery copy runs on the IO
                    // dispatcher, and the code then returns to Main to change the UI.
                    lifecycleScope.launch(Dispatchers.Main) {
                        //生成的视频文件
                        val videoFile = File(result.videoPath)
                        // 如果需要保存到相册
                        if (shouldSaveToAlbum) {
                            // 在后台线程执行保存操作
                            withContext(Dispatchers.IO) {
                                // Any exception here, including requireContext failing after
                                // detach, is printed and swallowed, so the video is still
                                // submitted.
                                try {
                                    val context = requireContext()
                                    MediaStoreFileUtils.saveVideoToGallery(context, videoFile)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // 保存失败不影响主流程
                                }
                            }
                        }
                        // 切换回Main线程配置UI相关逻辑
                        setOnBusy(false)
                        // Delivers the file from the SDK's output path to the picker;
                        // submitVideoResult clears the busy state again as well.
                        submitVideoResult(videoFile)
                    }
                }
            }

            override fun onRecordEvent(event: Int, param: Bundle?) {
                Logger.debug("$TAG#onRecordEvent, event = $event, params = $param")
                // Event 1 adds a pause mark on the progress bar; event 3 only shows an alert toast
                // and leaves the state unchanged.
                if (event == 1) {
                    viewBinding.recordProgress.markPause()
                } else if (event == 3) {
                    // 无法正常使用摄像头数据
                    ToastBuilder.make(
                        requireActivity().resources.getString(
                            R.string.media_store_fail_record_camera_cannot_use
                        ), CroutonStyle.ALERT
                    ).show()
                }
            }
        }
    /**
     * Reset to false in toStartRecord so that each new or resumed recording can be auto-stopped
     * once at the limit.
     */
    private var stopRecordFlagInRecording = false

    /**
     * STOP is the state between stopRecord and the SDK's completion callback; COMPLETE is set once
     * that callback is accepted.
     */
    companion object {
        const val RECORD_STATE_INIT: Int = 0
        const val RECORD_STATE_PAUSED: Int = 1
        const val RECORD_STATE_RECODING: Int = 2
        const val RECORD_STATE_STOP: Int = 3
        const val RECORD_STATE_COMPLETE: Int = 4
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MediaStoreFragmentVideoCaptureBinding.inflate(inflater, container, false)
        // Pushes the title bar below the status bar by setting its top margin to the status bar
        // height.
        binding.titleBarContainer.run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = WindowUtils.getStatusBarHeight(requireActivity())
            layoutParams = params
        }
        // The close button reports a cancel for the current picker id and then finishes the whole
        // activity.
        binding.titleBarClose.setOnClickListener {
            // 关闭并回调
            val pickerViewModel =
                ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
            MediaPicker.invokeCallbackCancel(pickerViewModel.getPickerId())
            requireActivity().finish()
        }
        // Must be assigned before initView and setRecordingTime, because both read viewBinding.
        _viewBinding = binding
        initView()
        // A zero duration clears the label and hides the next-step and delete buttons.
        setRecordingTime(0)
        // 从ViewModel获取saveToAlbum配置
        val pickerViewModel =
            ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        // This session flag decides whether the finished video is copied to the gallery and
        // whether storage permission is needed before recording starts.
        shouldSaveToAlbum = pickerViewModel.getPickerSession().videoOptions.showFolder
        return viewBinding.root
    }

    override fun onPause() {
        super.onPause()
        // The preview is stopped on every pause; onResume rebuilds it through startPreview.
        stopCameraPreview()
        // 处于正在录制的时候，暂停下，回来再点
        if (recordState == RECORD_STATE_RECODING) {
            // An active recording is paused and not resumed automatically, so the user has to
            // press record again after coming back.
            toPauseRecord()
        }
        turnOffTorch()
    }

    override fun onResume() {
        super.onResume()
        // Asks only for the camera (requestMicro false) and starts the preview only if it is
        // granted; the microphone is requested later, in toStartRecord.
        requestVideoPermission(false) {
            if (it) {
                viewBinding
                startPreview()
            } else Logger.verbose("$TAG 拒绝了权限")
        }
    }

    //释放资源
    override fun onDestroyView() {
        // The listener is detached before release, so no SDK callback reaches this fragment after
        // its views are gone.
        super.onDestroyView()
        // 释放进度条
        viewBinding.recordProgress.release()
        stopCameraPreview()
        cameraRecord?.partsManager?.deleteAllParts() //删除所有标记
        cameraRecord?.setVideoRecordListener(null)
        cameraRecord?.release()
        cameraRecord = null
    }

    override fun onStart() {
        super.onStart()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // 模板拍摄范例
        val templateModel = getTemplateModel()
        // A null template or an empty demoImgUrl hides the sample thumbnail.
        val templateSampleShow = !(templateModel?.demoImgUrl.isNullOrEmpty())

        viewBinding.run {
            templateSample.visibility = if (templateSampleShow) View.VISIBLE else View.GONE
        }
        val density = viewBinding.root.resources.displayMetrics.density
        // 70 dp converted to pixels and rounded; at density 3 this gives 210.5, which truncates to
        // 210.
        val holderImgSize = (70 * density + 0.5f).toInt()
        // 模板范例
        if (templateSampleShow) {
            // Rounds the sample's corners with a 4 dp radius.
            RoundOutlineHelper.applyRoundCorners(viewBinding.templateSample, 4 * density)
            viewBinding.templateSampleImg.run {
                ImageLoaderHolder.with(this)
                    .setUri(
                        Uri.parse(
                            ImageUrlUtils.getImageUrl(
                                viewBinding.root.context,
                                getTemplateModel()?.demoImgUrl,
                                250
                            )
                        )
                    )
                    .setSize(holderImgSize, 0)
                    .load()
                setOnClickListener {
                    // Tapping the sample navigates to the template's demoJumpUrl.
                    RouteHelper.fromUrl(getTemplateModel()?.demoJumpUrl).navigate(this.context)
                }
            }
        }
        // The recommended framing overlay is shown only when the template has a defaultPhotoPic,
        // with a drawable placeholder while the image loads.
        val showTemplateRecommendArea = !(getTemplateModel()?.defaultPhotoPic.isNullOrEmpty())
        viewBinding.videoTemplateRecommendArea.visibility =
            if (showTemplateRecommendArea) View.VISIBLE else View.GONE
        // 模板的推荐拍摄区域
        if (showTemplateRecommendArea) {
            viewBinding.videoTemplateRecommendArea.run {
                ImageLoaderHolder.with(this)
                    .setUri(
                        Uri.parse(
                            ImageUrlUtils.getImageUrl(
                                viewBinding.root.context,
                                getTemplateModel()?.defaultPhotoPic
                            )
                        )
                    )
                    .setPlaceholder(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.media_store_video_recommend_area
                        )
                    )
                    .load()
            }
        }


        viewBinding.textSwitchCamera.setTopDrawable(R.drawable.media_store_icon_switch_camera,
            32,
            4
        )
        viewBinding.textSwitchTorch.setTopDrawable(R.drawable.media_store_selector_switch_torch,
            32,
            4
        )
        viewBinding.deleteVideoClip.setTopDrawable(R.drawable.media_store_bg_video_delete_clip,
            28,
            3
        )
        viewBinding.nextStep.setTopDrawable(R.drawable.media_store_icon_video_selected, 28, 3)

        // 设置视频录制的最大时长
        viewBinding.recordProgress.setMaxDuration(getMaxDuration())
        viewBinding.recordProgress.setMinDuration(getMinDuration())
        // onStartRecord is delegated to toStartRecord; reading isRecording calls toPauseRecord, so
        // each read pauses an active recording and returns whether the pause happened.
        viewBinding.recordVideoButton.setOnRecordVideoListener(object : CaptureCallback {
            override fun onStartRecord(): Boolean {
                return toStartRecord()
            }

            override val isRecording: Boolean get() {
                return toPauseRecord()
            }

        })
        viewBinding.deleteVideoClip.setOnClickListener { deleteVideoClip() }
        // Below the minimum a toast shows the minimum in whole seconds (3000 ms shows 3);
        // otherwise stopRecord leads to onRecordComplete and submission.
        viewBinding.nextStep.setOnClickListener {
            if (getRecordDuration() < getMinDuration()) {
                ToastBuilder.make(
                    requireActivity().resources.getString(
                        R.string.media_store_next_step_time_short_tip,
                        getMinDuration() / 1000
                    ), CroutonStyle.CONFIRM
                ).show()
                return@setOnClickListener
            }
            stopRecord() // 录制完成
        }
        viewBinding.textSwitchCamera.setOnClickListener { switchCamera() }
        viewBinding.textSwitchTorch.setOnClickListener { switchTorch() }
        scaleGestureDetector = ScaleGestureDetector(
            requireContext(),
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    cameraRecord?.run {
                        val scaleFactor = detector.scaleFactor
                        // The pinch scale is scaled by maxZoom and added to the current level.
                        // With currentZoom 1, maxZoom 10 and scaleFactor 1.2 this gives 1 + 2 = 3;
                        // a result outside 1..maxZoom is dropped and the zoom stays as it was.
                        val nextZoom = (currentZoom + (scaleFactor - 1) * maxZoom).roundToInt()
                        if (nextZoom in 1..(maxZoom)) {
                            setZoom(nextZoom)
                            currentZoom = nextZoom
                        }
                    }
                    return true
                }
            }
        )
        // Preview touches feed only the pinch detector; the listener returns false while the
        // detector is null.
        viewBinding.videoView.setOnTouchListener { v, event ->
            scaleGestureDetector?.onTouchEvent(event) ?: false
        }
    }

    /**
     * 处理删除分段视频
     *
     * @return false:不允许删除
     */
    private fun dealDeleteVideoClip(selected: Boolean): Boolean {
        // While recording, a tap on delete only pauses and returns false, so the button's selected
        // state is not toggled.
        if (recordState == RECORD_STATE_RECODING) {
            toPauseRecord()
            return false
        }
        if (!selected) {
            // Deleting takes two taps: the first tap (not selected) highlights the last clip, and
            // the second tap (selected) deletes it.
            viewBinding.recordProgress.selectLastClip()
        } else {
            val size = getPartsPathSize()
            // With more than one part, only the last part is removed, and the time is recomputed
            // from the parts manager's remaining duration.
            if (size > 1) {
                cameraRecord?.partsManager?.deleteLastPart()
                viewBinding.recordProgress.deleteLastClip()
                setRecordingTime(cameraRecord?.partsManager?.duration?.toLong() ?: 0L)
            } else {
                cameraRecord?.partsManager?.deleteAllParts()
                viewBinding.recordProgress.clearClips()
                setRecordingTime(0)
                // startRecord attaches the listener again for the next recording.
                cameraRecord?.setVideoRecordListener(null)
                // With the listener detached, stopping this discarded recording cannot trigger
                // onRecordComplete or a submission; moving to INIT makes the next start call
                // startRecord.
                cameraRecord?.stopRecord()
                moveToState(RECORD_STATE_INIT)
            }
        }
        return true
    }

    /**
     * 转换状态，显示正确的按钮事件，暂停或恢复播放
     */
    fun toStartRecord(): Boolean {
        // If the camera or microphone is missing, both are requested and false is returned, so the
        // user has to press record again after granting.
        if (!checkRecordVideoPermission()) {
            requestVideoPermission(true)
            return false
        }

        // 检查权限 --目前已经申请过相机权限
        if (shouldSaveToAlbum && !hasStoragePermission()) {
            requestStoragePermission {
                if (it) {
                    toStartRecord()
                }
            }
            return false
        }

        stopRecordFlagInRecording = false
        var result = false
        // INIT starts a new recording and PAUSED resumes one; in any other state result stays
        // false and nothing is started.
        if (recordState == RECORD_STATE_INIT) {
            result = startRecord()
        } else if (recordState == RECORD_STATE_PAUSED) {
            result = resumeRecord()
        }
        switchRecordVideoUI(result)
        return result
    }

    /**
     * 暂停录制视频
     */
    private fun toPauseRecord(): Boolean {
        // The UI is switched to not-recording even when pauseRecord returned false.
        val pauseRecord = pauseRecord()
        switchRecordVideoUI(false)
        return pauseRecord
    }

    /**
     * 暂停录制视频
     */
    private fun pauseRecord(): Boolean {
        // Returns false without a recorder or when not recording; otherwise it returns true
        // whatever the SDK's pauseRecord returns, because that value is only logged.
        val cameraRecord = cameraRecord ?: return false
        if (recordState != RECORD_STATE_RECODING) {
            return false
        }
        // The state changes before the SDK call, so PAUSED is set even if the SDK pause does not
        // succeed.
        moveToState(RECORD_STATE_PAUSED)
        val result = cameraRecord.pauseRecord()
        cameraRecord.pauseBGM()
        Logger.verboseFormat("$TAG#pauseRecord --> result:%s，parts:%s", result, cameraRecord.partsManager.partsPathList.size)
        return true
    }

    /**
     * 切换UI
     */
    fun switchRecordVideoUI(isRecordingVideo: Boolean) {
        viewBinding.cameraSettingContainer.visibility =
            if (isRecordingVideo) View.GONE else View.VISIBLE
        viewBinding.deleteVideoClip.isEnabled = !isRecordingVideo
        viewBinding.deleteVideoClip.alpha = if (isRecordingVideo) 0.2f else 1f
        // The record button gets state 0 while recording and 1 otherwise.
        viewBinding.recordVideoButton.setState(if (isRecordingVideo) 0 else 1)
        // Next step is dimmed to 0.2 while recording or while under the minimum duration.
        viewBinding.nextStep.alpha =
            if (isRecordingVideo || getRecordDuration() < getMinDuration()) 0.2f else 1f
    }

    /**
     * 恢复录制视频
     */
    private fun resumeRecord(): Boolean {
        val cameraRecord = cameraRecord ?: return false
        val result = cameraRecord.resumeRecord()
        cameraRecord.resumeBGM()
        Logger.verboseFormat("$TAG#resumeRecord-->result = %s ", result)
        // A non-zero SDK code shows a toast and leaves the state PAUSED, so a later press tries to
        // resume again.
        if (result != 0) {
            ToastBuilder.make(
                requireActivity().resources.getString(
                    R.string.media_store_fail_record_video,
                    result
                ), CroutonStyle.NOTICE
            ).show()
            return false
        }
        moveToState(RECORD_STATE_RECODING)
        return true
    }

    /**
     * 开启摄像头预览
     */
    private fun startPreview() {
        val mediaPickerViewModel =
            ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]

        // The recorder comes from getInstance on every preview start, and the aspect ratio set
        // here must match the ratio applied to the view in adjustVideoViewSize.
        cameraRecord = TXUGCRecord.getInstance(requireContext()).apply {
            setHomeOrientation(1)
            setRenderRotation(0)
            setMute(false)
            setRecordSpeed(2)
            setReverb(0)
            setAspectRatio(getAspectRatioFromViewModel())
        }

        adjustVideoViewSize()

        val config = TXRecordCommon.TXUGCCustomConfig().apply {
            videoResolution = 2
            videoFps = 30
            // The bitrate comes from the session's maxPixels option as it stands.
            videoBitrate = mediaPickerViewModel.getPickerSession().videoOptions.maxPixels
            videoGop = 3
            audioSampleRate = 48000
            isFront = isCameraFront
            touchFocus = false
            needEdit = false
            // The minimum and maximum durations are in milliseconds, read from the session as
            // seconds multiplied by 1000.
            minDuration = getMinDuration()
            Logger.infoFormat("$TAG minDuration = %s", minDuration)
            maxDuration = getMaxDuration()
            Logger.infoFormat("$TAG maxDuration = %s", maxDuration)
        }

        cameraRecord?.startCameraCustomPreview(config, viewBinding.videoView)
    }

    /**
     * 停止预览
     */
    private fun stopCameraPreview() {
        // Also stops background music; both onPause and onDestroyView call this.
        cameraRecord?.stopCameraPreview()
        cameraRecord?.stopBGM()
    }

    /**
     * 开始录制
     */
    private fun startRecord(): Boolean {
        val cameraRecord = cameraRecord ?: return false
        // Three output locations are created: the final video file, its cover image and a folder
        // for the segment files.
        val captureVideoFile = MediaStoreFileUtils.createVideoCapturePath(requireContext())
        val videoCoverFile = MediaStoreFileUtils.createVideoCoverPath(requireContext())
        val videoPartFolder = MediaStoreFileUtils.createVideoPartPath(requireContext())
        // Clears leftover parts so that a new recording never includes earlier segments.
        cameraRecord.partsManager.deleteAllParts()
        // The listener must be attached before startRecord, or the progress and completion
        // callbacks would not reach this fragment.
        cameraRecord.setVideoRecordListener(recordListener)
        val result = cameraRecord.startRecord(captureVideoFile, videoPartFolder, videoCoverFile)
        Logger.verbose("$TAG#startRecord-->result =$result , captureVideoFile =$captureVideoFile , videoCoverFile =$videoCoverFile , videoPartFolder =$videoPartFolder")
        // On a non-zero SDK code the state stays unchanged and false is returned to toStartRecord.
        if (result != 0) {
            return false
        }
        moveToState(RECORD_STATE_RECODING)
        return true
    }

    /**
     * 停止录制
     */
    private fun stopRecord() {
        // Acts only while recording or paused; once the state is STOP or later, extra calls do
        // nothing.
        if (recordState == RECORD_STATE_RECODING || recordState == RECORD_STATE_PAUSED) {
            Logger.verbose("$TAG#stopRecord")
            // 进度框
            setOnBusyWithString(true, "视频处理中", false)
            cameraRecord?.stopBGM()
            val result = cameraRecord?.stopRecord()
            Logger.verboseFormat("$TAG#stopRecord-->result:%s", result)
            moveToState(RECORD_STATE_STOP)
        }
    }

    private fun formatDuration(duration: Float): String {
        // Floors to one decimal and appends s. The Float goes through toString into a BigDecimal,
        // so 2.39f gives "2.3s" and 12f gives "12.0s"; any exception gives an empty string.
        return try {
            DecimalFormat("#0.0s").apply {
                roundingMode = RoundingMode.FLOOR
            }.format(duration.toString().toBigDecimal())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 切换状态
     */
    fun moveToState(state: Int) {
        recordState = state
        // 告诉ViewModel录制状态变化，控制导航开关
        val pickerViewModel =
            ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        // The picker is told that recording has started for every state except INIT, and it uses
        // this to enable or disable navigation.
        pickerViewModel.postVideoRecordStarted(state != RECORD_STATE_INIT)
        // The keep-screen-on flag is added on RECODING and cleared on PAUSED and STOP; INIT and
        // COMPLETE leave it unchanged.
        if (state == RECORD_STATE_RECODING) {
            //禁止锁屏
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else if (state == RECORD_STATE_PAUSED || state == RECORD_STATE_STOP) {
            //允许锁屏
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * 设置录制进度
     */
    fun setRecordingTime(duration: Long) {
        recordDuration = duration
        viewBinding.recordTime.text =
            if (duration == 0L) "" else formatDuration(duration / 1000f)
        viewBinding.recordProgress.setProgress(duration)
        viewBinding.nextStep.visibility = if (duration > 0) View.VISIBLE else View.GONE
        viewBinding.deleteVideoClip.visibility = if (duration > 0) View.VISIBLE else View.GONE
        // While recording, the next-step alpha is left to switchRecordVideoUI, which already dims
        // it to 0.2.
        if (recordState != RECORD_STATE_RECODING) {
            viewBinding.nextStep.alpha = if (duration < getMinDuration()) 0.2f else 1f
        }
    }

    private fun getAspectRatioFromViewModel(): Int {
        // 转换为TXUGCRecord的宽高比取值：0 为 9:16，1 为 3:4，2 为 1:1
        var ratio = 0
        val aspectRatio =
            ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java].getPickerSession().videoOptions.columnCount
        // columnCount 1 maps to 2 (1:1), 2 maps to 1 (3:4), and every other value maps to 0
        // (9:16).
        if (aspectRatio == 1) {
            ratio = 2
        } else if (aspectRatio == 2) {
            ratio = 1
        }
        return ratio
    }

    private fun getMaxDuration(): Int {
        // The session's thumbSize is treated as seconds, so 15 gives a 15000 ms limit.
        return ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java].getPickerSession().videoOptions.thumbSize * 1000
    }

    private fun getMinDuration(): Int {
        // The session's quality value is treated as seconds, so 3 gives a 3000 ms minimum.
        return ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java].getPickerSession().videoOptions.quality * 1000
    }

    private fun getTemplateModel(): TemplateModel? {
        return ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java].getPickerSession().videoOptions.template
    }

    private fun getPartsPathSize(): Int {
        // Returns 0 when there is no recorder, which sends deletion to the clear-all branch.
        return cameraRecord?.partsManager?.partsPathList?.size ?: 0
    }

    private fun deleteVideoClip() {
        val isSelected = viewBinding.deleteVideoClip.isSelected
        // The selected state toggles only when the delete was allowed, so a tap during recording
        // leaves the two-tap cycle where it was.
        if (dealDeleteVideoClip(isSelected)) {
            viewBinding.deleteVideoClip.isSelected = !isSelected
        }
    }

    /**
     * 提交视频结果
     *
     */
    private fun submitVideoResult(videoFile: File) {
        setOnBusy(false)
        val videoUri =
            Uri.fromFile(videoFile)
        // Builds a video/mp4 entry with a file Uri, the byte length, the current time, the clamped
        // duration and a true flag, and delivers it as a one-item list.
        val videoResult = VideoFile(
            "video/mp4",
            videoUri, // 直接使用内部存储的文件路径
            videoFile.length(),
            System.currentTimeMillis(),
            getRecordDuration(),
            true
        )
        val pickerViewModel =
            ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        pickerViewModel.deliverResultAndFinish(requireActivity(), listOf(videoResult))
    }

    private fun getRecordDuration(): Long {
        Logger.infoFormat("$TAG#getRecordDuration = %s", recordDuration)
        // Writes the clamp back as well, so a value of 15040 under a 15000 limit becomes 15000 for
        // good.
        if (recordDuration > getMaxDuration()) {
            recordDuration = getMaxDuration().toLong()
        }
        return recordDuration
    }

    /**
     * 切换摄像头
     */
    private fun switchCamera() {
        isCameraFront = !isCameraFront
        cameraRecord?.switchCamera(isCameraFront)
        // The torch is turned off when switching to the front camera, and switchTorch ignores taps
        // while the front camera is active.
        if (isCameraFront) {
            turnOffTorch()
        }
    }

    /**
     * 切换闪光灯模式
     */
    private fun switchTorch() {
        if (!isCameraFront) {
            isTorchOn = !isTorchOn
            cameraRecord?.toggleTorch(isTorchOn)
            viewBinding.textSwitchTorch.isSelected = isTorchOn
        }
    }

    /**
     * 关闭闪光灯
     */
    private fun turnOffTorch() {
        // Does nothing when the torch is already off, so calling it from onPause is harmless.
        if (isTorchOn) {
            isTorchOn = false
            cameraRecord?.toggleTorch(false)
            viewBinding.textSwitchTorch.isSelected = false
        }
    }

    private fun adjustVideoViewSize() {
        val constraintLayout = viewBinding.videoView
        // 获取ConstraintLayout.LayoutParams
        val params = constraintLayout.layoutParams as ConstraintLayout.LayoutParams
        // 修改宽高比设置
        params.dimensionRatio = when (getAspectRatioFromViewModel()) {
            1 -> "3:4"
            2 -> "1:1"
            else -> "9:16"
        }
        constraintLayout.layoutParams = params
    }

    /**
     * 检查录制的权限
     *
     * @return 录制视频权限
     */
    private fun checkRecordVideoPermission(): Boolean {
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity)[MediaPickerViewModel::class.java]
        val usageScene = viewModel.getUsageScene()
        val checkPermissions = PrivacyManager.getPermission().checkPermissions(
            requireContext(),
            usageScene.id,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        )
        // Any value that is not true, whether false or null, means not granted; an empty result
        // map counts as granted.
        if (checkPermissions.isNotEmpty()) {
            for (hasPermission in checkPermissions.values) {
                if (hasPermission != true) {
                    // 有未通过权限
                    return false
                }
            }
        }
        return true
    }

    /**
     * 申请视频的权限
     * @param requestMicro 是否请求麦克风权限
     */
    private fun requestVideoPermission(
        requestMicro: Boolean,
        callback: (result: Boolean) -> Unit = {}
    ) {
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity)[MediaPickerViewModel::class.java]
        val usageScene = viewModel.getUsageScene()
        val requestParams = RequestParams.create().usageScene(usageScene)

        val title = PermissionPresets.PermissionDetails.camera.name
        // The camera is always requested; the description text depends on whether the usage scene
        // is album.
        val permissionParams = requestParams.addPermission(
            PermissionItem2(
                Manifest.permission.CAMERA,
                if (usageScene == PermissionPresets.UsageScenes.album) DefaultDescriptionGenerator.describe(
                    title,
                    usageScene.name
                )
                else DefaultDescriptionGenerator.generate(title, usageScene.name, "拍摄视频")
            )
        )

        // The microphone is added only when recording is about to start, not for the preview.
        if (requestMicro) {
            val title2 = PermissionPresets.PermissionDetails.recordAudio.name
            permissionParams.addPermission(
                PermissionItem2(
                    Manifest.permission.RECORD_AUDIO,
                    if (usageScene == PermissionPresets.UsageScenes.album) DefaultDescriptionGenerator.describe(
                        title2,
                        usageScene.name
                    )
                    else DefaultDescriptionGenerator.generate(title2, usageScene.name, "拍摄视频")
                )
            )
        }
        PermissionHelper.requestPermission(requireActivity(), permissionParams, callback)
    }

    /**
     * 检查存储权限
     */
    private fun hasStoragePermission(): Boolean {
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity)[MediaPickerViewModel::class.java]
        // API 33 and up checks READ_MEDIA_VIDEO, API 29 to 32 needs nothing, and below 29
        // WRITE_EXTERNAL_STORAGE is checked.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PrivacyManager.getPermission().isPermissionGranted(
                requireContext(),
                viewModel.getUsageScene().id,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true // Android 10+ 使用分区存储，不需要WRITE_EXTERNAL_STORAGE权限
        } else {
            PrivacyManager.getPermission().isPermissionGranted(
                requireContext(),
                viewModel.getUsageScene().id,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 申请存储权限
     */
    private fun requestStoragePermission(callback: (result: Boolean) -> Unit) {
        // 申请存储权限
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity)[MediaPickerViewModel::class.java]
        val usageScene = viewModel.getUsageScene()
        // Mirrors hasStoragePermission for each API range, so a grant here makes that check pass
        // on the retried toStartRecord.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val requestParams = RequestParams.create().usageScene(usageScene)
            val permissionParams = requestParams.addPermission(
                PermissionItem2(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    DefaultDescriptionGenerator.generate("视频", usageScene.name, "保存已拍摄的视频")
                )
            )
            PermissionHelper.requestPermission(requireActivity(), permissionParams, callback)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 9及以下才需要WRITE_EXTERNAL_STORAGE权限
            val requestParams = RequestParams.create().usageScene(usageScene)
            val permissionParams = requestParams.addPermission(
                PermissionItem2(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    DefaultDescriptionGenerator.generate("存储", usageScene.name, "保存已拍摄的视频")
                )
            )
            // On API 29 to 32 the callback runs at once with true, so toStartRecord is retried
            // right away.
            PermissionHelper.requestPermission(requireActivity(), permissionParams, callback)
        } else {
            // Android 10+ 不需要WRITE_EXTERNAL_STORAGE权限，直接返回true
            callback(true)
        }
    }
}
