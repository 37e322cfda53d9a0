/*
 * Lets the user draw red rectangle, arrow or oval shapes over an image passed in by intent, undo
 * and redo them, and hand the saved result back to the caller. onCreate runs initViews (which
 * wires the shape buttons and the seek bar), then initEditor, then initBitmap. That order matters
 * because initBitmap clicks the shape buttons and sets the seek bar, and both paths reach into
 * mPhotoEditor and mSbBrushSize. The three shape buttons share one click listener that tracks the
 * selected button and pushes a new BrushShape to PhotoEditor, while the seek bar resizes whichever
 * shape was built last. Editor callbacks keep the undo and redo buttons in step with PhotoEditor's
 * history, and saving writes the edited image on the IO dispatcher before finishing with
 * RESULT_OK.
 */
package com.ralsavex.module.image.editor.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.api.page.EditImageInput
import com.ralsavex.module.image.editor.api.page.EditImageOutput
import com.ralsavex.module.image.editor.logic.PhotoEditorView
import com.ralsavex.module.image.editor.logic.PhotoEditor
import com.ralsavex.module.image.editor.logic.PhotoEditorListener
import com.ralsavex.module.image.editor.logic.SaveResult
import com.ralsavex.module.image.editor.logic.SaveSettings
import com.ralsavex.module.image.editor.logic.ViewType
import com.ralsavex.module.image.editor.logic.shape.BrushShape
import com.ralsavex.module.image.editor.logic.shape.ShapeTypes
import com.ralsavex.module.image.editor.ui.EditorUtils.BitmapDecoder
import com.ralsavex.module.image.editor.ui.util.EditorFileUtils
import com.ralsavex.module.image.editor.ui.base.BaseActivity
import lego.config.ConfigRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Acts as the PhotoEditor's listener, so add and remove callbacks arrive here, and as the click
 * listener for undo, redo, save and close.
 */
@NBSInstrumented
class EditImageActivity : BaseActivity(), PhotoEditorListener, View.OnClickListener {

    private lateinit var mPhotoEditorView: PhotoEditorView

    private lateinit var mImgUndo: View
    private lateinit var mImgRedo: View

    /**
     * Nullable because each is looked up with findViewById and only wired through safe calls, so a
     * layout without one of these buttons still works.
     */
    private var imgShapeRect: ImageView? = null
    private var imgShapeArrow: ImageView? = null
    private var imgShapeOval: ImageView? = null

    private lateinit var mPhotoEditor: PhotoEditor
    /**
     * The shape built by the most recent selection. It is not cleared when the user deselects a
     * button, so later seek bar moves still resize it and push it to the editor.
     */
    private var currentShape: BrushShape? = null

    private lateinit var mSbBrushSize: SeekBar

    /**
     * Set only in initBitmap; saveImage reads its filePath to choose the output file, and that
     * path is null when no input extra arrived.
     */
    private var input: EditImageInput? = null

