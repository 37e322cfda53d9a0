/*
 * Sends APM reports when a video upload ends: a failure goes out as an error event and a success
 * as an info event. Both record the scene, local file path and size, network type and time taken.
 * Callers must pass a startTime read from SystemClock.elapsedRealtime, because the time taken is
 * the current elapsedRealtime minus it.
 */
package app.video.upload.media

import android.os.SystemClock
import app.apm.ApmLog
import app.upload.video.VideoUploadRequest
import app.upload.video.VideoUploadResult
import app.util2.UtilsRegistry
import com.ralsavex.module.media.upload.base.UploadException
import com.ralsavex.module.media.upload.video.cos.CosUploadException

internal object UploadReporter {

    /**
     * For example, a startTime of 10000 and a failure at 13500 give a timecost of "3500"
     * milliseconds.
     */
    fun reportUploadFail(request: VideoUploadRequest, startTime: Long, exception: UploadException) {
        val params: MutableMap<String, String> = mutableMapOf(
            "scene" to request.uploadScene,
            "localpath" to request.videoFile.absolutePath,
            "localsize" to request.videoFile.length().toString(),
            "errorcode" to exception.code,
            "errormsg" to exception.message.orEmpty(),
            "network" to UtilsRegistry.networkInfo.getNetworkType().toString(),
            "timecost" to (SystemClock.elapsedRealtime() - startTime).toString(),
            "newupload" to "1",
        )
        // For a CosUploadException, the client-side error code is used if present, otherwise the
        // service-side one; when both are null no extra code entry is added.
        if (exception is CosUploadException) {
            (exception.clientException?.errorCode ?: exception.serviceException?.errorCode)?.let {
                params["tencentcode"] = "$it"
            }
        }
        ApmLog.reportError(TAG, "uploadfail", params)
    }

    /**
     * Sends the same fields as the failure report plus the remote video URL, passed as alternating
     * key and value arguments instead of a map.
     */
    fun reportUploadSuccess(request: VideoUploadRequest, result: VideoUploadResult, startTime: Long) {
        ApmLog.reportInfoParams(
            TAG,
            "uploadsuccess",
            "scene", request.uploadScene,
            "localpath", request.videoFile.absolutePath,
            "localsize", "${request.videoFile.length()}",
            "remotepath", result.videoUrl,
            "network", UtilsRegistry.networkInfo.getNetworkType().toString(),
            "timecost", "${SystemClock.elapsedRealtime() - startTime}",
            "newupload", "1",
        )
    }

    private const val TAG = "zzvideo"
}
