/*
 * Runs a QR-code scan screen for a ScanView: live camera frames are decoded once the view's
 * surface exists, and images picked from the gallery are decoded on request. When the surface is
 * created it asks for camera access if needed and then builds a CameraManager and a
 * CaptureActivityHandler. Both report back through captureCallback. Gallery images go from
 * openAlbum to a picker, then to onActivityResult, which stores pendingImagePath, and then to
 * decodePendingImage, which hands the path to the capture handler and sets decodingImage so live
 * decoding pauses. Results from either source reach the view's onScanResult with a trace event,
 * and live hits also beep and vibrate. attach must run before anything else because every path
 * reads the lateinit view, and each method first asks the hot-patch proxy and skips its own body
 * when the proxy reports the call as supported.
 */
package com.ralsavex.module.scanner

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.view.SurfaceHolder
import android.widget.Toast
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import com.google.zxing.Result
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.dortefen.lego.clientlog.LegoClientLog
import com.ralsavex.module.privacy.permission.PermissionDescriptor
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.common.PermissionResultCallback
import com.ralsavex.module.scanner.util.UriUtils
import com.ralsavex.uilib.zxing.ViewfinderView
import com.ralsavex.uilib.zxing.camera.CameraManager
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler
import com.ralsavex.uilib.zxing.decoding.DecodeCallback
import framework.privacy.permission.helper.PrivacyPermissionManager

