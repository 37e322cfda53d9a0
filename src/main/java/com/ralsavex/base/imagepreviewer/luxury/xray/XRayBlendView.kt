/*
 * Shows a decoded image that is revealed top-down by a scan value, with two frame-by-frame
 * AnimationDrawables drawn over a moving band while a scan runs. loadXRayImage and startLoad send
 * a Fresco request sized to the view. ImageSubscriber builds the composite bitmap on the
 * delivering thread and posts it to the UI thread, which keeps it only if the generation counter
 * and url still match. updateLayout derives the fitted image bounds and band geometry that onDraw,
 * computeDrawRect and invalidateRegion all read, so it reruns whenever the image or the size
 * changes. prepareAnimationResources must finish loading the drawables before startScan has any
 * effect, and clear, also run on detach, cancels the load, recycles owned bitmaps and drops the
 * animations.
 */
package com.ralsavex.base.imagepreviewer.luxury.xray

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

import com.preview.base.R

import kotlin.concurrent.thread
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Draws an X-ray image that is revealed by the scan progress, with blue and grid frame
 * animations blended over it while scanning.
 *
 * The image is loaded through Fresco, scaled to the view size and composited into an
 * "ARGB_8888" bitmap.
 */
class XRayBlendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Scale factors used by updateLayout on drawHeight or on the image width, and frame thresholds
     * used by interpolateProgress.
     */
    companion object {
        /**
         * Share of drawHeight subtracted in updateScanRange, so the reveal starts when the band
         * top sits this far above the image top.
         */
        private const val OVERLAP_SCALE = 0.7f
        /**
         * The band's top starts 0.75 × drawHeight above the image top at render progress 0.
         */
        private const val GRID_START_SCALE = 0.75f
        /**
         * At render progress 1 the band's top sits 0.65 × drawHeight above the image bottom.
         */
        private const val GRID_BOTTOM_SCALE = 0.65f
        /**
         * The band height is the padded width multiplied by this ratio.
         */
        private const val DRAW_HEIGHT_RATIO = 0.81673306f
        /**
         * Render progress is 0 up to this frame index and reaches 1 at BLEND_END_FRAME, both
         * divided by frameCount.
         */
        private const val BLEND_START_FRAME = 6
        private const val BLEND_END_FRAME = 44
        /**
         * Horizontal padding on each side of the image, as a fraction of its fitted width.
         */
        private const val SCAN_PADDING_SCALE = 0.2f
    }

    /**
     * Reveal fraction from 0 to 1 read by drawBitmapWithProgress; it is derived from the band
     * position when setProgress runs with fromAnimation, or set directly by setScanProgress.
     */
    private var scanProgress = 0f
    /**
     * Raw band progress from 0 to 1; it sets the band position through interpolateProgress and the
     * frame index through getCurrentFrame.
     */
    private var progress = 0f
    private var image: Bitmap? = null
    /**
     * True only for bitmaps delivered by the loader; replaceBitmap recycles the old image only
     * when this is set.
     */
    private var ownsImage = false
    /**
     * Held background; setBitmap and setBackgroundView recycle it when replacing it, so passing a
     * bitmap in hands it over to this view.
     */
    private var backgroundBitmap: Bitmap? = null
    /**
     * Drawn in place of backgroundBitmap when set; setBitmap clears it, and setBackgroundView
     * drops the bitmap.
     */
    private var backgroundView: XRayGridBackgroundView? = null
    
    /**
     * Callback when the image has been loaded and applied.
     */
    var onImageLoadedListener: (() -> Unit)? = null

    /**
     * The background is drawn shifted by the negatives of these offsets, and matchesBackground
     * compares them within half a pixel.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    private var blueAnimation: AnimationDrawable? = null
    private var gridAnimation: AnimationDrawable? = null
    /**
     * Draws the image through matrix into imageBounds.
     */
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true // Enable bilinear filtering for smoother scaling
    }
    /**
     * Used as the saveLayer paint for the blue layer, so that layer is SCREEN-blended onto what
     * lies below it.
     */
    private val screen = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN) }

    /**
     * Used once in createCompositeBitmap: SRC_IN replaces the colour with the fixed ARGB value
     * while keeping the source alpha, and the tinted pass is then OVERLAY-blended onto the plain
     * pass drawn before it.
     */
    private val overlay = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true // Enable bilinear filtering for smoother scaling
        colorFilter = PorterDuffColorFilter(0xB33BA2FF.toInt(), PorterDuff.Mode.SRC_IN)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
    }

    // Paint for blend mode in animation layer drawing (API 29+)
    private val blendPaint: Paint? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // On API 29+ the grid layer is composited with COLOR_DODGE through saveLayer; below that
        // this paint is null and drawGridLayer only clips.
        Paint().apply {
            blendMode = BlendMode.COLOR_DODGE
        }
    } else {
        null
    }

    /**
     * Built on the loader thread and applied on the UI thread by setAnimations; frameCount and
     * durationMs are the larger of the two drawables' values, each at least 1.
     */
    data class LoadedAnimationResources(
        val blueDrawable: AnimationDrawable,
        val gridDrawable: AnimationDrawable,
        val frameCount: Int,
        val durationMs: Long
    )

    /**
     * Carries the generation, url and target size of one request so that a result arriving after a
     * newer load or a clear is thrown away.
     */
    private class ImageSubscriber(
        private val generation: Int,
        private val view: XRayBlendView,
        private val url: String,
        private val width: Int,
        private val height: Int
    ) : BaseDataSubscriber<CloseableReference<CloseableImage>>() {

        /**
         * Subscribed with CallerThreadExecutor, so this runs on whatever thread Fresco delivers
         * on; results that are not yet finished are skipped.
         */
        override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            if (!dataSource.isFinished) return
            val ref = dataSource.result
            // The request finished without an image: the view's reference is dropped only if it
            // still points at this source, and then the source is closed.
            if (ref == null) {
                if (view.dataSource === dataSource) {
                    view.dataSource = null
                }
                dataSource.close()
                return
            }
            try {
                // A newer startLoad or clear has changed the generation, or the url differs; the
                // finally block still releases everything.
                if (generation != view.generation || view.url != url) {
                    return
                }
                // Only CloseableBitmap results produce output; any other image kind is dropped and
                // nothing is posted.
                val image = ref.get()
                if (image is CloseableBitmap) {
                    val source = image.underlyingBitmap
                    // The composite is built off the UI thread; it is a new bitmap, so closing ref
                    // below does not affect it, and it may be null after an OutOfMemoryError.
                    val scaled = view.createScaledBitmap(source, width, height)
                    // The generation is checked again on the UI thread, because another load may
                    // have started after the check above.
                    view.post {
                        deliverBitmap(generation, view, url, scaled)
                    }
                }
            } finally {
                // Runs on the stale-return path too, so the pipeline reference and the data source
                // are always released here.
                CloseableReference.closeSafely(ref)
                if (view.dataSource === dataSource) {
                    view.dataSource = null
                }
                dataSource.close()
            }
        }

        /**
         * A failure only detaches and closes the source; the current image stays and the listener
         * is not called.
         */
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            if (view.dataSource === dataSource) {
                view.dataSource = null
            }
            dataSource.close()
        }

        /**
         * Applies the decoded bitmap if the load is still current, otherwise recycles it.
         */
        private fun deliverBitmap(generation: Int, view: XRayBlendView, url: String, bitmap: Bitmap?) {
            // Still current: imageUrl is recorded so isBitmapFor matches later, and the bitmap is
            // applied as owned so it is recycled when replaced; a null bitmap clears the image.
            if (generation == view.generation && view.url == url) {
                view.imageUrl = url
                view.applyBitmap(bitmap, true)
                view.onImageLoadedListener?.invoke()
                return
            }
            // Stale result: nothing else refers to this bitmap, so it is recycled.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Callbacks waiting for the animation load; they run on the UI thread once loading ends,
     * whether it succeeded or not.
     */
    private val pendingActions = mutableListOf<Runnable>()
    /**
     * Keeps a second loader thread from starting while one is running.
     */
    private var loadingAnimations = false

    /**
     * 60 × the frame-duration resource until the drawables load, then their longer total duration.
     */
    private var animationDurationMs: Long = 0L
    /**
     * Eases render progress between the two blend frames.
     */
    private val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    /**
     * Fit-centred rectangle of the image in view coordinates; it is empty while there is no image
     * or no size.
     */
    @JvmField
    val imageBounds = RectF()
    /**
     * Full-bitmap rectangle used to build matrix.
     */
    private val srcRect = RectF()
    /**
     * Shared instance returned by getBackgroundCaptureBounds.
     */
    private val captureBounds = RectF()
    /**
     * Scratch rectangles for invalidateRegion, reused to avoid allocating on every frame.
     */
    private val dirtyRect = Rect()
    private val tmpRect = Rect()
    private val matrix = Matrix()
    /**
     * The band top moves linearly from gridTop at render 0 to gridBottom at render 1.
     */
    private var gridTop = 0f
    private var gridBottom = 0f
    private var gridHeight = 0f
    private var overlap = 0f
    /**
     * Horizontal band edges: the image edges widened by scanPadding.
     */
    private var clipLeft = 0f
    private var clipRight = 0f
    private var drawHeight = 0f
    private var paddedWidth = 0f
    private var paddedWidthPx = 0
    private var paddingPx = 0f
    /**
     * Vertical capture range covering both the view and the band's full travel.
     */
    private var captureTop = 0f
    private var captureBottom = 0f
    /**
     * Range of render progress over which normalizeProgress maps the reveal from 0 to 1.
     */
    private var startFraction = 0f
    private var endFraction = 1f
    private var scanPadding = 0
    /**
     * Set while computeDrawRect changes bounds or frames, so the drawables' invalidate callbacks
     * do not queue another redraw from inside onDraw.
     */
    private var updatingBounds = false
    /**
     * While true, onDraw adds the background and both animation layers.
     */
    private var animating = false

    init {
        // Default duration before the drawables load, at least 1 ms; releaseAnimations restores
        // the same value.
        animationDurationMs = (resources.getInteger(R.integer.anim_frame_duration_ms) * 60L).coerceAtLeast(1L)
    }

    /**
     * Bumped by closeDataSource and again by startLoad; subscribers compare against it to detect
     * stale results.
     */
    private var generation = 0
    /**
     * URL and size of the last request; needsReload compares against them.
     */
    private var loadedUrl: String? = null
    /**
     * URL of the bitmap actually applied, set only in deliverBitmap.
     */
    private var imageUrl: String? = null
    private var loadedWidth = 0
    private var loadedHeight = 0

    private val drawRect = RectF()
    /**
     * MIN_VALUE and -1 never match real values, so after resetCachedBounds the next
     * computeDrawRect applies bounds and frames again.
     */
    private var cachedLeft = Int.MIN_VALUE
    private var cachedTop = Int.MIN_VALUE
    private var cachedRight = Int.MIN_VALUE
    private var cachedBottom = Int.MIN_VALUE
    private var cachedBlueFrame = -1
    private var cachedGridFrame = -1
    /**
     * Frame total used by interpolateProgress; it is 60 until the drawables load.
     */
    private var frameCount = 60
    /**
     * Lets a caller skip recapturing when the held bitmap is still live, the same size and at
     * offsets within half a pixel, e.g. a stored 10.2 against 10.6 differs by 0.4 and matches.
     */
    fun matchesBackground(
        width: Int,
        height: Int,
        offsetX: Float,
        offsetY: Float
    ): Boolean {
        val bitmap = backgroundBitmap ?: return false
        return !bitmap.isRecycled &&
                bitmap.width == width &&
                bitmap.height == height &&
                kotlin.math.abs(this.offsetX - offsetX) < 0.5f &&
                kotlin.math.abs(this.offsetY - offsetY) < 0.5f
    }

    /**
     * Same check for a background view, which must be the identical instance.
     */
    fun matchesBackgroundView(
        view: XRayGridBackgroundView,
        offsetX: Float,
        offsetY: Float
    ): Boolean {
        return backgroundView === view &&
                kotlin.math.abs(this.offsetX - offsetX) < 0.5f &&
                kotlin.math.abs(this.offsetY - offsetY) < 0.5f
    }

    /**
     * The url is stored before the size check, so onSizeChanged can start the load once the view
     * has a size.
     */
    fun loadXRayImage(url: String) {
        this.url = url
        if (width <= 0 || height <= 0) {
            return
        }
        // This url is already shown at a big enough size: the layout is redone and the listener is
        // called synchronously.
        if (isBitmapFor(url) && !needsReload(url, width, height)) {
            updateLayout()
            onImageLoadedListener?.invoke()
            invalidate()
            return
        }
        // The same request is still in flight and big enough, so it is left to finish.
        if (dataSource != null && url == loadedUrl && !needsReload(url, width, height)) {
            return
        }
        startLoad(url, width, height)
    }

    /**
     * closeDataSource bumps the generation and ++generation bumps it again, so every earlier
     * subscriber sees a mismatch; sizes are at least 1 px.
     */
    private fun startLoad(url: String, width: Int, height: Int) {
        closeDataSource()
        val targetWidth = width.coerceAtLeast(1)
        val targetHeight = height.coerceAtLeast(1)
        val gen = ++generation
        loadedUrl = url
        loadedWidth = targetWidth
        loadedHeight = targetHeight
        // ResizeOptions asks the pipeline to decode near the view size; createScaledBitmap then
        // fits the result within it.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(ResizeOptions(targetWidth, targetHeight))
            .build()
        val source = Fresco.getImagePipeline()
            .fetchDecodedImage(request, null)
        dataSource = source
        source.subscribe(
            ImageSubscriber(gen, this, url, targetWidth, targetHeight),
            CallerThreadExecutor.getInstance()
        )
    }

    private fun hasAnimations(): Boolean = blueAnimation != null && gridAnimation != null

    /**
     * True only for a live image whose requested url and applied url both equal url.
     */
    private fun isBitmapFor(url: String): Boolean {
        val bitmap = image ?: return false
        return !bitmap.isRecycled && url == loadedUrl && url == imageUrl
    }

    /**
     * Runs onReady at once when the drawables are loaded; otherwise queues it and starts one
     * background thread unless one is running, so later callers only queue.
     */
    fun prepareAnimationResources(onReady: Runnable?) {
        if (hasAnimations()) {
            onReady?.run()
            return
        }
        if (onReady != null) {
            pendingActions.add(onReady)
        }
        if (loadingAnimations) return
        loadingAnimations = true
        // releaseAnimations bumps this counter, so an in-flight loader's post sees a mismatch and
        // drops its result.
        val currentGen = ++animationGeneration
        val appContext = context.applicationContext ?: context
        thread(
            start = true,
            name = "xray-anim-loader-$currentGen"
        ) {
            // runCatching captures failures such as the cast in loadAnimationDrawable; on failure
            // the animations stay null, yet queued actions still run, and startScan remains a
            // no-op.
            val resources = runCatching { loadAnimationResources(appContext) }
            // setAnimations and the queued callbacks run on the UI thread.
            post {
                if (currentGen != animationGeneration) return@post
                resources.onSuccess { setAnimations(it) }
                loadingAnimations = false
                val actions = pendingActions.toList()
                pendingActions.clear()
                actions.forEach { it.run() }
            }
        }
    }

    private fun loadAnimationDrawable(context: Context, resId: Int): AnimationDrawable {
        // Throws ClassCastException if the resource is not an AnimationDrawable, which the
        // caller's runCatching absorbs.
        return ContextCompat.getDrawable(context, resId) as AnimationDrawable
    }

    private fun loadAnimationResources(context: Context): LoadedAnimationResources {
        val blue = loadAnimationDrawable(context, R.drawable.anim_blue)
        val grid = loadAnimationDrawable(context, R.drawable.anim_grid)
        // Example: blue with 50 frames and grid with 60 gives 60.
        val frameCount = maxOf(blue.numberOfFrames, grid.numberOfFrames).coerceAtLeast(1)
        val durationMs = maxOf(getTotalDuration(blue), getTotalDuration(grid)).coerceAtLeast(1L)
        return LoadedAnimationResources(
            blueDrawable = blue,
            gridDrawable = grid,
            frameCount = frameCount,
            durationMs = durationMs
        )
    }

    /**
     * Bumps animationGeneration to orphan any pending loader, detaches the callbacks and restores
     * the default frame count and duration.
     */
    private fun releaseAnimations() {
        animationGeneration += 1
        blueAnimation?.callback = null
        gridAnimation?.callback = null
        blueAnimation = null
        gridAnimation = null
        loadingAnimations = false
        pendingActions.clear()
        frameCount = 60
        animationDurationMs = (resources.getInteger(R.integer.anim_frame_duration_ms) * 60L).coerceAtLeast(1L)
        resetCachedBounds()
    }

    /**
     * The old image is recycled only if it is owned, differs from the new one and is still live;
     * borrowed bitmaps are left to their owner.
     */
    private fun replaceBitmap(bitmap: Bitmap?, owned: Boolean) {
        val current = image
        if (current !== bitmap && ownsImage && current != null && !current.isRecycled) {
            current.recycle()
        }
        image = bitmap
        ownsImage = owned
    }

    /**
     * A null or recycled input clears the image; either way the layout is recomputed so
     * imageBounds matches the new state.
     */
    private fun applyBitmap(bitmap: Bitmap?, owned: Boolean) {
        if (bitmap == null || bitmap.isRecycled) {
            replaceBitmap(null, false)
            updateLayout()
            invalidate()
            return
        }
        replaceBitmap(bitmap, owned)
        updateLayout()
        invalidate()
    }

    /**
     * Reloads when there is no image, the url differs, or the view has grown past the requested
     * size; e.g. a load at 1080×1920 followed by a size of 1080×2000 reloads, while shrinking
     * never does.
     */
    private fun needsReload(url: String, width: Int, height: Int): Boolean {
        if (image == null) return true
        if (url != loadedUrl) return true
        return width > loadedWidth || height > loadedHeight
    }

    /**
     * No-op while already scanning or before the drawables load; it invalidates the band at the
     * current progress.
     */
    fun startScan() {
        if (animating) return
        if (!hasAnimations()) return
        animating = true
        resetCachedBounds()
        invalidateRegion(progress, progress, now = false, anim = true)
    }

    fun stopScan() {
        finishScan()
    }

    /**
     * Invalidates the last band area with now=true after animating is cleared, so that area is
     * redrawn without the overlay.
     */
    fun finishScan() {
        if (!animating) return
        val current = progress
        animating = false
        invalidateRegion(current, current, now = true, anim = false)
    }

    /**
     * Computes the drawing rect for the current progress.
     * Returns null if there is nothing to draw.
     */
    private fun computeDrawRect(): RectF? {
        // Positions the band from interpolated progress and pushes integer bounds and frame
        // indices to the drawables only when they change.
        val blue = blueAnimation ?: return null
        val grid = gridAnimation ?: return null
        val render = interpolateProgress(progress)

        val top = gridTop + gridHeight * render
        val left = clipLeft
        val right = clipRight
        val bottom = top + drawHeight

        // Rounds outward so the drawable bounds cover the float band.
        val newLeft = floor(left).toInt()
        val newRight = ceil(right).toInt()
        val newTop = floor(top).toInt()
        val newBottom = ceil(bottom).toInt()

        // Get current frames for each layer
        val blueFrame = getCurrentFrame(blue)
        val gridFrame = getCurrentFrame(grid)

        val boundsChanged = newLeft != cachedLeft || newTop != cachedTop ||
            newRight != cachedRight || newBottom != cachedBottom
        val blueFrameChanged = blueFrame != cachedBlueFrame
        val gridFrameChanged = gridFrame != cachedGridFrame

        // Changing bounds or the frame can trigger invalidateDrawable; updatingBounds keeps those
        // calls quiet.
        if (boundsChanged || blueFrameChanged || gridFrameChanged) {
            updatingBounds = true
            try {
                if (boundsChanged) {
                    blue.setBounds(newLeft, newTop, newRight, newBottom)
                    grid.setBounds(newLeft, newTop, newRight, newBottom)
                    cachedLeft = newLeft
                    cachedTop = newTop
                    cachedRight = newRight
                    cachedBottom = newBottom
                }
                if (blueFrameChanged) {
                    blue.selectDrawable(blueFrame)
                    cachedBlueFrame = blueFrame
                }
                if (gridFrameChanged) {
                    grid.selectDrawable(gridFrame)
                    cachedGridFrame = gridFrame
                }
            } finally {
                updatingBounds = false
            }
        }

        // Nothing to draw for an empty rect
        if (right <= left || bottom <= top) return null

        // Set drawRect for clipping
        drawRect.set(left, top, right, bottom)
        return drawRect
    }

    /**
     * Forces the next computeDrawRect to reapply bounds and frames; it is called whenever the
     * drawables, geometry or progress reset.
     */
    private fun resetCachedBounds() {
        cachedLeft = Int.MIN_VALUE
        cachedTop = Int.MIN_VALUE
        cachedRight = Int.MIN_VALUE
        cachedBottom = Int.MIN_VALUE
        cachedBlueFrame = -1
        cachedGridFrame = -1
    }

    /**
     * Draws the source stretched to the target twice, the second pass through the overlay paint.
     */
    private fun createCompositeBitmap(source: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        val compositeRect = Rect(0, 0, targetWidth, targetHeight)
        canvas.drawBitmap(source, null, compositeRect, null)
        canvas.drawBitmap(source, null, compositeRect, overlay)
        return target
    }

    /**
     * Fits within the target without upscaling; if the composite cannot be built because of
     * IllegalArgumentException, an unscaled ARGB_8888 copy is used, and an OutOfMemoryError yields
     * null.
     */
    private fun createScaledBitmap(source: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap? {
        val sizes = computeScaledSize(source.width, source.height, targetWidth, targetHeight)
        val width = sizes?.first ?: source.width
        val height = sizes?.second ?: source.height
        return try {
            try {
                createCompositeBitmap(source, width, height)
            } catch (e: IllegalArgumentException) {
                source.copy(Bitmap.Config.ARGB_8888, false)
            }
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /**
     * Example: a 2000×1000 source into 1000×1000 gives scale min(0.5, 1) = 0.5, so 1000×500; a
     * source already smaller keeps its size; any non-positive input gives null.
     */
    private fun computeScaledSize(
        srcWidth: Int,
        srcHeight: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Pair<Int, Int>? {
        if (targetWidth <= 0 || targetHeight <= 0 || srcWidth <= 0 || srcHeight <= 0) return null
        val scale = minOf(
            targetWidth.toFloat() / srcWidth.toFloat(),
            targetHeight.toFloat() / srcHeight.toFloat()
        )
        if (scale >= 1f) return srcWidth to srcHeight
        val width = (srcWidth * scale).roundToInt().coerceAtLeast(1)
        val height = (srcHeight * scale).roundToInt().coerceAtLeast(1)
        return width to height
    }

    /**
     * The in-flight request; the subscriber clears this on finishing only if it still refers to
     * the same source.
     */
    private var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
    /**
     * URL most recently passed to loadXRayImage, kept so onSizeChanged can load it later.
     */
    private var url: String? = null
    private var animationGeneration = 0

    /**
     * Bumping generation makes callbacks from the closed source stale.
     */
    private fun closeDataSource() {
        dataSource?.close()
        dataSource = null
        generation += 1
    }

    /**
     * Cancels the load first, then releases the bitmaps, animations and scan state; updateLayout
     * with no image empties imageBounds.
     */
    fun clear() {
        closeDataSource()
        replaceBitmap(null, false)
        setBitmap(null)
        releaseAnimations()
        url = null
        loadedUrl = null
        loadedWidth = 0
        loadedHeight = 0
        resetScan()
        updateLayout()
        invalidate()
    }

    /**
     * Takes ownership: a different, still-live previous bitmap is recycled, and any background
     * view is dropped.
     */
    fun setBitmap(bitmap: Bitmap?, offsetX: Float = 0f, offsetY: Float = 0f) {
        if (backgroundBitmap !== bitmap && backgroundBitmap != null && !backgroundBitmap!!.isRecycled) {
            backgroundBitmap!!.recycle()
        }
        backgroundBitmap = bitmap
        backgroundView = null
        this.offsetX = offsetX
        this.offsetY = offsetY
        invalidate()
    }

    /**
     * Recycles any held background bitmap and switches to drawing the view.
     */
    fun setBackgroundView(view: XRayGridBackgroundView?, offsetX: Float, offsetY: Float) {
        if (backgroundBitmap != null && !backgroundBitmap!!.isRecycled) {
            backgroundBitmap!!.recycle()
        }
        backgroundBitmap = null
        backgroundView = view
        this.offsetX = offsetX
        this.offsetY = offsetY
        invalidate()
    }

    /**
     * Returns only the band to 0; scanProgress is kept.
     */
    fun resetProgress() {
        val prev = progress
        if (prev == 0f) return
        progress = 0f
        resetCachedBounds()
        invalidateRegion(prev, 0f, now = animating, anim = animating)
    }

    /**
     * With fromAnimation, scanProgress follows the band through
     * normalizeProgress(interpolateProgress(next)); otherwise only the band moves.
     */
    fun setProgress(progress: Float, fromAnimation: Boolean = true) {
        val next = progress.coerceIn(0f, 1f)
        val renderNext = if (fromAnimation) interpolateProgress(next) else null
        val normalizedNext = renderNext?.let { normalizeProgress(it) } ?: scanProgress
        val prev = this.progress
        // Nothing changed, so there is no redraw.
        if (prev == next && (!fromAnimation || scanProgress == normalizedNext)) return
        this.progress = next
        if (fromAnimation) {
            scanProgress = normalizedNext
        }
        invalidateRegion(prev, next, now = animating, anim = animating)
    }

    fun getScanProgress(): Float = scanProgress

    fun getAnimationDurationMs(): Long = animationDurationMs

    /**
     * Spans from -scanPadding to width + scanPadding horizontally and captureTop to captureBottom
     * vertically; the returned instance is shared and overwritten by the next call.
     */
    fun getBackgroundCaptureBounds(): RectF? {
        if (imageBounds.isEmpty || width <= 0 || height <= 0) return null
        captureBounds.set(
            -paddingPx,
            captureTop,
            width + paddingPx,
            captureBottom
        )
        return captureBounds
    }

    /**
     * Sets the reveal directly without moving the band; the image rectangle is always invalidated.
     */
    fun setScanProgress(progress: Float) {
        val value = progress.coerceIn(0f, 1f)
        if (scanProgress == value) return
        scanProgress = value
        invalidateRegion(this.progress, this.progress, now = animating, anim = animating)
    }

    /**
     * Perform interpolation on [frameCount] frames to calculate the drawing progress.
     * The progress for the first [BLEND_START_FRAME] frames is 0, and it stops at the [BLEND_END_FRAME] frame.
     */
    private fun interpolateProgress(progress: Float): Float {
        // Example with 60 frames: start 0.1, end ≈0.733, so progress 0.5 gives t ≈0.632, which the
        // accelerate-decelerate curve maps to ≈0.70.
        val frames = frameCount.toFloat()
        val start = (BLEND_START_FRAME / frames).coerceIn(0f, 1f)
        val end = (BLEND_END_FRAME.coerceIn(7, frameCount) / frames).coerceIn(0f, 1f)
        return when {
            end <= start -> 0f
            progress <= start -> 0f
            progress >= end -> 1f
            else -> interpolator.getInterpolation(((progress - start) / (end - start)).coerceIn(0f, 1f))
        }
    }

    /**
     * Normalize progress for scanning effect.
     */
    private fun normalizeProgress(renderProgress: Float): Float {
        // Linear remap, e.g. start 0.2, end 0.8 and render 0.35 give 0.25.
        return if (endFraction <= startFraction) {
            0f
        } else if (renderProgress <= startFraction) {
            0f
        } else if (renderProgress >= endFraction) {
            1f
        } else {
            ((renderProgress - startFraction) / (endFraction - startFraction))
        }
    }

    /**
     * Invalidate only the block between [start] and [end].
     */
    private fun invalidateRegion(start: Float, end: Float, now: Boolean, anim: Boolean) {
        // Without a size there is no geometry, so the whole view is invalidated.
        if (width <= 0 || height <= 0) {
            postInvalidateOnAnimation()
            return
        }
        dirtyRect.setEmpty()
        // The image rectangle is always included, since the reveal changes inside it.
        unionImageRect(dirtyRect, imageBounds)
        // now adds the band at start and anim the band at end; callers pass animating for both, so
        // when idle only the image is redrawn.
        if (now) {
            unionRectAt(dirtyRect, start)
        }
        if (anim) {
            unionRectAt(dirtyRect, end)
        }
        if (dirtyRect.isEmpty) {
            postInvalidateOnAnimation()
            return
        }
        // Widened by 2 px and clamped to the view so the rounded and antialiased edges are
        // included.
        postInvalidateOnAnimation(
            (dirtyRect.left - 2).coerceAtLeast(0),
            (dirtyRect.top - 2).coerceAtLeast(0),
            (dirtyRect.right + 2).coerceAtMost(width),
            (dirtyRect.bottom + 2).coerceAtMost(height)
        )
    }

    /**
     * Merges the band rectangle at progress into rect, skipping an empty band.
     */
    private fun unionRectAt(rect: Rect, progress: Float) {
        if (!computeVisibleRect(progress, tmpRect)) return
        if (rect.isEmpty) {
            rect.set(tmpRect)
        } else {
            rect.union(tmpRect)
        }
    }

    /**
     * Rounds the image bounds outward, clips them to the view and merges them into rect.
     */
    private fun unionImageRect(rect: Rect, bounds: RectF) {
        if (bounds.isEmpty) return
        tmpRect.set(
            floor(bounds.left).toInt(),
            floor(bounds.top).toInt(),
            ceil(bounds.right).toInt(),
            ceil(bounds.bottom).toInt()
        )
        tmpRect.intersect(0, 0, width, height)
        if (tmpRect.isEmpty) return
        if (rect.isEmpty) {
            rect.set(tmpRect)
        } else {
            rect.union(tmpRect)
        }
    }

    /**
     * Same band geometry as computeDrawRect, clipped to the view and without touching the
     * drawables.
     */
    private fun computeVisibleRect(progress: Float, out: Rect): Boolean {
        if (clipRight <= clipLeft || drawHeight <= 0f) {
            out.setEmpty()
            return false
        }
        val render = interpolateProgress(progress)
        val top = gridTop + gridHeight * render
        val bottom = top + drawHeight
        if (clipRight <= clipLeft || bottom <= top) {
            out.setEmpty()
            return false
        }
        out.set(
            floor(clipLeft).toInt(),
            floor(top).toInt(),
            ceil(clipRight).toInt(),
            ceil(bottom).toInt()
        )
        out.intersect(0, 0, width, height)
        return !out.isEmpty
    }

    /**
     * Sets this view as callback, so frame invalidations reach invalidateDrawable and pass
     * verifyDrawable; the old drawables are detached first.
     */
    private fun setAnimations(resources: LoadedAnimationResources) {
        blueAnimation?.callback = null
        gridAnimation?.callback = null
        resources.blueDrawable.callback = this
        resources.gridDrawable.callback = this
        blueAnimation = resources.blueDrawable
        gridAnimation = resources.gridDrawable
        frameCount = resources.frameCount
        animationDurationMs = resources.durationMs
        resetCachedBounds()
    }

    /**
     * Sums the per-frame durations in milliseconds.
     */
    private fun getTotalDuration(drawable: AnimationDrawable): Long {
        var total = 0L
        for (i in 0 until drawable.numberOfFrames) {
            total += drawable.getDuration(i)
        }
        return total
    }

    /**
     * Get the current frame index for an AnimationDrawable based on [progress].
     */
    private fun getCurrentFrame(drawable: AnimationDrawable): Int {
        // Uses raw progress and the drawable's own frame count, e.g. 0.5 with 40 frames gives 20,
        // and 1.0 is clamped to 39.
        val frameCount = drawable.numberOfFrames.coerceAtLeast(1)
        return (progress * frameCount).toInt().coerceIn(0, frameCount - 1)
    }

    /**
     * Zeroes both progress values and stops the scan; the old band is invalidated only if it was
     * being drawn.
     */
    private fun resetScan() {
        val prev = progress
        val wasAnimating = animating
        scanProgress = 0f
        progress = 0f
        animating = false
        resetCachedBounds()
        invalidateRegion(prev, 0f, now = wasAnimating, anim = false)
    }


    /**
     * Update layout bounds and precompute drawing geometry.
     */
    private fun updateLayout() {
        // Fit-centres the image; e.g. a 1000×500 bitmap in a 1080×1920 view scales by 1.08 to
        // 1080×540 at top 690, giving scanPadding 216, drawHeight 1234, gridTop -235.5 and
        // gridBottom ≈427.9.
        val bitmap = image
        if (bitmap == null || bitmap.isRecycled || width == 0 || height == 0) {
            imageBounds.setEmpty()
            return
        }

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val intrinsicWidth = bitmap.width.toFloat()
        val intrinsicHeight = bitmap.height.toFloat()
        val scale = min(viewWidth / intrinsicWidth, viewHeight / intrinsicHeight)
        val scaledWidth = intrinsicWidth * scale
        val scaledHeight = intrinsicHeight * scale
        val left = (viewWidth - scaledWidth) / 2f
        val top = (viewHeight - scaledHeight) / 2f
        imageBounds.set(left, top, left + scaledWidth, top + scaledHeight)

        srcRect.set(0f, 0f, intrinsicWidth, intrinsicHeight)
        matrix.setRectToRect(srcRect, imageBounds, Matrix.ScaleToFit.FILL)

        scanPadding = (imageBounds.width() * SCAN_PADDING_SCALE).coerceAtLeast(0f).toInt()
        paddedWidth = imageBounds.width() + scanPadding * 2
        paddedWidthPx = (paddedWidth * DRAW_HEIGHT_RATIO).toInt()

        drawHeight = paddedWidthPx.toFloat()
        gridTop = imageBounds.top - drawHeight * GRID_START_SCALE
        gridBottom = imageBounds.bottom - drawHeight * GRID_BOTTOM_SCALE
        gridHeight = gridBottom - gridTop
        overlap = drawHeight * OVERLAP_SCALE
        clipLeft = imageBounds.left - scanPadding
        clipRight = imageBounds.right + scanPadding
        paddingPx = scanPadding.toFloat()
        captureTop = minOf(0f, gridTop)
        captureBottom = max(viewHeight, gridBottom + drawHeight)
        updateScanRange()
        resetCachedBounds()
    }

    /**
     * The reveal is 0 when the band top is overlap above the image top and 1 when it is overlap
     * above the image bottom; the example above gives ≈0.093 and ≈0.907. A non-positive gridHeight
     * falls back to 0 and 1.
     */
    private fun updateScanRange() {
        if (gridHeight <= 0f) {
            startFraction = 0f
            endFraction = 1f
            return
        }
        startFraction = ((imageBounds.top - gridTop - overlap) / gridHeight).coerceIn(0f, 1f)
        endFraction = ((imageBounds.bottom - gridTop - overlap) / gridHeight).coerceIn(0f, 1f)
    }


    /**
     * Re-lays out, then starts a load only when the view has grown or the url differs; this is
     * also where a load deferred by a zero size begins.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
        if (w > 0 && h > 0) {
            val currentUrl = url
            if (currentUrl != null && needsReload(currentUrl, w, h)) {
                startLoad(currentUrl, w, h)
            }
        }
    }

    /**
     * Draw order: background while scanning, then the revealed image, then the grid and blue
     * layers inside the band; nothing is drawn without an image or bounds.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = image ?: return
        if (imageBounds.isEmpty) return

        if (animating) {
            drawBackground(canvas)
        }
        drawBitmapWithProgress(canvas, bitmap)

        if (!animating) return
        val drawRect = computeDrawRect() ?: return

        drawGridLayer(canvas, drawRect)
        drawBlueLayer(canvas, drawRect)
    }

    /**
     * Uses a COLOR_DODGE layer when blendPaint exists, otherwise a plain clip; the fallback count
     * 0 is unused because restore is called instead.
     */
    private fun drawGridLayer(canvas: Canvas, drawRect: RectF) {
        if (!animating) return // Don't draw grid layer when not animating
        val grid = gridAnimation ?: return

        val layer = blendPaint?.let { canvas.saveLayer(drawRect, it) }
            ?: run {
                canvas.save()
                canvas.clipRect(drawRect)
                0
            }
        grid.draw(canvas)
        if (blendPaint != null) {
            canvas.restoreToCount(layer)
        } else {
            canvas.restore()
        }
    }

    /**
     * The background view takes precedence over the bitmap; both are drawn shifted by the negative
     * offsets.
     */
    private fun drawBackground(canvas: Canvas) {
        backgroundView?.let {
            val count = canvas.save()
            canvas.translate(-offsetX, -offsetY)
            it.draw(canvas)
            canvas.restoreToCount(count)
            return
        }
        val background = backgroundBitmap ?: return
        canvas.drawBitmap(background, -offsetX, -offsetY, null)
    }

    /**
     * Draws the blue frame in a SCREEN-blended layer bounded to the band.
     */
    private fun drawBlueLayer(canvas: Canvas, drawRect: RectF) {
        if (!animating) return
        val blue = blueAnimation ?: return
        val saveCount = canvas.saveLayer(drawRect, screen)
        blue.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    /**
     * Draws the base bitmap with top-down reveal based on [scanProgress].
     * When [scanProgress] is 0, nothing is drawn (completely hidden).
     * When [scanProgress] is 1, the full image is drawn.
     */
    private fun drawBitmapWithProgress(canvas: Canvas, bitmap: Bitmap) {
        // The clip's bottom edge moves down with the value, e.g. top 690, height 540 and 0.25 clip
        // at 825.
        if (scanProgress <= 0f) return

        if (scanProgress >= 1f) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint)
            return
        }

        canvas.save()
        val top = imageBounds.top + imageBounds.height() * scanProgress
        canvas.clipRect(imageBounds.left, imageBounds.top, imageBounds.right, top)
        canvas.drawBitmap(bitmap, matrix, bitmapPaint)
        canvas.restore()
    }

    /**
     * Accepts the two animation drawables so their invalidations are routed through this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean =
        who == blueAnimation || who == gridAnimation || super.verifyDrawable(who)

    /**
     * Other drawables use the default path; for these two, redraws are suppressed while
     * computeDrawRect updates them and otherwise limited to the band region.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        if (drawable != blueAnimation && drawable != gridAnimation) {
            super.invalidateDrawable(drawable)
            return
        }
        if (updatingBounds) return
        invalidateRegion(progress, progress, now = animating, anim = animating)
    }

    /**
     * clear drops the image, background and animations, so after reattaching, loadXRayImage and
     * prepareAnimationResources must be called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clear()
    }

}
