/*
 * Sends upload and EXIF-normalization outcomes to the APM log under the "zzimage" category as
 * alternating key/value string pairs. Failures go through reportErrorParams and successes through
 * reportInfoParams. The upload reports share the scene, local path and size, network type, elapsed
 * time and caption fields.
 */
package app.image.compress.config

import android.os.SystemClock
import app.apm.ApmLog
import app.image.compress.ImageHashInfo
import app.image.compress.ImageUploadRequest
import app.util2.UtilsRegistry
import com.ralsavex.module.media.upload.base.UploadException

internal object UploadReporter {

    /**
     * A null error message is sent as an empty string, and createExifNormalizedFile passes an
     * empty scene when none is known.
     */
    fun reportExifNormalizeFail(scene: String, filePath: String, degree: Int, errorMsg: String?) {
        ApmLog.reportErrorParams(
            "zzimage", "exif_normalize_fail",
            "scene", scene,
            "localpath", filePath,
            "degree", degree.toString(),
            "errormsg", errorMsg ?: ""
        )
    }

    /**
     * 上报上传失败信息
     * @param request 上传请求
     * @param startTime 发起上传的时间戳
     * @param exception 上传错误信息
     */
    fun reportUploadFail(request: ImageUploadRequest, startTime: Long, exception: UploadException) {
        // startTime must come from SystemClock.elapsedRealtime(), because timecost subtracts it
        // from that clock: a start of 10000 reported at 12500 gives "2500". localsize is read from
        // the file when the report is sent.
        ApmLog.reportErrorParams("zzimage", "uploadfail",
            "scene", request.uploadScene,
            "localpath", request.uploadFile.absolutePath,
            "localsize", "${request.uploadFile.length()}",
            "compress", "1",
            "errorcode", exception.code,
            "errormsg", exception.message.orEmpty(),
            "network", UtilsRegistry.networkInfo.networkType().toString(),
            "timecost", "${SystemClock.elapsedRealtime() - startTime}",
            "newupload", "1",
            "jsSource", request.getCaption().orEmpty()
        )
    }

    /**
     * 上报上传成功信息
     * @param request 上传请求
     * @param hashInfo 上传结果
     * @param startTime 上传请求的时间戳
     */
    fun reportUploadSuccess(request: ImageUploadRequest, hashInfo: ImageHashInfo, startTime: Long) {
        ApmLog.reportInfoParams("zzimage", "uploadsuccess",
            "scene", request.uploadScene,
            "localpath", request.uploadFile.absolutePath,
            "localsize", "${request.uploadFile.length()}",
            "remotepath", hashInfo.url,
            "network", UtilsRegistry.networkInfo.networkType().toString(),
            "timecost", "${SystemClock.elapsedRealtime() - startTime}",
            "newupload", "1",
            "jsSource", request.getCaption().orEmpty()
        )
    }
}
