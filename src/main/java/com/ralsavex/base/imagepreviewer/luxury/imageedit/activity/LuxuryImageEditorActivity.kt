/*
 * Loads a list of image paths or URLs into a pager of editor views and lets the user undo, redo,
 * rotate and recolour boxes on each page, then returns the saved files. Loading runs on the IO
 * dispatcher: each source is resolved to a local file, decoded upright from its EXIF orientation,
 * and failed sources are dropped before the pager and thumbnail strip are filled on the main
 * thread. The pager adapter carries the shared colour state, and its listeners feed back into the
 * undo/redo buttons, the thumbnail marks and a bottom colour-picker dialog. The border colour can
 * be switched automatically once, unless the user has already picked one. Tapping done saves the
 * pages off the main thread and finishes with a result.
 */
package com.ralsavex.base.imagepreviewer.luxury.imageedit.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.R
import com.ralsavex.base.imagepreviewer.luxury.imageedit.LuxuryEditImageInput
import com.ralsavex.base.imagepreviewer.luxury.imageedit.LuxuryEditImageOutput
import com.ralsavex.base.imagepreviewer.luxury.imageedit.adapter.LuxuryImageEditorPagerAdapter
import com.ralsavex.base.imagepreviewer.luxury.imageedit.adapter.LuxuryImageListAdapter
import com.ralsavex.base.imagepreviewer.luxury.imageedit.view.LuxuryImageEditorView
import com.ralsavex.module.subsamplingscaleimageview.download.ImageDownloadManager
import com.ralsavex.uilib.util.FrescoImageUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Editor for the images passed in "luxury_edit_image_input". It returns a LuxuryEditImageOutput
 * under "luxury_edit_image_output", holding only the pages that were saved, keyed by position,
 * with the caller's originalIndices, so the result can be shorter than the input and still map
 * back.
 */
@NBSInstrumented
class LuxuryImageEditorActivity : AppCompatActivity() {

    private lateinit var viewPager: ViewPager2
    private lateinit var recyclerView: RecyclerView
    private lateinit var nextView: TextView
    private lateinit var btnDone: TextView
    private lateinit var borderColorView: View
    private lateinit var borderClView: View
    private lateinit var loadingOverlay: View
    private lateinit var undoButton: View
    private lateinit var redoButton: View
    /**
     * Holds one editor view per loaded image. Every per-page action goes through
     * getCurrentEditorView, which looks up the pager's current item here.
     */
    internal lateinit var imagePagerAdapter: LuxuryImageEditorPagerAdapter
    private lateinit var imageListAdapter: LuxuryImageListAdapter

