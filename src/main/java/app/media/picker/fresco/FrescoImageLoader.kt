/*
 * Loads an image into a plain ImageView through Fresco's pipeline, without a DraweeView. Each load
 * builds a request for a static image, sized only when both dimensions are positive. It then
 * reuses or creates a DraweeHolder stored in a view tag and swaps in a new controller. The holder
 * is attached at once if the view is already in a window. An AttachStateListener, registered once
 * per holder, forwards later attach and detach events so the holder follows the view's window
 * lifecycle.
 */
package app.media.picker.fresco

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.common.ImageLoadOptions
import com.ralsavex.module.media.store.picker.common.ImageLoader

class FrescoImageLoader : ImageLoader {

    override fun load(imageView: ImageView, options: ImageLoadOptions) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(imageView, options),
            this,
            changeQuickRedirect,
            false,
            27250,
            arrayOf(ImageView::class.java, ImageLoadOptions::class.java),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        // These decode options keep only a static frame: frames are not all decoded, no preview
        // frame is decoded, and animated sources are forced to a static image.
        val decodeOptions = ImageDecodeOptions.newBuilder()
            .setDecodeAllFrames(false)
            .setForceStaticImage(true)
            .setDecodePreviewFrame(false)
            .build()

        // Uri.EMPTY is the starting source so the builder exists even when options.uri is null; a
        // non-null uri replaces it below.
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
            .setImageDecodeOptions(decodeOptions)
            .setLocalThumbnailPreviewsEnabled(false)
        val width = options.width
        val height = options.height
        // Resizing needs both sides known and positive; for example, width 200 with height 0 or
        // null skips the resize options.
        if (width != null && height != null && width > 0 && height > 0) {
            requestBuilder.setResizeOptions(ResizeOptions(width, height))
        }
        options.uri?.let { requestBuilder.setSource(it) }
        val request = requestBuilder.build()

        // Reuse the holder cached on the view, if any
        val cachedHolder = imageView.getTag(R.id.media_store_fresco_drawee_holder) as? DraweeHolder<*>
        // Placeholder and error drawables are applied only when the holder is first built; a later
        // call with different drawables keeps the cached hierarchy.
        val holder = cachedHolder
            ?: buildHolder(imageView, options.placeholder, options.errorDrawable)

        // The holder's previous controller is passed as the old controller so the builder may
        // reuse it for the new request.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(holder.controller)
            .setAutoPlayAnimations(true)
            .setImageRequest(request)
            .build()
        holder.setController(controller)
        // The listener reacts only to attach events that come later, so a view already in a window
        // is attached here directly.
        if (ViewCompat.isAttachedToWindow(imageView)) {
            holder.onAttach()
        }
        // Only a newly built holder gets a listener; a cached holder got one on its first load, so
        // repeated loads on one view don't stack listeners.
        if (cachedHolder == null) {
            imageView.addOnAttachStateChangeListener(AttachStateListener(holder))
        }
        // The tag keeps the holder so the next load on this view finds it.
        imageView.setTag(R.id.media_store_fresco_drawee_holder, holder)
        // The view shows the holder's top-level drawable, which renders the placeholder, the image
        // or the failure drawable as the request progresses.
        imageView.setImageDrawable(holder.topLevelDrawable)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Builds a drawee hierarchy from the view's resources, the optional placeholder and
         * failure drawables, and a scale type mirrored from the ImageView, then wraps it in a new
         * DraweeHolder.
         */
        private fun buildHolder(
            imageView: ImageView,
            placeholderImage: Drawable?,
            errorImage: Drawable?
        ): DraweeHolder<*> {
            val patchRedirect = PatchProxy.proxy(
                arrayOf(imageView, placeholderImage, errorImage),
                this,
                changeQuickRedirect,
                false,
                27252,
                arrayOf(ImageView::class.java, Drawable::class.java, Drawable::class.java),
                DraweeHolder::class.java
            )
            if (patchRedirect.isSupported) {
                // A handled call returns the redirect's holder instead of building one.
                return patchRedirect.result as DraweeHolder<*>
            }
            val hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(imageView.context.resources)
            if (placeholderImage != null) {
                hierarchyBuilder.setPlaceholderImage(placeholderImage)
            }
            if (errorImage != null) {
                hierarchyBuilder.setFailureImage(errorImage)
            }
            // Maps the view's scale type to Fresco's equivalent; MATRIX or any other unlisted type
            // yields null, which leaves the builder's default scale type.
            when (imageView.scaleType) {
                ImageView.ScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
                ImageView.ScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
                ImageView.ScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
                ImageView.ScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
                ImageView.ScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
                ImageView.ScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
                ImageView.ScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
                else -> null
            }?.let {
                hierarchyBuilder.setActualImageScaleType(it)
            }
            return DraweeHolder.create(hierarchyBuilder.build(), imageView.context)
        }
    }

    /**
     * Forwards the view's window attach and detach events to the holder, so the holder is active
     * only while the view is in a window.
     */
    class AttachStateListener(private val holder: DraweeHolder<*>) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            val patchRedirect = PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                27254,
                arrayOf(View::class.java),
                Void.TYPE
            )
            if (patchRedirect.isSupported) {
                return
            }
            holder.onAttach()
        }

        override fun onViewDetachedFromWindow(v: View) {
            val patchRedirect = PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                27255,
                arrayOf(View::class.java),
                Void.TYPE
            )
            if (patchRedirect.isSupported) {
                return
            }
            holder.onDetach()
        }
    }
}
