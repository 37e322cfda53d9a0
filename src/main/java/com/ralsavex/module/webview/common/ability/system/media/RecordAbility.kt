/*
 * Records microphone audio to an .m4a file in the app cache for web and React Native callers, and
 * returns it to JavaScript as Base64. The public startRecord asks for the RECORD_AUDIO permission.
 * The private startRecord then registers a one-shot scheduled task keyed by the caller's callback
 * id and starts a MediaRecorder. Recording ends when that task finishes or when JavaScript calls
 * stopRecord. Both paths go through the private stopRecord, which releases the recorder and
 * returns the file path, and sendRawData2JS then reads and encodes the file off the main thread.
 * The three mutable fields describe one recording at a time and are cleared together.
 */
package com.ralsavex.module.webview.common.ability.system.media

import android.Manifest
import android.media.MediaRecorder
import android.os.SystemClock
import android.text.format.DateFormat
import android.util.Base64
import app.privacy.PrivacyManager
import scheduler.ScheduledTask
import scheduler.TaskListener
import scheduler.TaskScheduler
import com.dortefen.log.Logger
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.model.SceneAuthForWeb
import com.ralsavex.module.webview.common.util.SystemInfo
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale

@AbilityGroupForRN
@AbilityGroupForWeb
class RecordAbility : JsAbility(), LifecycleListener {

    companion object {
        private const val DEFAULT_STORAGE_PERMISSION_DESCRIPTION = "我们需要您的“麦克风”权限，以便为您提供音频录制的功能"
        private const val DEFAULT_SCENE_NAME = "音频录制"
        private const val DEFAULT_SCENE_ID = "audioRecord"
    }

    /**
     * Callback id of the running recording, which is also its scheduled task id; null when no
     * recording has started successfully.
     */
    private var audioRecordCallback: String? = null
    /**
     * Output path and recorder of the current recording; the private startRecord sets them and the
     * private stopRecord clears them.
     */
    private var mMediaRecordFilePath: String? = null
    private var mMediaRecorder: MediaRecorder? = null


    /**
     * Builds a name shaped like REC_<yyyyMMdd_HHmmss>_<elapsedRealtimeNanos>.m4a; the nanosecond
     * suffix keeps two recordings started in the same second from sharing a file.
     */
    private fun generateFileName(): String {
        val date = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
        val nanos = SystemClock.elapsedRealtimeNanos()
        return "REC_${date}_${nanos}.m4a"
    }


    /**
     * Uses UsageScene.UNKNOWN before PrivacyManager is initialized. Otherwise it uses the page's
     * scene only when both authScene and authSceneName are non-empty, and the default
     * audio-recording scene in every other case.
     */
    private fun getPermissionScene(sceneAuth: SceneAuthForWeb?): UsageScene {
        return if (!PrivacyManager.isInitialized()) {
            UsageScene.UNKNOWN
        } else {
            if (sceneAuth != null && !sceneAuth.authScene.isNullOrEmpty() && !sceneAuth.authSceneName.isNullOrEmpty()) {
                UsageScene(sceneAuth.authScene!!, sceneAuth.authSceneName!!)
            } else {
                UsageScene(DEFAULT_SCENE_ID, DEFAULT_SCENE_NAME)
            }
        }
    }

    private fun requestPermission(
        scene: UsageScene,
        description: String,
        permission: String,
        action: (hasPermission: Boolean) -> Unit
    ) {
        // With no live host activity no dialog can be shown, so action is called with false right
        // away, synchronously.
        val activity = hostActivity ?: return action(false)
        if (activity.isFinishing || activity.isDestroyed) {
            return action(false)
        }

        // The answer comes back through PermissionResultCallback, which passes the granted flag to
        // action.
        PrivacyManager.getPermission().requestPermissions(
            activity,
            RequestParams.create().usageScene(
                scene
            ).addPermission(
                PermissionItem2(permission, description)
            ),
            PermissionResultCallback(action)
        )
    }


    private fun sendRawData2JS(req: JsMethodCompleter<*>, filePath: String?) {
        // The file is read and encoded on the IO dispatcher; the request is completed on the main
        // dispatcher.
        launch(Dispatchers.IO) {
            val rawData = if (filePath.isNullOrEmpty()) {
                null
            } else {
                try {
                    // Base64.DEFAULT inserts line breaks, so newlines are stripped to give one
                    // continuous string. Any failure, such as a missing file, is logged and
                    // treated as no data.
                    String(Base64.encode(File(filePath).readBytes(), Base64.DEFAULT), Charsets.UTF_8).replace("\n", "")
                } catch (t: Throwable) {
                    Logger.w("RecordAbility sendRawData2JS error", t)
                    null
                }
            }
            withContext(Dispatchers.Main) {
                // The request completes with the file data, or with an error when none was produced.
                if (!rawData.isNullOrEmpty()) {
                    req.completeWithStringVarargs(
                        "0",
                        "success",
                        "rawData",
                        rawData
                    )
                } else {
                    req.completeWithStringDebugMsg("-1", "没有可用的录音文件")
                }
            }
        }
    }