    private lateinit var fileSaveHelper: FileSaveHelper

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // Every private or overridden method starts with this PatchProxy check, and when it
        // reports the call as supported the rest of the body is skipped. Here the instrumentation
        // end call still runs on that early return, so the begin and end pair stays balanced.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 26623, arrayOf<Class<*>>(
                Bundle::class.javaObjectType
            ), Void.TYPE).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)

        // Must come before initBitmap: initViews assigns mSbBrushSize and initEditor assigns
        // mPhotoEditor, and both are lateinit fields that initBitmap's clicks and progress writes
        // depend on.
        initBase()
        setContentView(R.layout.module_image_editor_layout_activity_edit_image)
        initViews()
        initEditor()
        initBitmap()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initBitmap() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26627, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Without the extra the method returns here, so no image is loaded and input stays null.
        val intent = intent.getParcelableExtra<EditImageInput>("key_edit_image_intput") ?: return
        input = intent
        // The seek bar runs from 0 to 100 over a brush width of 0 to MAX_SHAPE_SIZE.
        mSbBrushSize.progress = (intent.brushWidthPx.takeIf { it != null && it >= 1 } ?: 5) * 100 / 50
        if (ConfigRegistry.getConfig() != null) {
            if (imgShapeRect != null) {
                throw NullPointerException()
            }
            if (imgShapeArrow != null) {
                throw NullPointerException()
            }
            if (imgShapeOval != null) {
                throw NullPointerException()
            }
        }
        // Each visible button is clicked in list order, and each click selects its button and
        // deselects the previous one. With all three visible, rect is selected, then arrow, then
        // oval, so oval ends up as the selected shape and currentShape, sized from the progress
        // set just above.
        for (imageView in listOf(imgShapeRect, imgShapeArrow, imgShapeOval)) {
            imageView.takeIf { it != null && it.visibility == View.VISIBLE }?.performClick()
        }
        // Launched in lifecycleScope, so the decode is cancelled if the activity is destroyed.
        // Decoding runs on IO, and the bitmap is applied back on Main.
        lifecycleScope.launch(Dispatchers.Main) {
            // A null decode result leaves the editor view without a bitmap but still runs the
            // progress line below.
            withContext(Dispatchers.IO) { BitmapDecoder.decodeSampledBitmap(intent.filePath, 3000) }?.let {
                mPhotoEditorView.source.apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageBitmap(it)
                }
            }
            // Repeats the earlier computation, for example a width of 20 giving 20 * 100 / 50 =
            // 40. When the bar actually changes, onProgressChanged pushes the new size to
            // currentShape.
            mSbBrushSize.progress = (intent.brushWidthPx.takeIf { it != null && it >= 1 } ?: 5) * 100 / 50
        }
    }

    private fun initEditor() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26626, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only constructed here; saveImage uses FileSaveHelper's static hasPermission rather than
        // this instance.
        fileSaveHelper = FileSaveHelper(this)

        mPhotoEditor = PhotoEditor.Builder(this, mPhotoEditorView)
            .build()
        // Registering the activity is what drives the undo and redo button updates in
        // onAddViewListener and onRemoveViewListener.
        mPhotoEditor.setOnPhotoEditorListener(this)
    }

    private fun initShapeControls() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26624, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Shared state for the single listener below, captured by the lambda. It is the one place
        // that knows which of the three buttons is selected.
        var selectedImageView: ImageView? = null
        val listener: View.OnClickListener = View.OnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 26640, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@OnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            if (view is ImageView) {
                // Clicking the selected button again toggles it off and leaves brush mode.
                // Clicking another button moves the selection and builds a fresh shape.
                val isCurrentShape = view == selectedImageView
                if (isCurrentShape) {
                    selectedImageView?.let {
                        it.isSelected = false
                    }
                    selectedImageView = null
                    mPhotoEditor.setBrushDrawingMode(false)
                } else {
                    selectedImageView?.let {
                        it.isSelected = false
                    }
                    view.isSelected = true
                    selectedImageView = view
                    mPhotoEditor.setBrushDrawingMode(true)
                    // The size maps progress onto 0 to MAX_SHAPE_SIZE in floats, for example
                    // progress 10 gives 10 / 100 * 50 = 5f. The color is fixed red and the opacity
                    // is fully opaque.
                    BrushShape().let { shape ->
                        shape.setSize(mSbBrushSize.progress * 1.0f / 100 * MAX_SHAPE_SIZE)
                        shape.setColor(Color.RED)
                        shape.setOpacity(0xFF)
                        // Any ImageView with another id falls to Oval, so only the arrow and rect
                        // ids select those shapes. Arrow is built as a new instance on each
                        // selection, while Rect and Oval are referenced as they stand.
                        when (view.id) {
                            R.id.img_shape_arrow -> {
                                shape.setShape(ShapeTypes.Arrow())
                            }

                            R.id.img_shape_rect -> {
                                shape.setShape(ShapeTypes.Rect)
                            }

                            else -> {
                                shape.setShape(ShapeTypes.Oval)
                            }
                        }
                        mPhotoEditor.setBrushShape(shape)
                        currentShape = shape
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        imgShapeRect = findViewById(R.id.img_shape_rect)
        imgShapeRect?.setOnClickListener(listener)
        imgShapeArrow = findViewById(R.id.img_shape_arrow)
        imgShapeArrow?.setOnClickListener(listener)
        imgShapeOval = findViewById(R.id.img_shape_oval)
        imgShapeOval?.setOnClickListener(listener)
        // Assigned here rather than in initViews' own lookups, so initShapeControls must run
        // before anything reads mSbBrushSize.
        mSbBrushSize = findViewById(R.id.seekbar_thickness)
        mSbBrushSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Runs for user drags and for the programmatic progress writes in initBitmap alike,
            // since fromUser is ignored. It does nothing until a shape has been built.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any?>(seekBar, progress, fromUser), this, changeQuickRedirect, false, 26654, arrayOf<Class<*>>(
                        SeekBar::class.java, Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
                    ), Void.TYPE).isSupported
                ) {
                    return
                }
                currentShape?.let {
                    it.setSize(progress * 1.0f / 100 * MAX_SHAPE_SIZE)
                    mPhotoEditor.setBrushShape(it)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (PatchProxy.proxy(arrayOf<Any?>(seekBar), this, changeQuickRedirect, false, 26655, arrayOf<Class<*>>(SeekBar::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Only the end of a drag is reported to click tracking; intermediate progress
                // changes are not.
                AutoTrackClick.autoTrackSeekBarOnStopTrackingTouch(seekBar)
            }
        })
    }

    @RequiresPermission(allOf = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun saveImage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26635, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A permission request is made only when both checks fail, so either the runtime grant or
        // FileSaveHelper.hasPermission is enough to proceed. A granted request comes back through
        // onPermissionResult, which calls this method again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !FileSaveHelper.hasPermission()) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }
        lifecycleScope.launch {
            showLoadingDialog("保存中")
            // Holders that carry the path and result out of the IO block to the Main-thread code
            // after it.
            val outputFilePath = Ref.ObjectRef<String?>()
            val saveResult = Ref.ObjectRef<SaveResult?>()
            withContext(Dispatchers.IO) {
                // When getEditorFile yields null, no save is attempted and saveResult stays null,
                // which leads to the failure toast.
                outputFilePath.element = EditorFileUtils.getEditorFile(this@EditImageActivity, input?.filePath)?.absolutePath
                outputFilePath.element?.let {
                    val saveSettings = SaveSettings.Builder()
                        .setTransparent(false)
                        .setCompress(true)
                        .build()
                    saveResult.element = mPhotoEditor.saveAsFile(it, saveSettings)
                }
            }
            val localOutputFilePath = outputFilePath.element
            // Success needs both a SaveResult.Success and a non-null path, and the caller then
            // receives the path wrapped in EditImageOutput under "key_edit_image_output".
            if (saveResult.element is SaveResult.Success && localOutputFilePath != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra("key_edit_image_output", EditImageOutput(localOutputFilePath)))
                finish()
            } else {
                Toast.makeText(this@EditImageActivity, "图片保存失败", Toast.LENGTH_SHORT).show()
            }
            hideLoading()
        }
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26625, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        mPhotoEditorView = findViewById(R.id.photoEditorView)
        // Undo and redo start disabled because no edits exist yet; the editor callbacks and
        // onClick enable them later.
        mImgUndo = findViewById<View>(R.id.img_undo).apply {
            setOnClickListener(this@EditImageActivity)
            isEnabled = false
        }
        mImgRedo = findViewById<View>(R.id.img_redo).apply {
            setOnClickListener(this@EditImageActivity)
            isEnabled = false
        }
        findViewById<ImageView>(R.id.tv_bar_save).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_bar_close).setOnClickListener(this)
        initShapeControls()
    }

    @SuppressLint("MissingPermission")
    override fun onPermissionResult(granted: Boolean, permission: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(granted, permission), this, changeQuickRedirect, false, 26636, arrayOf<Class<*>>(
                Boolean::class.javaPrimitiveType!!, String::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        // A denied request ends the save silently, with no message to the user.
        if (granted) saveImage()
    }

    override fun onTouchView(event: MotionEvent) {
        if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 26633, arrayOf<Class<*>>(
                MotionEvent::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        "onTouchView() called with: event = [$event]"
    }

    override fun onStartViewChangeListener(viewType: ViewType) {
        if (PatchProxy.proxy(arrayOf<Any?>(viewType), this, changeQuickRedirect, false, 26631, arrayOf<Class<*>>(
                ViewType::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        "onStartViewChangeListener() called with: viewType = [$viewType]"
    }

    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(viewType, numberOfAddedViews), this, changeQuickRedirect, false, 26629, arrayOf<Class<*>>(
                ViewType::class.java, Int::class.javaPrimitiveType!!
            ), Void.TYPE).isSupported
        ) {
            return
        }
        "onAddViewListener() called with: viewType = [" + viewType +
                "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        // Re-reads the editor's history after each added view, so that a new shape enables undo
        // and may disable redo.
        mImgUndo.isEnabled = mPhotoEditor.canUndo()
        mImgRedo.isEnabled = mPhotoEditor.canRedo()
    }

    override fun onStopViewChangeListener(viewType: ViewType) {
        if (PatchProxy.proxy(arrayOf<Any?>(viewType), this, changeQuickRedirect, false, 26632, arrayOf<Class<*>>(
                ViewType::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        "onStopViewChangeListener() called with: viewType = [$viewType]"
    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(viewType, numberOfAddedViews), this, changeQuickRedirect, false, 26630, arrayOf<Class<*>>(
                ViewType::class.java, Int::class.javaPrimitiveType!!
            ), Void.TYPE).isSupported
        ) {
            return
        }
        "onRemoveViewListener() called with: viewType = [" + viewType +
                "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        // Mirrors onAddViewListener for removals, so removals coming from the editor also refresh
        // both buttons.
        mImgUndo.isEnabled = mPhotoEditor.canUndo()
        mImgRedo.isEnabled = mPhotoEditor.canRedo()
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26638, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onBackPressed()
    }

    @SuppressLint("NonConstantResourceId", "MissingPermission")
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 26634, arrayOf<Class<*>>(
                View::class.java
            ), Void.TYPE).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        when (view.id) {
            R.id.img_undo -> {
                // The undo button takes the Boolean returned by undo() directly, while redo is
                // re-queried because an undo can make a redo available. The redo branch below is
                // the mirror image.
                mImgUndo.isEnabled = mPhotoEditor.undo()
                mImgRedo.isEnabled = mPhotoEditor.canRedo()
            }

            R.id.img_redo -> {
                mImgUndo.isEnabled = mPhotoEditor.canUndo()
                mImgRedo.isEnabled = mPhotoEditor.redo()
            }

            R.id.tv_bar_save -> {
                saveImage()
            }

            R.id.img_bar_close -> {
                // Close goes through onBackPressed, so it takes the same PatchProxy check and the
                // default back handling, finishing without setting a result here.
                onBackPressed()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Each touch is reported to gesture instrumentation before normal dispatch, and the return
        // value stays that of super.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override wraps super in instrumentation begin and end calls; onStop reports a
     * single call before super.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The shape size at full progress, so progress 100 maps to 50f. initBitmap's hard-coded 50
         * inverts this same scale.
         */
        private const val MAX_SHAPE_SIZE = 50f
    }
}