    /**
     * Replaced by a new dialog each time it is shown while not already showing; kept so that it
     * can be tested with isShowing and dismissed.
     */
    private var colorPickerDialog: AlertDialog? = null
    /**
     * Index into the input list, not into the filtered page list; loadImages maps it after failed
     * images are dropped.
     */
    private var initialPosition: Int = 0
    /**
     * Always sent to the adapter together with borderIsRed through setEditorState, so the two must
     * change in step.
     */
    private var highlightColor: Int = 0
    /**
     * One-shot guard: once set, later intelligent colour callbacks are ignored.
     * manualSelectionMade blocks them in the same way.
     */
    private var intelligentSwitchDone: Boolean = false
    private var manualSelectionMade: Boolean = false
    internal var inputFilePaths: List<String> = emptyList()
    /**
     * Copied unchanged into the output, so its indices refer to the caller's list and not to pager
     * positions.
     */
    private var originalIndices: List<Int> = emptyList()
    private var borderIsRed: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.luxury_activity_image_editor)

        val luxuryEditImageInput: LuxuryEditImageInput? =
            intent.getParcelableExtra("luxury_edit_image_input")

        // A missing or empty input ends the activity before any view is bound. onDestroy only
        // reads colorPickerDialog, so it does not touch the lateinit fields left unset here.
        if (luxuryEditImageInput == null || luxuryEditImageInput.filePaths.isEmpty()) {
            finish()
            return
        }

        inputFilePaths = luxuryEditImageInput.filePaths
        originalIndices = luxuryEditImageInput.originalIndices
        initialPosition = luxuryEditImageInput.initialPosition

        // initViews must come first, because the click listeners read the views and adapters it
        // assigns.
        initViews()
        initClickListeners()
        // Images are still loading at this point, so nothing changes if there is no editor view
        // for the current item yet.
        updateUndoRedoButtons() // Initial state
    }

    private fun initViews() {
        viewPager = findViewById(R.id.luxury_image_pager)
        recyclerView = findViewById(R.id.luxury_image_list)
        nextView = findViewById(R.id.luxury_btn_next)
        btnDone = findViewById(R.id.luxury_btn_done)
        borderClView = findViewById(R.id.luxury_cl_border_color)
        borderColorView = findViewById(R.id.luxury_btn_border_color)
        loadingOverlay = findViewById(R.id.luxury_loading_overlay)
        undoButton = findViewById(R.id.luxury_btn_undo)
        redoButton = findViewById(R.id.luxury_btn_redo)

        imagePagerAdapter = LuxuryImageEditorPagerAdapter()
        viewPager.adapter = imagePagerAdapter

        // Swiping is off, so pages change only through thumbnail clicks, the next button and the
        // start position set in loadImages.
        viewPager.isUserInputEnabled = false

        imagePagerAdapter.setActivityColorDecision(false)

        // 初始化编辑状态：默认红色
        highlightColor = ContextCompat.getColor(this, R.color.luxury_image_edit_red)
        borderIsRed = true
        // The default red state is handed to the adapter before any image is set.
        imagePagerAdapter.setEditorState(highlightColor, borderIsRed)

        imagePagerAdapter.setOperationStateChangeListener(object :
            LuxuryImageEditorView.OperationStateChangeListener {
            // Each edit refreshes the undo/redo alpha and marks the current thumbnail as edited.
            override fun onOperationStateChanged() {
                updateUndoRedoButtons()
                updateSelectedItem()
            }
        })

        imagePagerAdapter.setBoxSelectionListener(object :
            LuxuryImageEditorView.BoxSelectionListener {
            override fun onBoxSelected() {
                showColorPickerDialog()
            }

            override fun onBoxDeselected() {
                dismissColorPicker()
            }
        })

        // 智判突出颜色监听
        imagePagerAdapter.setIntelligentColorSwitchListener(object :
            LuxuryImageEditorView.IntelligentColorSwitchListener {
            override fun onColorSwitched(isIntelligentRed: Boolean) {
                // The switch can run at most once, and never after a manual colour choice.
                if (intelligentSwitchDone || manualSelectionMade) {
                    return
                }
                val editorView = getCurrentEditorView()
                if (editorView != null) {
                    // 选框为红色时，边框切换为黄色
                    if (editorView.isLastBoxRed()) {
                        setBorderColorIndicator(false)
                        val yellowColor =
                            ContextCompat.getColor(this@LuxuryImageEditorActivity, R.color.luxury_image_edit_yellow)
                        editorView.setBorderColor(yellowColor, false)
                        highlightColor = yellowColor
                        borderIsRed = false
                        imagePagerAdapter.setEditorState(highlightColor, borderIsRed)
                    }
                    // 否则保持原始颜色不变（什么都不做）
                }
                // Set even when there is no editor view or nothing changed, so later callbacks
                // cannot switch the colour.
                intelligentSwitchDone = true
            }
        })

        // 用户手动选择颜色监听
        imagePagerAdapter.setUserManualColorSelectionListener(object :
            LuxuryImageEditorView.UserManualColorSelectionListener {
            override fun onManualColorChanged(isRecognizedColorRed: Boolean) {
                // Setting this flag also stops any later intelligent switch from overriding the
                // user.
                manualSelectionMade = true
                // 更新编辑状态：使用识别颜色
                highlightColor = if (isRecognizedColorRed) {
                    ContextCompat.getColor(this@LuxuryImageEditorActivity, R.color.luxury_image_edit_red)
                } else {
                    ContextCompat.getColor(this@LuxuryImageEditorActivity, R.color.luxury_image_edit_yellow)
                }
                borderIsRed = isRecognizedColorRed
                imagePagerAdapter.setEditorState(highlightColor, borderIsRed)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        imageListAdapter = LuxuryImageListAdapter()
        recyclerView.adapter = imageListAdapter

        imageListAdapter.setItemClickListener { position ->
            viewPager.setCurrentItem(position, true)
        }

        // The overlay stays up and done/next stay disabled until loadImages finishes on the main
        // thread.
        setLoadingState(true)
        // loadImages does its file and network work on IO and switches to Main itself before
        // touching views.
        lifecycleScope.launch(Dispatchers.IO) { loadImages(inputFilePaths, initialPosition) }
    }

    private fun initClickListeners() {
        // Leaving this way never calls setResult, so the caller receives the activity's default
        // RESULT_CANCELED.
        findViewById<View>(R.id.luxury_btn_back).setOnClickListener { onBackPressed() }

        undoButton.setOnClickListener {
            getCurrentEditorView()?.undo()
            updateUndoRedoButtons()
        }

        redoButton.setOnClickListener {
            getCurrentEditorView()?.redo()
            updateUndoRedoButtons()
        }

        // Unlike undo and redo, rotating also marks the current thumbnail as edited.
        findViewById<View>(R.id.luxury_btn_rotate).setOnClickListener {
            getCurrentEditorView()?.rotateClockwise()
            updateSelectedItem()
            updateUndoRedoButtons()
        }

        borderClView.setOnClickListener {
            showColorPickerDialog()
        }

        btnDone.setOnClickListener {
            saveAllEditedImages()
        }

        nextView.setOnClickListener {
            val currentPosition = viewPager.currentItem
            // Example: with 3 pages, positions 0 and 1 advance to the next page, and position 2
            // shows the toast.
            if (currentPosition < imagePagerAdapter.itemCount - 1) {
                viewPager.setCurrentItem(currentPosition + 1, true)
            } else {
                Toast.makeText(this, "已经是最后一张图片", Toast.LENGTH_SHORT).show()
            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Switching pages syncs the thumbnail, the next button and the colour indicator (red
            // when there is no view) with the new page, then clears any box selection on that
            // page.
            override fun onPageSelected(position: Int) {
                imageListAdapter.setSelectedPosition(position)
                recyclerView.smoothScrollToPosition(position)
                updateNextButton(position, imagePagerAdapter.itemCount)
                val editorView = getCurrentEditorView()
                setBorderColorIndicator(editorView?.getBorderColorIsRed() ?: true)
                updateUndoRedoButtons()
                getCurrentEditorView()?.clearSelection()
            }
        })
    }

    private fun updateNextButton(current: Int, total: Int) {
        // With one page, position 0 is already the last, so next starts out disabled.
        val isDisabled = current == total - 1
        nextView.isEnabled = !isDisabled
        if (isDisabled) {
            nextView.setBackgroundResource(R.drawable.luxury_btn_white_border_disabled_bg)
            nextView.setTextColor(ContextCompat.getColor(nextView.context, R.color.luxury_image_edit_white_alpha_10))
        } else {
            nextView.setBackgroundResource(R.drawable.luxury_btn_white_border_bg)
            nextView.setTextColor(ContextCompat.getColor(nextView.context, R.color.luxury_image_edit_white))
        }
    }

    private fun updateUndoRedoButtons() {
        val editorView = getCurrentEditorView()
        if (editorView != null) {
            val canUndo = editorView.canUndo()
            val canRedo = editorView.canRedo()

            // Only the alpha changes; both buttons stay enabled and clickable whatever the
            // editor's history is.
            undoButton.alpha = if (canUndo) 1.0f else 0.2f
            redoButton.alpha = if (canRedo) 1.0f else 0.2f
        }
    }

    private fun setBorderColorIndicator(isRed: Boolean) {
        val colorResId = if (isRed) R.color.luxury_image_edit_red else R.color.luxury_image_edit_yellow
        borderColorView.setBackgroundColor(ContextCompat.getColor(borderColorView.context, colorResId))
    }

    private fun setDoneButtonState(isDisabled: Boolean) {
        btnDone.isEnabled = !isDisabled
        // Dimmed and disabled while a save is running; saveAllEditedImagesResult enables it again.
        btnDone.alpha = if (isDisabled) 0.5f else 1.0f
    }

    private fun showColorPickerDialog() {
        // Prevents stacked dialogs; once dismissed, the old dialog is replaced by a new one.
        if (colorPickerDialog != null && colorPickerDialog!!.isShowing) {
            return
        }

        colorPickerDialog = AlertDialog.Builder(this)
            .setView(R.layout.luxury_dialog_color_picker)
            .create()

        colorPickerDialog!!.setCanceledOnTouchOutside(false)

        colorPickerDialog!!.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes?.windowAnimations = R.style.luxury_bottom_dialog_animation
            // 全宽，无水平边距
            window.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes?.horizontalMargin = 0f
            // 底部弹框不影响外部 touch 事件
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes?.flags =
                (window.attributes?.flags ?: 0) or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        }

        colorPickerDialog!!.show()

        // The views are looked up after show(), once the dialog content is in place; every use is
        // null-safe in case a view is absent.
        val redButton = colorPickerDialog!!.findViewById<View>(R.id.luxury_btn_color_red)
        val yellowButton = colorPickerDialog!!.findViewById<View>(R.id.luxury_btn_color_yellow)
        val redImage = colorPickerDialog!!.findViewById<View>(R.id.luxury_red_color)
        val yellowImage = colorPickerDialog!!.findViewById<View>(R.id.luxury_yellow_color)
        val redLayout = colorPickerDialog!!.findViewById<View>(R.id.luxury_cl_btn_color_red)
        val yellowLayout = colorPickerDialog!!.findViewById<View>(R.id.luxury_cl_btn_color_yellow)

        // The initial selection follows the current page's border colour, and defaults to red when
        // there is no editor view.
        val isRed = getCurrentEditorView()?.getBorderColorIsRed() ?: true
        redButton?.isSelected = isRed
        yellowButton?.isSelected = !isRed
        updateColorPickerLayout(isRed, redImage, yellowImage)

        redLayout?.setOnClickListener {
            redButton?.isSelected = true
            yellowButton?.isSelected = false
            getCurrentEditorView()?.setBorderColor(
                ContextCompat.getColor(this, R.color.luxury_image_edit_red),
                true
            )
            setBorderColorIndicator(true)
            updateColorPickerLayout(true, redImage, yellowImage)
        }

        yellowLayout?.setOnClickListener {
            redButton?.isSelected = false
            yellowButton?.isSelected = true
            getCurrentEditorView()?.setBorderColor(
                ContextCompat.getColor(this, R.color.luxury_image_edit_yellow),
                false
            )
            setBorderColorIndicator(false)
            updateColorPickerLayout(false, redImage, yellowImage)
        }

        colorPickerDialog!!.findViewById<View>(R.id.luxury_btn_close)?.setOnClickListener {
            colorPickerDialog?.dismiss()
        }

        // 弹框关闭时清除选框
        colorPickerDialog!!.setOnDismissListener {
            getCurrentEditorView()?.clearSelection()
        }
    }

    private fun updateColorPickerLayout(isRedSelected: Boolean, redImage: View?, yellowImage: View?) {
        // Converts dp to px with rounding. For example, at density 3.0 this gives 24*3+0.5=72.5,
        // which becomes 72 px, and 28*3+0.5=84.5, which becomes 84 px.
        val unselectedSize = (24 * resources.displayMetrics.density + 0.5f).toInt()
        val selectedSize = (28 * resources.displayMetrics.density + 0.5f).toInt()

        if (!isRedSelected) {
            redImage?.apply {
                layoutParams?.width = unselectedSize
                layoutParams?.height = unselectedSize
                requestLayout()
            }
            yellowImage?.apply {
                layoutParams?.width = selectedSize
                layoutParams?.height = selectedSize
                requestLayout()
            }
        } else {
            redImage?.apply {
                layoutParams?.width = selectedSize
                layoutParams?.height = selectedSize
                requestLayout()
            }
            yellowImage?.apply {
                layoutParams?.width = unselectedSize
                layoutParams?.height = unselectedSize
                requestLayout()
            }
        }
    }

    private fun dismissColorPicker() {
        if (colorPickerDialog != null && colorPickerDialog!!.isShowing) {
            colorPickerDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before destruction so that its window does not outlive the
        // activity.
        dismissColorPicker()
        super.onDestroy()
    }

    private fun updateSelectedItem() {
        imageListAdapter.setItemMarked(viewPager.currentItem)
    }

    private fun getCurrentEditorView(): LuxuryImageEditorView? {
        // Null when pages are not loaded yet or the current page has no bound editor; callers use
        // ?. or check for null.
        return imagePagerAdapter.getEditorView(viewPager.currentItem)
    }

    /**
     * 网络图片优先取缓存，没有缓存时下载；本地路径去掉 file:// 前缀后校验文件是否存在
     */
    private suspend fun resolveLocalPath(imagePath: String): String? {
        if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://")) {
            var localPath = imagePath
            if (localPath.startsWith("file://")) {
                localPath = localPath.substring(7)
            }
            return if (File(localPath).exists()) localPath else null
        }
        // The same stripped URL serves both as the cache key and as the download URL.
        val convertedUrl = FrescoImageUtils.stripSizeParams(imagePath)
        val cacheManager = ImageDownloadManager.getInstance().cacheManager
        val cacheFile = cacheManager.getCacheFile(convertedUrl)
        // A zero-length cache file counts as missing and is downloaded again.
        if (cacheFile.exists() && cacheFile.length() > 0L) {
            return cacheFile.absolutePath
        }
        return withContext(Dispatchers.IO) {
            downloadImage(convertedUrl)
        }
    }

    /**
     * Suspends until DownloadImageCallback resumes with a path, or with null on failure.
     */
    private suspend fun downloadImage(url: String): String? = suspendCancellableCoroutine { continuation ->
        ImageDownloadManager.getInstance().download(url, DownloadImageCallback(url, continuation))
    }

    private fun setLoadingState(isLoading: Boolean) {
        loadingOverlay.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Done and next are turned on again here whatever their earlier state was.
        btnDone.isEnabled = !isLoading
        nextView.isEnabled = !isLoading
    }

    private fun loadBitmapFromPath(filePath: String): Bitmap? {
        return try {
            val file = File(filePath)
            if (!file.exists()) return null

            // The file is opened twice, once for EXIF and once for decoding, because the first
            // stream is consumed.
            val orientation = file.inputStream().use { inputStream ->
                val exif = ExifInterface(inputStream)
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }

            val bitmap = file.inputStream().use { inputStream ->
                NBSBitmapFactoryInstrumentation.decodeStream(inputStream)
            } ?: return null

            val matrix = Matrix()
            // Only the three rotation tags change the matrix; flips and any other value leave it
            // as the identity.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }

            if (!matrix.isIdentity) {
                val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // The unrotated source is recycled because only the rotated copy is returned.
                bitmap.recycle()
                rotatedBitmap
            } else {
                bitmap
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun saveAllEditedImages() {
        val totalImages = imagePagerAdapter.itemCount
        if (totalImages <= 0) {
            Toast.makeText(this, "没有可保存的图片", Toast.LENGTH_SHORT).show()
            return
        }

        // Disabled before the save starts, so repeated taps cannot launch a second save.
        setDoneButtonState(true)

        // The page count is taken now on the main thread, and the save work runs on IO.
        lifecycleScope.launch(Dispatchers.IO) {
            saveAllEditedImagesAction(totalImages)
        }
    }

    /**
     * Writes the bitmap as a JPEG into the cache subfolder and returns the new path, or null on
     * any exception.
     */
    internal fun saveEditedImage(bitmap: Bitmap, filePath: String, position: Int): String? {
        return try {
            val originalFile = File(filePath)
            val cacheDir = File(this.cacheDir, "luxury_image_edit")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            // The time and position in the name keep repeated saves of the same source apart, e.g.
            // "edit_<millis>_2_a.png".
            val newFilePath =
                File(cacheDir, "edit_${System.currentTimeMillis()}_${position}_${originalFile.name}").absolutePath

            // Always JPEG at quality 100, even though the name keeps the source file's extension.
            java.io.FileOutputStream(newFilePath).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }

            newFilePath
        } catch (e: Exception) {
            null
        } finally {
            // Recycled on success and on failure alike, so this method owns the bitmap it is
            // given. The caller must not use the result of getEditedImage() after passing it
            // here.
            bitmap.recycle()
        }
    }

    /**
     * 拦截触摸事件
     * 弹框显示时，按下图片区域即收起弹框
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        // Only a press (ACTION_DOWN) is checked, not moves or releases.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            colorPickerDialog?.let { dialog ->
                if (dialog.isShowing) {
                    val dialogRect = Rect()
                    // The pager's visible rect is in screen coordinates, as are rawX and rawY, so
                    // the two can be compared directly.
                    viewPager.getGlobalVisibleRect(dialogRect)
                    if (dialogRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        dismissColorPicker()
                    }
                }
            }
        }
        // The event is still dispatched, so the same press also reaches the editor.
        return super.dispatchTouchEvent(ev)
    }

    private suspend fun loadImages(filePaths: List<String>, startPosition: Int) {
        // Holds one entry per input, failures included, so that indices line up with filePaths
        // until the filter below.
        val images = mutableListOf<Pair<Bitmap?, String>>()

        for ((index, sourceUrl) in filePaths.withIndex()) {
            // Sources are resolved one at a time, and each download is awaited before the next
            // begins.
            val localPath = resolveLocalPath(sourceUrl)
            val resolveLog = "loadImages_resolve, index=$index, sourceUrl=$sourceUrl, localPath=$localPath"
            val bitmap = if (localPath != null) {
                loadBitmapFromPath(localPath)
            } else null
            if (bitmap == null) {
                val bitmapNullLog = "loadImages_bitmap_null, index=$index, localPath=$localPath"
            }
            // When resolving fails, the source string itself is stored as the path.
            images.add(bitmap to (localPath ?: sourceUrl))
        }

        withContext(Dispatchers.Main) {
            // Pages and thumbnails are indexed by position in this filtered list, not by input
            // index.
            val validImages = images.filter { it.first != null }.map { it.first!! to it.second }

            // If every image failed, the activity finishes without a result, so the caller sees
            // RESULT_CANCELED.
            if (validImages.isEmpty()) {
                setLoadingState(false)
                Toast.makeText(this@LuxuryImageEditorActivity, "加载图片失败", Toast.LENGTH_SHORT).show()
                finish()
                return@withContext
            }

            val doneLog = "loadImages_done, total=${filePaths.size}, valid=${validImages.size}"

            // A limit equal to the page count keeps every page's view created while the user
            // switches pages.
            viewPager.offscreenPageLimit = validImages.size
            imagePagerAdapter.setImages(validImages)
            imageListAdapter.setImagePaths(validImages.map { it.second })

            // Counts the valid images before the requested start, then clamps into the filtered list.
            val effectiveStart = images.take(startPosition.coerceAtLeast(0)).count { it.first != null }
                .coerceIn(0, validImages.size - 1)
            // Example: inputs [ok, fail, ok, ok] with start 2 count one valid image before it and
            // open page 1, which is input 2. Start 1, which failed, also gives page 1, the next
            // valid image. Start 10 with 3 valid pages is clamped to page 2.
            viewPager.setCurrentItem(effectiveStart, false)
            imageListAdapter.setSelectedPosition(effectiveStart)
            setLoadingState(false)

            updateNextButton(effectiveStart, validImages.size)
        }
    }

    /**
     * 返回编辑结果
     */
    internal fun saveAllEditedImagesResult(editedResults: Map<Int, String>) {
        setDoneButtonState(false)
        // An empty map means nothing was saved, so the result is RESULT_CANCELED instead of an
        // empty output.
        if (editedResults.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // The map keys are pager positions in the filtered list; originalIndices is passed exactly
        // as received.
        val resultIntent = Intent().apply {
            putExtra(
                "luxury_edit_image_output",
                LuxuryEditImageOutput(editedResults, originalIndices)
            )
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    companion object
}