/**
 * storagePermissionConf and cameraPermissionConf supply each permission request's usage scene and
 * description text, and from is attached to every trace event the presenter sends.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class QRCodePresenter(
    private val storagePermissionConf: QRCodeScanner.PermissionConf,
    private val cameraPermissionConf: QRCodeScanner.PermissionConf,
    private val from: String
) :
    ScanPresenter {

    /**
     * Assigned only in attach; reading it earlier throws UninitializedPropertyAccessException, so
     * attach has to precede all other calls.
     */
    private lateinit var view: ScanView
    /**
     * Built in initCamera on both permission branches and nulled by releaseCamera; getHandler and
     * decodePendingImage see null outside that span.
     */
    private var captureHandler: CaptureActivityHandler? = null
    /**
     * Left null when the ringer mode is not normal or the player setup fails;
     * playBeepSoundAndVibrate then only vibrates.
     */
    private var beepPlayer: MediaPlayer? = null
    /**
     * resume and pause act on it only when it is non-null, so both do nothing before the first
     * initCamera.
     */
    private var cameraManager: CameraManager? = null
    /**
     * True from the moment a gallery image is sent for decoding until onDecodeImage runs;
     * isContinue returns its negation, so live-frame decoding pauses while it is true.
     */
    private var decodingImage = false
    /**
     * Cleared by the first camera permission callback, so later surface creations call initCamera
     * directly without asking again.
     */
    private var needsCameraPermission = true
    /**
     * Set in onActivityResult and cleared only after it has been posted to a capture handler, so a
     * path chosen while no handler exists waits for the next decodePendingImage call.
     */
    private var pendingImagePath: String? = null

    /**
     * Lazy, so attach always registers one shared instance. Surface creation leads to camera
     * setup, and surface destruction leads to camera release.
     */
    private val surfaceHolderCallback: SurfaceHolder.Callback by lazy {
        object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // If the hot-patch proxy reports support for this call, the method returns here
                // and the original body never runs; every method below opens with the same guard.
                if (PatchProxy.proxy(
                        arrayOf<Any>(holder),
                        this,
                        changeQuickRedirect,
                        false,
                        28557,
                        arrayOf<Class<*>>(SurfaceHolder::class.java),
                        Void.TYPE
                    ).isSupported
                ) return
                // The callback calls initCamera whatever the grant result, because initCamera
                // checks the permission itself and picks the granted or ungranted setup.
                if (needsCameraPermission) {
                    requestPermission(
                        buildUsageScene(cameraPermissionConf),
                        cameraPermissionConf.permissionDesc ?: "",
                        Manifest.permission.CAMERA
                    ) { granted ->
                        needsCameraPermission = false
                        initCamera(holder)
                    }
                } else {
                    initCamera(holder)
                }
                // Posts any gallery path that was stored earlier; if captureHandler is still null
                // at this point, the path stays pending.
                decodePendingImage()
            }

            /**
             * Only the guard runs here, so surface size changes do not reconfigure the camera.
             */
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(holder, format, width, height),
                        this,
                        changeQuickRedirect,
                        false,
                        28558,
                        arrayOf<Class<*>>(
                            SurfaceHolder::class.java,
                            Int::class.javaPrimitiveType!!,
                            Int::class.javaPrimitiveType!!,
                            Int::class.javaPrimitiveType!!
                        ),
                        Void.TYPE
                    ).isSupported
                ) return
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(holder),
                        this,
                        changeQuickRedirect,
                        false,
                        28559,
                        arrayOf<Class<*>>(SurfaceHolder::class.java),
                        Void.TYPE
                    ).isSupported
                ) return
                // Frees the camera while the surface is gone; the next surfaceCreated rebuilds the
                // manager and handler.
                releaseCamera()
            }
        }
    }

    /**
     * One lazy instance is passed to both CameraManager.create and CaptureActivityHandler, giving
     * them the presenter's viewfinder, handler, activity and result hooks.
     */
    private val captureCallback: DecodeCallback by lazy {
        object : DecodeCallback {
            override fun isContinue(): Boolean {
                val result = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    28544,
                    arrayOfNulls<Class<*>>(0),
                    Boolean::class.javaPrimitiveType!!
                )
                // For example, after decodePendingImage sets decodingImage to true, this returns
                // false and live frames stop being decoded until onDecodeImage sets it back to
                // false.
                return if (result.isSupported) (result.result as Boolean) else !this@QRCodePresenter.decodingImage
            }

            override fun getViewfinderView(): ViewfinderView {
                val result = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    28540,
                    arrayOfNulls<Class<*>>(0),
                    ViewfinderView::class.java
                )
                // The view supplies the viewfinder, so the decoder draws into the same widget the
                // screen shows.
                return if (result.isSupported) {
                    result.result as ViewfinderView
                } else this@QRCodePresenter.view.getViewfinderView()
            }

            override fun getHandler(): Handler? {
                val result = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    28539,
                    arrayOfNulls<Class<*>>(0),
                    Handler::class.java
                )
                // May return null before initCamera has run or after releaseCamera.
                return if (result.isSupported) {
                    result.result as Handler?
                } else this@QRCodePresenter.captureHandler
            }

            override fun getActivity(): FragmentActivity {
                val result = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    28538,
                    arrayOfNulls<Class<*>>(0),
                    FragmentActivity::class.java
                )
                // Comes from the view's host activity, the same activity used for dialogs and
                // system services throughout the presenter.
                return if (result.isSupported) {
                    result.result as FragmentActivity
                } else this@QRCodePresenter.view.hostActivity
            }

            override fun startActivity(intent: Intent?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(intent),
                        this,
                        changeQuickRedirect,
                        false,
                        28543,
                        arrayOf<Class<*>>(Intent::class.java),
                        Void.TYPE
                    ).isSupported
                ) return
                // Launches through the host activity so the new screen starts from the scan page.
                this@QRCodePresenter.view.hostActivity.startActivity(intent)
            }

            override fun drawViewfinder() {
                if (PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        28542,
                        arrayOfNulls<Class<*>>(0),
                        Void.TYPE
                    ).isSupported
                ) return
                // Redraws the view's own viewfinder.
                this@QRCodePresenter.view.getViewfinderView().drawViewfinder()
            }

            override fun getFramingRect(screenResolution: Point?): Rect? {
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(screenResolution),
                    this,
                    changeQuickRedirect,
                    false,
                    28541,
                    arrayOf<Class<*>>(Point::class.java),
                    Rect::class.java
                )
                // screenResolution is ignored; the decode area is the viewfinder's framing rect,
                // so it matches the frame drawn on screen.
                return if (result.isSupported) {
                    result.result as Rect?
                } else this@QRCodePresenter.view.getViewfinderView().getFramingRect()
            }

            override fun handleDecode(result: Result?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(result),
                        this,
                        changeQuickRedirect,
                        false,
                        28545,
                        arrayOf<Class<*>>(Result::class.java),
                        Void.TYPE
                    ).isSupported
                ) return
                // A null live result is dropped without feedback. A non-null one is traced with
                // type "1", then the phone beeps and vibrates, and then the view gets the result.
                result?.let {
                    LegoClientLog.trace(
                        this@QRCodePresenter.view.hostActivity.applicationContext,
                        "qrcodeRecogizePage",
                        "qrcodeRecogizeScan",
                        "from",
                        this@QRCodePresenter.from,
                        "type",
                        "1"
                    )
                    this@QRCodePresenter.playBeepSoundAndVibrate()
                    this@QRCodePresenter.view.onScanResult(it)
                }
            }

            override fun onDecodeImage(result: Result?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(result),
                        this,
                        changeQuickRedirect,
                        false,
                        28546,
                        arrayOf<Class<*>>(Result::class.java),
                        Void.TYPE
                    ).isSupported
                ) return
                // Every gallery decode, hit or miss, is traced with type "2". The context comes
                // from getActivity, which is the view's host activity unless a patch answers.
                LegoClientLog.trace(
                    activity.applicationContext,
                    "qrcodeRecogizePage",
                    "qrcodeRecogizeScan",
                    "from",
                    this@QRCodePresenter.from,
                    "type",
                    "2"
                )
                // Cleared before reporting so that isContinue lets live decoding resume whatever
                // the outcome.
                this@QRCodePresenter.decodingImage = false
                if (result != null) {
                    this@QRCodePresenter.view.onScanResult(result)
                } else {
                    // When no code was found, a separate no-result event is logged and a
                    // non-cancelable-style dialog with one dismissing button is shown under a
                    // fixed fragment tag.
                    LegoClientLog.trace(
                        activity.applicationContext,
                        "qrcodeRecogizePage",
                        "qrcodeRecogizePicNoResult",
                        "from",
                        this@QRCodePresenter.from
                    )
                    CommonDialog.newInstance(
                        this@QRCodePresenter.view.hostActivity.getString(
                            R.string.scanner_qrcode_no_qrcode
                        ),
                        this@QRCodePresenter.view.hostActivity.getString(
                            R.string.scanner_qrcode_no_qrcode_tips
                        ),
                        this@QRCodePresenter.view.hostActivity.getString(
                            R.string.scanner_qrcode_no_qrcode_ok
                        ),
                        false
                    ) { dialog -> dialog.dismiss() }
                        .show(
                            this@QRCodePresenter.view.hostActivity.supportFragmentManager,
                            "scanner_qrcode_no_qrcode"
                        )
                }
            }
        }
    }

    /**
     * Function object that, when invoked, reads the view's current surface holder and runs
     * initCamera; the granted flag is not consulted, leaving initCamera's own permission check to
     * decide the setup.
     */
    private class CameraPermissionCallback(
        private val presenter: QRCodePresenter
    ) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(granted),
                    this,
                    changeQuickRedirect,
                    false,
                    28551,
                    arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!),
                    Void.TYPE
                ).isSupported
            ) return
            // Read at call time, so the holder belongs to whatever surface the view has when the
            // callback fires.
            val holder: SurfaceHolder = presenter.view.surfaceView.holder
            presenter.initCamera(holder)
        }
    }

    /**
     * Stores the view, then registers the surface callback, so camera setup waits for surface
     * creation and is not done here.
     */
    override fun attach(view: ScanView) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                28513,
                arrayOf<Class<*>>(ScanView::class.java),
                Void.TYPE
            ).isSupported
        ) return
        this.view = view
        val surfaceView = view.surfaceView
        val surfaceHolder = surfaceView.holder
        surfaceHolder.addCallback(surfaceHolderCallback)
        surfaceHolder.setType(3)
        // Runs after the view is assigned because beep setup reads the host activity.
        initBeepSound()
    }

    override fun resume() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28514,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // Restarts preview on the existing manager; before the first initCamera there is none, and
        // nothing happens.
        cameraManager?.startPreview()
    }

    override fun pause() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28515,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // Stops preview but keeps the driver open; closing the driver is left to releaseCamera.
        cameraManager?.stopPreview()
    }

    override fun openAlbum() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28516,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // Uses the storage scene and description. When granted, an image picker is started for
        // request code 123; when denied, a short toast is shown and nothing else happens.
        requestPermission(
            buildUsageScene(storagePermissionConf),
            storagePermissionConf.permissionDesc ?: "",
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) { granted ->
            if (granted) {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    setType("image/*")
                    // Request code 123 must match the check in onActivityResult, or the picked
                    // image is ignored.
                    view.startActivityForResult(this, 123)
                }
            } else {
                Toast.makeText(view.hostActivity, "相册未授权", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Also called before each initCamera, so only one capture handler and driver are active at a
     * time.
     */
    fun releaseCamera() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28521,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // The handler is stopped before the preview and driver it reads frames from are shut down.
        captureHandler?.quitSynchronously()
        // Nulling it makes getHandler and decodePendingImage see that no handler exists.
        captureHandler = null
        cameraManager?.stopPreview()
        cameraManager?.closeDriver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestCode, resultCode, data),
                this,
                changeQuickRedirect,
                false,
                28519,
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Only the picker's request code 123 with RESULT_OK and data is handled; a missing URI, or
        // a null path from UriUtils, drops the selection silently.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            if (uri != null) {
                val filePath = UriUtils.getImagePath(view.hostActivity, uri)
                if (filePath != null) {
                    pendingImagePath = filePath
                    // Decodes at once if a capture handler exists; otherwise the path waits for
                    // the next surfaceCreated.
                    decodePendingImage()
                }
            }
        }
    }

    /**
     * Releases only the beep player; camera release comes through surfaceDestroyed.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28518,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // The completion listener is cleared before release so it cannot act on a released player.
        beepPlayer?.setOnCompletionListener(null)
        beepPlayer?.release()
    }

    /**
     * Prepares the beep only in normal ringer mode; in silent or vibrate mode beepPlayer stays
     * null and scans only vibrate.
     */
    private fun initBeepSound() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28526,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return

        var audioManager: AudioManager

        // If the audio service lookup fails, the error is logged and the beep is skipped entirely.
        try {
            audioManager =
                view.hostActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        } catch (t: Throwable) {
            Logger.w("QRCodeScanner -> initBeepSound getAudioManager error", t)
            return
        }

        if (audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL) return
        // An existing player is kept, so calling attach again does not create a second one.
        if (beepPlayer != null) return
        // Volume keys on this screen then adjust the music stream, the same stream the beep plays
        // on.
        view.hostActivity.volumeControlStream = AudioManager.STREAM_MUSIC
        beepPlayer = try {
            MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Rewinds after each play so the next start plays the beep from the beginning.
                setOnCompletionListener { mediaPlayer ->
                    if (PatchProxy.proxy(
                            arrayOf<Any>(mediaPlayer),
                            null,
                            changeQuickRedirect,
                            true,
                            28528,
                            arrayOf<Class<*>>(MediaPlayer::class.java),
                            Void.TYPE
                        ).isSupported
                    ) return@setOnCompletionListener
                    mediaPlayer.seekTo(0)
                }
                // Both channels are set to one tenth of full volume.
                setVolume(0.1f, 0.1f)
                // The raw resource is read through a descriptor with an offset and length because
                // it lives inside the package file. The descriptor is closed after setDataSource,
                // and prepare then runs synchronously.
                val fileDescriptor =
                    view.hostActivity.resources.openRawResourceFd(R.raw.scanner_beep)
                setDataSource(
                    fileDescriptor.fileDescriptor,
                    fileDescriptor.startOffset,
                    fileDescriptor.length
                )
                fileDescriptor.close()
                prepare()
            }
        } catch (t: Throwable) {
            // Any setup failure is logged and leaves beepPlayer null.
            Logger.w("QRCodeScanner -> initBeepSound initMediaPlayer error", t)
            null
        }
    }

    /**
     * Without camera permission, a manager and handler are still built but no driver is opened, so
     * gallery decoding still has a handler. With permission, the driver is opened on the surface,
     * oriented, and the screen is kept on. An open failure is logged and shown in a dialog.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder) {
        if (PatchProxy.proxy(
                arrayOf<Any>(surfaceHolder),
                this,
                changeQuickRedirect,
                false,
                28520,
                arrayOf<Class<*>>(SurfaceHolder::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Uses the same scene as the camera request, so the permission check matches what was
        // asked for.
        val usageScene = buildUsageScene(cameraPermissionConf)
        val cameraGranted =
            ZZPrivacyPermission.INSTANCE.hasPermission(view.hostActivity, usageScene.sceneId, Manifest.permission.CAMERA)
        // In this branch the driver is never opened, so no camera is held while access is missing.
        if (!cameraGranted) {
            releaseCamera()
            cameraManager = CameraManager.create(view.hostActivity, captureCallback)
            captureHandler = CaptureActivityHandler(captureCallback, null, "utf-8", cameraManager)
        } else {
            try {
                // Any earlier camera is released before the new one opens, so two drivers are
                // never open at once.
                releaseCamera()
                cameraManager = CameraManager.create(view.hostActivity, captureCallback).apply {
                    openDriver(surfaceHolder)
                    // The preview is left stopped at this point; resume is one caller that starts
                    // it again.
                    stopPreview()
                    adjustOrientation(view.hostActivity)
                }
                captureHandler = CaptureActivityHandler(captureCallback, null, "utf-8", cameraManager)
                // WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                view.hostActivity.window.addFlags(128)
            } catch (t: Throwable) {
                // After the error is logged, a dialog with one dismissing button tells the user
                // the camera could not start.
                Logger.w("QRCodeScanner -> initCamera error", t)
                CommonDialog.newInstance(
                    view.hostActivity.getString(
                        R.string.scanner_qrcode_init_camera_error
                    ),
                    view.hostActivity.getString(
                        R.string.scanner_qrcode_init_camera_error_tips
                    ),
                    view.hostActivity.getString(
                        R.string.scanner_qrcode_init_camera_error_ok
                    ),
                    false,
                    17
                ) { dialog -> dialog.dismiss() }
                    .show(
                        view.hostActivity.supportFragmentManager,
                        "scanner_qrcode_init_camera_error"
                    )
            }
        }
        // Reports the permission state, not whether the camera opened, so the view hears true even
        // when initCamera failed after permission was granted.
        view.onCameraPermissionResult(cameraGranted)
    }

    /**
     * Posts the stored path to the capture handler as a decode-image message and clears it; with
     * no handler, nothing is posted and the path stays stored.
     */
    private fun decodePendingImage() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28522,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // isEmpty is true for both null and an empty path, so neither is ever posted.
        if (!TextUtils.isEmpty(pendingImagePath)) {
            captureHandler?.let { handler ->
                decodingImage = true
                handler.obtainMessage(R.id.decode_img, pendingImagePath)
                    .sendToTarget()
                pendingImagePath = null
            }
        }
    }

    /**
     * Plays the beep if a player exists and vibrates for 200 ms if the vibrator service is
     * available; any exception is logged, so a failure here does not stop the scan result from
     * reaching the view.
     */
    private fun playBeepSoundAndVibrate() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                28525,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        try {
            beepPlayer?.start()
            (view.hostActivity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                ?.vibrate(200)
        } catch (t: Throwable) {
            Logger.w("QRCodeScanner -> playBeepSoundAndVibrate error", t)
        }
    }

    /**
     * Requests one permission with its display text under a usage scene; the result reaches the
     * Kotlin callback through PermissionCallback.
     */
    private fun requestPermission(
        scene: UsageScene,
        permissionName: String,
        permission: String,
        callback: (Boolean) -> Unit
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(scene, permissionName, permission, callback),
                this,
                changeQuickRedirect,
                false,
                28523,
                arrayOf<Class<*>>(
                    UsageScene::class.java,
                    String::class.java,
                    String::class.java,
                    Function1::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // If the host is finishing or destroyed, no request is made and the callback never runs,
        // so neither camera setup nor the image picker follows.
        if (view.hostActivity.isFinishing || view.hostActivity.isDestroyed) return
        val params =
            RequestParams.create()
                .setUsageScene(scene)
                .addPermission(
                    PermissionDescriptor(
                        permission,
                        permissionName
                    )
                )
        val permissionClient = PrivacyPermissionManager.permission()
        permissionClient.requestPermission(
            view.hostActivity,
            params,
            PermissionCallback(callback)
        )
    }

    /**
     * Returns DEFAULT when usage scenes are disabled; otherwise builds a scene from the
     * configuration, turning a null id or description into "".
     */
    private fun buildUsageScene(conf: QRCodeScanner.PermissionConf): UsageScene {
        val result = PatchProxy.proxy(
            arrayOf<Any>(conf),
            this,
            changeQuickRedirect,
            false,
            28524,
            arrayOf<Class<*>>(QRCodeScanner.PermissionConf::class.java),
            UsageScene::class.java
        )
        if (result.isSupported) {
            return result.result as UsageScene
        }
        return if (!PrivacyPermissionManager.isUsageSceneEnabled()) {
            UsageScene.DEFAULT
        } else UsageScene(conf.sceneId ?: "", conf.sceneDesc ?: "")
    }

    /**
     * Adapts the library's result callback to a Kotlin (Boolean) -> Unit. onResult casts the
     * result to Boolean, so a non-Boolean result throws ClassCastException.
     */
    class PermissionCallback(
        private val callback: (Boolean) -> Unit
    ) : PermissionResultCallback {
        override fun onResult(result: Any) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(result),
                    this,
                    changeQuickRedirect,
                    false,
                    28554,
                    arrayOf<Class<*>>(Any::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            dispatchResult(result as Boolean)
        }

        fun dispatchResult(granted: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(granted),
                    this,
                    changeQuickRedirect,
                    false,
                    28553,
                    arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!),
                    Void.TYPE
                ).isSupported
            ) return
            callback(granted)
        }
    }

    /**
     * Nested classes resolve changeQuickRedirect to this single static field, so one value serves
     * every guard in the file.
     */
    companion object {
        // Robust hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
