/*
 * Shows one media file as a zoomable image page, either from a local URI or from a remote http(s)
 * URI downloaded through ImageDownloadManager with a progress wheel. Each onResume calls
 * bindImageData, which resolves the URI, swaps the view's LoadTask when the id differs, and starts
 * a local or remote load unless currentImageUri already matches. Before display, both paths pass
 * the local file through processImageIfNeededAsync, which may write a de-mirrored copy to the
 * cache dir on an IO thread. Results are applied on the main looper only if the fragment is still
 * attached and the view's task or currentImageUri still matches.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentPreviewImageBinding
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView.LoadTask
import com.ralsavex.module.subsamplingscaleimageview.download.ImageDownloadManager
import filetransfer.listener.DownloadListener2
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewImageDetailFragment : Fragment() {
    companion object Factory {
        /**
         * Lives in the companion, so the ten-minute cleanup throttle is shared by every instance
         * of this fragment in the process.
         */
        private var lastCacheCleanTime = 0L

        /**
         * A null mediaFile is stored as is; bindImageData then returns early and the page stays
         * empty.
         */
        fun newInstance(
            mediaFile: MediaFile?
        ): PreviewImageDetailFragment {
            val fragment = PreviewImageDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("media_file", mediaFile)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onResume and cleared in onPause; gates whether a finished local load is applied and
     * whether the failure toast is shown.
     */
    private var resumed: Boolean = false
    private var binding: MediaStoreFragmentPreviewImageBinding? = null
    private var mediaFile: MediaFile? = null
    /**
     * Last URI a load was started for; guards against reloading on every onResume and is cleared
     * to force the next bind to reload.
     */
    private var currentImageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above the typed getParcelable overload is used; older versions use the
        // untyped call.
        mediaFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("media_file", MediaFile::class.java)
        } else {
            arguments?.getParcelable("media_file")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentPreviewImageBinding =
            MediaStoreFragmentPreviewImageBinding.inflate(inflater, container, false)
        fragmentPreviewImageBinding.imageView.run {
            // Both the whole-image decoder and the tile region decoder use ARGB_8888.
            setBitmapDecoderFactory(
                CompatDecoderFactory(
                    SkiaImageDecoder::class.java,
                    Bitmap.Config.ARGB_8888
                )
            )
            setRegionDecoderFactory(
                CompatDecoderFactory(
                    SkiaImageRegionDecoder::class.java,
                    Bitmap.Config.ARGB_8888
                )
            )
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The view applies EXIF rotation itself, so correctImageOrientation only has to remove
            // mirroring and leave the remaining rotation in the tag.
            setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
        }
        binding = fragmentPreviewImageBinding
        // A fresh view has no image, so the next bindImageData must load even if the URI is
        // unchanged.
        currentImageUri = null
        return fragmentPreviewImageBinding.root
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        bindImageData()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Runs on every onResume and again on retry; returns early without a view or media file.
     */
    private fun bindImageData() {
        val imageView = binding?.imageView ?: return
        val mediaFile = mediaFile ?: return
        val uri = InternalCacheMgr.instance.resolveUri(mediaFile)
        var imageLoadTask = imageView.imageLoadTask
        val imageUri = uri.toString()
        // A task whose id differs means the view showed another image, so the view is recycled and
        // a new LoadTask keyed by the URI string is installed.
        if (!imageLoadTask.isSameId(imageUri)) {
            imageView.recycle()
            val loadTask = LoadTask(imageUri)
            imageLoadTask = loadTask
            imageView.imageLoadTask = loadTask
        }
        // Returning to the same page with the same URI skips the reload.
        if (currentImageUri != uri) {
            currentImageUri = uri
            // Any scheme starting with "http" (http and https) goes to the download path.
            if (uri.scheme?.startsWith("http") == true) {
                binding?.progressWheel?.visibility = View.VISIBLE
                loadRemoteImage(imageUri, imageLoadTask, imageView)
            } else {
                binding?.progressWheel?.visibility = View.GONE
                processImageIfNeededAsync(uri, binding?.root?.context) { processedUri ->
                    Handler(Looper.getMainLooper()).post {
                        // Only apply the result if this page still shows the same image and is resumed
                        if (isAdded && view != null && currentImageUri == uri && resumed) {
                            binding?.progressWheel?.visibility = View.GONE
                            imageView.setImage(ImageSource.uri(processedUri ?: uri))
                            imageLoadTask.setImageFilePath(imageUri)
                        } else if (currentImageUri == uri) {
                            currentImageUri = null
                        }
                    }
                }
            }
        }
    }

    // Removes corrected preview copies older than an hour, at most once every ten minutes
    private fun deleteStaleCache(context: Context?) {
        try {
            val now = System.currentTimeMillis()
            // For example, with the last clean at 1,000,000 ms, a call at 1,500,000 returns
            // (500,000 < 600,000) while one at 1,700,000 scans.
            if (now - lastCacheCleanTime < 10 * 60 * 1000) return
            // Updated before scanning, so a failing scan still counts toward the throttle.
            lastCacheCleanTime = now
            context?.cacheDir?.listFiles()?.forEach { file ->
                if (file.name.startsWith("preview_") && now - file.lastModified() > 60 * 60 * 1000) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadRemoteImage(
        imageUri: String,
        imageLoadTask: LoadTask,
        imageView: ZZSubsamplingScaleImageView
    ) {
        // The cache file path is recorded on the task before the download starts, and the same
        // file is read on success.
        val imageFile = ImageDownloadManager.getInstance().cacheManager.getCacheFile(imageUri)
        imageLoadTask.setImageFilePath(imageFile.absolutePath)
        val downloadListener = object : DownloadListener2() {
            override fun onTaskSuccess(model: LaunchDownloadModel) {
                // A late callback for a page that has since switched to another image is ignored.
                if (!imageView.imageLoadTask.isSameId(imageUri)) return
                val ctx = binding?.root?.context
                val localUri = Uri.fromFile(imageFile)
                processImageIfNeededAsync(localUri, ctx) { processedUri ->
                    Handler(Looper.getMainLooper()).post {
                        // Checked again after the hop to the main looper, since the page may have
                        // been detached or rebound meanwhile.
                        if (isAdded && view != null && imageView.imageLoadTask.isSameId(imageUri)) {
                            binding?.progressWheel?.visibility = View.GONE
                            // Falls back to the downloaded file when no corrected copy was made.
                            imageView.setImage(ImageSource.uri(processedUri?.path ?: imageFile.absolutePath))
                            // Status 2 is set after a successful load here; 3 marks failure.
                            imageView.imageLoadTask.setImageStatus(2)
                        }
                    }
                }
            }

            override fun onTaskProgress(model: LaunchDownloadModel) {
                if (!imageView.imageLoadTask.isSameId(imageUri)) {
                    return
                }
                // For example, sofar 512 of total 2048 gives 0.25, a 90 degree arc and "25%".
                val progress: Float =
                    model.sofar * 1.0f / model.total
                val progressAngle: Int = Math.round(360f * progress)
                val progressPercentage: Int = Math.round(progress * 100f)
                binding?.progressWheel?.let {
                    it.setProgress(progressAngle)
                    it.setText("$progressPercentage%")
                }
            }

            override fun onTaskFailed(model: LaunchDownloadModel, exception: Exception, attempt: Int) {
                if (!imageView.imageLoadTask.isSameId(imageUri)) {
                    return
                }
                binding?.progressWheel?.visibility = View.GONE
                // Shows the failure drawable and sets status 3, which lets the click listener
                // below retry.
                imageView.setImage(ImageSource.resource(R.drawable.media_store_image_failure))
                imageView.imageLoadTask.setImageStatus(3)
                // The toast appears only while this page is resumed, so off-screen pages fail
                // silently.
                if (resumed) {
                    ToastBuilder.make("图片下载失败", CroutonStyle.ALERT).show()
                }
            }
        }
        imageLoadTask.setImageDownloadListener(downloadListener)
        ImageDownloadManager.getInstance().download(imageUri, downloadListener)
        imageView.setOnImageEventListener(object :
            SubsamplingScaleImageView.OnImageEventListener {
            override fun onReady() {
                binding?.progressWheel?.visibility = View.GONE
            }

            override fun onImageLoaded() {
            }

            // A preview decode error swaps in the failure drawable, but only image load errors
            // hide the wheel without replacing the image.
            override fun onPreviewLoadError(e: Exception) {
                imageView.setImage(ImageSource.resource(R.drawable.media_store_image_failure))
                binding?.progressWheel?.visibility = View.GONE
            }

            override fun onImageLoadError(e: Exception) {
                binding?.progressWheel?.visibility = View.GONE
            }

            override fun onTileLoadError(e: Exception) {
            }

            override fun onPreviewReleased() {
            }
        })
        // Tapping a failed image retries the download
        imageView.setOnClickListener { view ->
            AutoTrackClick.autoTrackOnClick(view)
            // Clicks on any status other than 3 do nothing apart from tracking.
            if (imageView.imageLoadTask.getImageStatus() == 3) {
                ImageDownloadManager.getInstance().cancel(imageUri)
                if (imageView.imageLoadTask.isSameId(imageUri)) {
                    imageView.recycle()
                    imageView.invalidate()
                    // Clearing it defeats the guard in bindImageData so the download restarts.
                    currentImageUri = null
                    bindImageData()
                }
            }
        }
    }

    // Writes a horizontally mirrored copy of mirrored-orientation images to the cache
    // and gives it the matching non-mirrored EXIF orientation
    private fun correctImageOrientation(uri: Uri, context: Context?): Uri? {
        // Only a path-bearing local file can be corrected; any other case returns null and the
        // caller shows the original.
        val path = uri.path ?: return null
        val originFile = File(path)
        if (!originFile.exists()) return null
        val exif = ExifInterface(path)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        // Only the four mirrored orientations are handled; plain rotations and undefined values
        // return null.
        if (orientation !in listOf(
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL,
                ExifInterface.ORIENTATION_FLIP_VERTICAL,
                ExifInterface.ORIENTATION_TRANSPOSE,
                ExifInterface.ORIENTATION_TRANSVERSE
            )
        ) {
            return null
        }
        if (context == null) return null
        val cacheDir = context.cacheDir
        // The name joins the hash of the full path with the file name, so two files with the same
        // name in different folders get different copies.
        val cachedFile = File(cacheDir, "preview_${originFile.absolutePath.hashCode()}_${originFile.name}")
        // A copy at least as new as the original is reused without decoding again.
        if (cachedFile.exists() && cachedFile.lastModified() >= originFile.lastModified()) {
            return Uri.fromFile(cachedFile)
        }
        deleteStaleCache(context)
        var originalBitmap: Bitmap? = null
        var newBitmap: Bitmap? = null
        try {
            originalBitmap = BitmapFactory.decodeFile(path) ?: return null
            val matrix = Matrix()
            // Scaling x by -1 mirrors horizontally; createBitmap keeps the result at the original
            // width and height.
            matrix.postScale(-1f, 1f)
            newBitmap = Bitmap.createBitmap(
                originalBitmap,
                0, 0,
                originalBitmap.width,
                originalBitmap.height,
                matrix,
                true
            )
            // Written as JPEG at quality 100 whatever the source format.
            FileOutputStream(cachedFile).use { out ->
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            val newExif = ExifInterface(cachedFile.absolutePath)
            // Each mirrored orientation is a horizontal flip combined with a rotation, so after
            // the pixels are flipped only that rotation is left for the tag.
            if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
            } else if (orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL) {
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_180.toString())
            } else if (orientation == ExifInterface.ORIENTATION_TRANSPOSE) {
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_270.toString())
            } else if (orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            }
            newExif.saveAttributes()
            val result = Uri.fromFile(cachedFile)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            return null
        } finally {
            // Runs on every exit, including the early return when decoding yields null.
            originalBitmap?.recycle()
            newBitmap?.recycle()
        }
    }

    private fun processImageIfNeededAsync(
        uri: Uri,
        context: Context?,
        onResult: (Uri?) -> Unit
    ) {
        // Tied to the fragment lifecycle, so the work is cancelled on destroy and onResult may
        // never run.
        lifecycleScope.launch {
            try {
                val correctedUri = withContext(Dispatchers.IO) {
                    correctImageOrientation(uri, context)
                }
                // A null result means no correction was needed or it failed, and callers fall back
                // to the original URI.
                onResult(correctedUri)
            } catch (e: Exception) {
                e.printStackTrace()
                onResult(null)
            }
        }
    }
}