    private fun setScheduleTask(
        req: JsMethodCompleter<*>,
        taskId: String,
        intervalTime: Long
    ) {
        // Registers a one-shot task under the callback id, with the maximum duration as its
        // interval and a count of 1. Only onFinish does work: it stops the recorder and sends the
        // file to the original start request.
        TaskScheduler.getInstance().register(
            ScheduledTask(
                taskId,
                intervalTime,
                1,
                object : TaskListener {
                    override fun onTick(schedulerTask: ScheduledTask) {
                    }

                    override fun onFinish(schedulerTask: ScheduledTask) {
                        sendRawData2JS(req, stopRecord())
                    }

                    override fun onCancel(schedulerTask: ScheduledTask) {
                    }
                }
            )
        )
    }

    override fun onCreate() {
        super<LifecycleListener>.onCreate()
    }

    override fun onDestroy() {
        super<LifecycleListener>.onDestroy()
        // When the host ends, any active recorder is stopped and released; the returned path is
        // dropped, so no result is sent.
        stopRecord()
    }

    override fun onPause() {
        super<LifecycleListener>.onPause()
    }

    override fun onResume() {
        super<LifecycleListener>.onResume()
    }

    override fun onStart() {
        super<LifecycleListener>.onStart()
    }

    override fun onStop() {
        super<LifecycleListener>.onStop()
    }

    /**
     * 开始录音的参数
     */
    data class StartRecordParam(
        val maxDuration: String?,
        val audioSceneAuth: SceneAuthForWeb?
    ) : DefaultInvokeParam()

    @AbilityMethodForJs(param = StartRecordParam::class)
    fun startRecord(req: JsMethodCompleter<StartRecordParam>) {
        try {
            // A task left over from an earlier start is unregistered so its timer cannot stop the
            // new recording.
            audioRecordCallback?.run {
                TaskScheduler.getInstance().unregisterById(this)
            }
            // maxDuration is in milliseconds: "5000" gives 5000, while a missing or non-numeric
            // value such as "abc" falls back to 10000.
            val milliseconds = req.data.maxDuration?.toLongOrNull() ?: 10000L
            // A missing callback throws here, and the catch below reports it as a parameter error.
            val callback = req.data.callback!!
            val audioPermissionScene = req.data.audioSceneAuth
            val audioPermissionAlertContent = audioPermissionScene?.authAlertContent
                ?: DEFAULT_STORAGE_PERMISSION_DESCRIPTION
            requestPermission(
                getPermissionScene(audioPermissionScene),
                audioPermissionAlertContent,
                Manifest.permission.RECORD_AUDIO
            ) {
                if (it) {
                    // The callback id becomes the scheduled task id and, once recording starts,
                    // the value of the audioRecordCallback field.
                    startRecord(req, milliseconds, callback)

                } else {
                    req.completeWithStringDebugMsg("-1", "用户没有开启录音权限")
                    audioRecordCallback = null
                }
            }
        } catch (e: Exception) {
            req.completeWithStringDebugMsg("-1", "参数错误")
        }
    }

    /**
     * 停止录音
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun stopRecord(req: JsMethodCompleter<InvokeParam>) {
        // Stops any active recording and sends its file to this request; if nothing is recording,
        // the path is null and the request completes with -1.
        sendRawData2JS(req, stopRecord())
    }


    private fun stopRecord(): String? {
        // The fields are copied and cleared before the recorder is touched, so a second call, for
        // example from onDestroy after the timer has fired, finds nothing to stop and returns
        // null.
        val recordKey = audioRecordCallback
        val recordFilePath = mMediaRecordFilePath
        val mediaRecorder = mMediaRecorder
        audioRecordCallback = null
        mMediaRecordFilePath = null
        mMediaRecorder = null
        recordKey?.run {
            TaskScheduler.getInstance().unregisterById(recordKey)
        }
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when stop comes right after start; reset followed by release still
                // frees the recorder.
                mediaRecorder.stop()
                mediaRecorder.release()
            } catch (t: RuntimeException) {
                mediaRecorder.reset()
                mediaRecorder.release()
            }
        }
        // The path is returned even when stop failed; sendRawData2JS decides from the file
        // contents whether there is data to send.
        return recordFilePath
    }

    private fun startRecord(
        req: JsMethodCompleter<StartRecordParam>,
        milliseconds: Long,
        audioRecordCallback: String
    ) {
        val activity = hostActivity ?: return
        // Any earlier recording is ended and released first, and its file is not sent anywhere.
        stopRecord()
        // Registered before the recorder exists; a failed prepare or start unregisters it again
        // below.
        setScheduleTask(req, audioRecordCallback, milliseconds)
        mMediaRecorder = MediaRecorder()
        // MediaRecorder needs this order: audio source, then output format, then encoder and
        // output file, all before prepare.
        mMediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mMediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        val audioDir =
            File(SystemInfo.getCacheDir(activity), "audio").apply {
                mkdirs()
            }
        mMediaRecordFilePath = File(audioDir, generateFileName()).absolutePath
        mMediaRecorder!!.setOutputFile(mMediaRecordFilePath)
        try {
            mMediaRecorder!!.prepare()
            mMediaRecorder!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
            stopRecord()
            TaskScheduler.getInstance().unregisterById(audioRecordCallback)
            req.completeWithStringDebugMsg("-1", "录音启动失败")
            return
        }
        // Success is reported at once with code 0; the audio arrives later through the task's
        // onFinish or a stopRecord call.
        req.completeWithStringCode("0")
        // Set only after start succeeds; the parameter shadows the field, so this. is needed.
        this.audioRecordCallback = audioRecordCallback
    }
}
