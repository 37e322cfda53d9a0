/*
 * Builds an ImageUploadTask for the request, attaches whichever listeners are non-null, starts it,
 * and returns the already started task so the caller keeps a handle to it.
 */
package app.image.compress

import com.ralsavex.module.media.upload.base.UploadProgressListener
import com.ralsavex.module.media.upload.base.UploadResultListener

object ImageUploadLauncher {

    @JvmStatic
    fun launch(
        request: ImageUploadRequest,
        progressListener: UploadProgressListener?,
        resultListener: UploadResultListener<ImageUploadRequest, ImageHashInfo>?
    ): ImageUploadTask {
        return ImageUploadTask(request).apply {
            progressListener?.let { addUploadProgressListener(progressListener) }
            resultListener?.let { addUploadResultListener(resultListener) }
            start()
        }
    }
}
