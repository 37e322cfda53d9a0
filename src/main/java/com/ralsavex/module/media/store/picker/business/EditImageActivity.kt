/*
 * Shows the picked media files in a swipeable preview pager with a thumbnail strip below it, and
 * lets the user crop, mosaic, brush or box-select, BBox-edit, beautify or delete the current image
 * before returning the list to the caller. The intent extras go into `selectedImages`, and both
 * adapters read that same list. `currentImageIndex` is the shared cursor that every tool action
 * and every returning result writes against. Edits and beautified copies are not stored in
 * `MediaFile`; they are kept in `InternalCacheMgr` keyed by the file, and `refreshViews` redraws
 * the current item from there. `finish` reports the final list and whether the user submitted.
 */
package com.ralsavex.module.media.store.picker.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.ralsavex.module.image.editor.api.page.EditImageContract
import com.ralsavex.module.image.editor.api.page.EditImageInput
import com.ralsavex.module.media.store.base.EditOptions
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog
import com.ralsavex.module.media.store.base.utils.ImageUriUtils
import com.ralsavex.module.media.store.base.utils.MediaStoreBitmapUtils
import com.ralsavex.module.media.store.base.utils.MediaStoreFileUtils
import com.ralsavex.module.media.store.base.utils.WindowUtils
import com.ralsavex.module.media.store.base.widget.recyclerview.MediaStoreRectItemDecoration
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.bbox.BBoxAnalytics
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.EditImageSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment
import com.ralsavex.module.media.store.picker.common.BasePortraitActivity
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.common.PickerIntents
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBinding
import app.router.core.RouteHelper
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import java.io.File
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 编辑图片页面
 */
class EditImageActivity : BasePortraitActivity(), ToolbarClickListener {

    /**
     * Two request codes let `onActivityResult` tell the brush editor's result apart from the
     * box-selection page's result.
     */
    companion object {
        private const val REQUEST_CODE_EDIT_BRUSH = 123
        private const val REQUEST_CODE_BOX_SELECTION = 124

        @JvmStatic
        fun start(activity: Activity, fileList: List<MediaFile>?, targetPosition: Int = 0, isTemplatePreview: Boolean = false,
                  isSupportEditBrush: Boolean = false, isSupportBoxSelection: Boolean = false, supportBoxSelectionJumpUrl: String? = null,
                  editOptions: EditOptions? = null, isSupportBBox: Boolean = false) {
            // With a null or empty list nothing is launched, so this activity never opens with no
            // images. The extra keys must match the ones read in `initView` and `initData`, and
            // the caller must match request code 258.
            if (fileList != null && fileList.isNotEmpty()) {
                activity.startActivityForResult(Intent(activity, EditImageActivity::class.java).apply {
                    putExtra("targetPosition", targetPosition)
                    putExtra("templatePreview", isTemplatePreview)
                    putExtra("isSupportEditBrush", isSupportEditBrush)
                    putExtra("isSupportBoxSelection", isSupportBoxSelection)
                    putExtra("supportBoxSelectionJumpUrl", supportBoxSelectionJumpUrl)
                    putExtra("isSupportBBox", isSupportBBox)
                    PickerIntents.helper.putSelectedImages(this, fileList)
                    PickerIntents.helper.putEditOptions(this, editOptions)
                }, 258)
            }
        }
    }

    private lateinit var viewDataBinding: MediaStoreActivityEditImageBinding
    /**
     * Thumbnail spacing is 6dp rounded to the nearest pixel. For example, at density 3.0 this is 6
     * × 3 + 0.5 = 18.5, which truncates to 18 px.
     */
    private val itemDividerWidth: Int by lazy { resources.displayMetrics.density.let { density -> (6 * density + 0.5f).toInt() } }

    /**
     * 适配预览图
     */
    private val previewAdapter by lazy {
        PreviewImageAdapter(this)
    }

    /**
     * 底部选中图片适配器
     */
    private val selectedAdapter by lazy {
        // Tapping a thumbnail only moves the pager, without animation. The pager's
        // `onPageSelected` then calls `setCurrentIndex`, so selection state is updated through
        // that one path.
        EditImageSelectedAdapter { index, _ ->
            viewDataBinding.previewPager.setCurrentItem(index, false)
        }
    }

    /**
     * 选中图片列表
     */
    private val selectedImages: ObservableArrayList<MediaFile> by lazy { ObservableArrayList() }
    /**
     * This index into `selectedImages` is used by every tool, by delete and by returning results.
     * Only `setCurrentIndex` and the delete handler change it.
     */
    private var currentImageIndex = 0
    /**
     * Set only by the submit button. `finish` writes it into the result so the caller can tell a
     * submit apart from a close or back press.
     */
    private var submitted = false
    private var templatePreview = false  // 模板预览模式
    /**
     * Taken from `EditOptions`. Together with `templatePreview`, it decides whether `finish`
     * returns a result at all.
     */
    private var deleteEnabled = false
    /**
     * A value of 1 puts the current file's template name in front of the position counter in the
     * title.
     */
    private var titleType = 0  // 标题栏样式
    private var supportBoxSelection = false  // 是否支持框选
    private var supportBoxSelectionJumpUrl: String? = null
    private var isSupportBBox = false  // 是否支持 BBox

    override fun onClickClose(view: View) {
        finish()
    }

    override fun onClickCrop(view: View) {
        // Crop and mosaic share one in-place editor fragment and differ only in the toolbar type
        // passed on.
        jumpToEditImage(101)
    }

    override fun onClickMosaic(view: View) {
        jumpToEditImage(102)
    }

    override fun onClickBrush(view: View) {
        // In BBox mode the analytics event is recorded before the image lookup, so it is recorded
        // even if nothing opens afterwards.
        if (isSupportBBox) {
            BBoxAnalytics.trackAlbumEditEnter("h5_chooseMedia")
        }
        val imageFile = selectedImages[currentImageIndex] ?: return
        startEditImageBrush(imageFile)
    }

    override fun onClickBeauty(view: View) {
        val mediaFile = selectedImages[currentImageIndex] ?: return
        // 如果已经美化过，那么取消美化
        if (InternalCacheMgr.instance.hasBeautified(mediaFile)) {
            InternalCacheMgr.instance.removeBeautified(mediaFile)
            refreshViews()
            return
        }
        // The busy state is switched on before the worker starts. Every exit path clears it:
        // success does so on Main, and each failure goes through `beautifyFailed`.
        setOnBusy(true, false)
        // Decoding, filtering and JPEG encoding are CPU-bound, so they run on the Default
        // dispatcher instead of the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            // 获取原始图片真实路径
            val imageUri = InternalCacheMgr.instance.resolveUri(mediaFile)
            val filePath = ImageUriUtils.getRealPathFromUri(contentResolver, imageUri)
            var sourceBitmap: Bitmap? = null
            var beautifiedBitmap: Bitmap? = null
            try {
                // 加载原始位图
                sourceBitmap = MediaStoreBitmapUtils.createImage(filePath, MediaStoreBitmapUtils.getMaxBitmapSize(applicationContext), Bitmap.Config.ARGB_8888)
                if (sourceBitmap == null) {
                    // Failure codes 101 to 105 identify the failed step: decode, beautify, output
                    // file creation, save, and any thrown error.
                    beautifyFailed("美化失败，code: 101", CroutonStyle.ALERT)
                    return@launch
                }
                // 美化位图
                beautifiedBitmap = MediaStoreBitmapUtils.beautifyBitmap(sourceBitmap)
                if (beautifiedBitmap == null) {
                    beautifyFailed("美化失败，code: 102", CroutonStyle.ALERT)
                    return@launch
                }
                // 创建保存新位图的文件
                val beautifiedImageFile =
                    MediaStoreFileUtils.createImageEditFile(applicationContext, filePath)
                if (beautifiedImageFile == null) {
                    beautifyFailed("美化失败，code: 103", CroutonStyle.ALERT)
                    return@launch
                }
                // 保存美化后的位图
                MediaStoreBitmapUtils.saveBitmap(beautifiedBitmap, Bitmap.CompressFormat.JPEG, 100, beautifiedImageFile).let { success ->
                    if (success) {
                        withContext(Dispatchers.Main) {
                            setOnBusy(false)
                            InternalCacheMgr.instance.putBeautified(mediaFile, beautifiedImageFile)
                            refreshViews()
                        }
                    } else {
                        beautifyFailed("美化失败，code: 104", CroutonStyle.ALERT)
                    }
                }
            } catch (throwable: Throwable) {
                // Catching `Throwable` also covers out-of-memory errors from large bitmaps, which
                // then surface as code 105.
                beautifyFailed("美化失败，code: 105", CroutonStyle.ALERT)
            } finally {
                // The finally block also runs after each early `return@launch`, so both bitmaps
                // are handed back on every path; either one may still be null if an earlier step
                // failed. Only the saved file is kept.
                MediaStoreBitmapUtils.recycleBitmap(sourceBitmap)
                MediaStoreBitmapUtils.recycleBitmap(beautifiedBitmap)
            }
        }
    }

    override fun onClickSubmit(view: View) {
        // The flag must be set before `finish`, because `finish` copies it into the result.
        submitted = true
        finish()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClickDelete(view: View) {
        // Removing from the observable list also updates the thumbnail strip through its
        // registered callback, but only outside template preview. Deleting the last image closes
        // the page, and the empty list is returned if a result is written.
        MediaStoreSimpleDialog("提示", "是否要删除这张图片？", onConfirm = {
            selectedImages.removeAt(currentImageIndex)
            if (selectedImages.isEmpty()) {
                finish()
            } else {
                previewAdapter.notifyDataSetChanged()
                // If the deleted image was the last one, the index clamps back and the pager move
                // triggers `setCurrentIndex`. For example, 3 images at index 2 become 2 images at
                // index 1. Otherwise the index now points at the next image that slid into place,
                // and the page doesn't change, so `setCurrentIndex` is called directly to refresh
                // the title, for example to "1/2".
                if (currentImageIndex >= selectedImages.size) {
                    currentImageIndex = selectedImages.size - 1
                    viewDataBinding.previewPager.setCurrentItem(currentImageIndex, false)
                } else {
                    setCurrentIndex(currentImageIndex)
                }
            }
        }).show(supportFragmentManager, "ConfirmDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setStatusBarTransparent(window)
        // `initView` must run first, because `initData` uses the binding and the `templatePreview`
        // flag read there.
        initView()
        initData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        // The activity itself is bound as the layout variable. Top padding equal to the status bar
        // height keeps content below the transparent status bar.
        viewDataBinding = DataBindingUtil.setContentView(this, R.layout.media_store_activity_edit_image)
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.setViewModel(this@EditImageActivity)
        viewDataBinding.root.setPadding(0, WindowUtils.getStatusBarHeight(this), 0, 0)
        // This flag must be read before `setupSelectedList`, which hides the strip in template
        // preview.
        templatePreview = intent.getBooleanExtra("templatePreview", false)
        setupPreviewPager(viewDataBinding.previewPager)
        setupSelectedList(viewDataBinding.selectedList)
        viewDataBinding.bottomMenu.visibility = if (!templatePreview) View.VISIBLE else View.GONE
        viewDataBinding.submitButton.visibility = if (!templatePreview) View.VISIBLE else View.GONE
        viewDataBinding.deleteButton.visibility = if (!templatePreview) View.VISIBLE else View.GONE
        supportBoxSelection = intent.getBooleanExtra("isSupportBoxSelection", false)
        supportBoxSelectionJumpUrl = intent.getStringExtra("supportBoxSelectionJumpUrl")
        isSupportBBox = intent.getBooleanExtra("isSupportBBox", false)
        // Box selection or BBox turns on the brush slot even if the brush flag is false. BBox mode
        // also hides beauty, crop and mosaic and relabels the brush slot; otherwise the icon and
        // label follow `supportBoxSelection`.
        val isSupportEditBrush = (supportBoxSelection || isSupportBBox) || intent.getBooleanExtra("isSupportEditBrush", false)
        viewDataBinding.brushContainer.visibility = if (isSupportEditBrush) View.VISIBLE else View.GONE
        if (isSupportEditBrush) {
            if (isSupportBBox) {
                viewDataBinding.beautyContainer.visibility = View.GONE
                viewDataBinding.cropContainer.visibility = View.GONE
                viewDataBinding.mosaicContainer.visibility = View.GONE
                viewDataBinding.brushText.text = getString(R.string.media_store_tool_bbox)
                viewDataBinding.brushIcon.setImageResource(R.drawable.media_store_ic_edit_bbox_enabled_white)
            } else {
                // 更新编辑画笔按钮内容
                updateBrushIcon()
                updateBrushLabel()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        // Negative positions are clamped to 0. Positions past the end of the list are not clamped.
        currentImageIndex = intent.getIntExtra("targetPosition", 0).coerceAtLeast(0)
        if (!templatePreview) {
            // 非模板预览模式，则初始化选中图片列表的数据监听器
            selectedImages.addOnListChangedCallback(selectedAdapter.listChangedCallback)
        }
        // 初始化数据源
        PickerIntents.helper.getSelectedImages(intent)?.let {
            selectedImages.addAll(it)
        }
        // 初始化编辑配置
        PickerIntents.helper.getEditOptions(intent)?.let {
            // 是否支持删除
            viewDataBinding.deleteButton.visibility = if (it.supportDelete) View.VISIBLE else View.GONE
            deleteEnabled = it.supportDelete
            // 标题栏样式
            titleType = it.titleType
        }
        // The pager gets the same list instance. `setCurrentIndex` is also called explicitly,
        // because selecting the page that is already shown does not report a page change, for
        // example at position 0.
        previewAdapter.setMediaFiles(selectedImages)
        previewAdapter.notifyDataSetChanged()
        viewDataBinding.previewPager.setCurrentItem(currentImageIndex, false)
        setCurrentIndex(currentImageIndex)
    }

    override fun finish() {
        // A result is written unless this is a template preview without delete. When written, it
        // carries the list even if the user only closed the page.
        if (templatePreview && !deleteEnabled) {
            // 如果仅预览页面，并且没有删除操作，那么不处理返回值
        } else {
            setResult(RESULT_OK, Intent().apply {
                PickerIntents.helper.putSubmitFlag(this, submitted)
                PickerIntents.helper.putSelectedImages(this, selectedImages)
            })
        }
        super.finish()
    }

    @SuppressLint("SetTextI18n")
    private fun setCurrentIndex(position: Int) {
        // The previous index is kept so its thumbnail is redrawn and loses the highlight.
        val lastImageIndex = currentImageIndex
        currentImageIndex = position
        val currentImageFile = selectedImages[position]
        if (!templatePreview) {
            // 如果非模板预览模式，则更新选中图片列表
            selectedAdapter.setSelectedFile(currentImageFile)
            selectedAdapter.notifyItemChanged(lastImageIndex)
            selectedAdapter.notifyItemChanged(position)
        }
        // 更新标题数量展示
        if (selectedImages.isEmpty()) {
            viewDataBinding.titleBarCount.text = ""
        } else {
            // For example, with title type 1, template name "A" and index 1 of 3 the title reads
            // "A(2/3)"; otherwise it reads "2/3".
            if (titleType == 1) {
                viewDataBinding.titleBarCount.text = "${currentImageFile.templateName}(${currentImageIndex + 1}/${selectedImages.size})"
            } else {
                viewDataBinding.titleBarCount.text = "${currentImageIndex + 1}/${selectedImages.size}"
            }
        }
        updateSelectedState()
    }

    private fun refreshViews() {
        // Only the current page and thumbnail are redrawn after an edit or a beautify change. The
        // other items are unaffected.
        previewAdapter.notifyItemChanged(currentImageIndex)
        if (!templatePreview) {
            selectedAdapter.notifyItemChanged(currentImageIndex)
        }
        updateSelectedState()
    }

    private fun updateSelectedState() {
        // 更新美化按钮选中状态
        val isBeautified = InternalCacheMgr.instance.hasBeautified(selectedImages[currentImageIndex])
        viewDataBinding.beautyIcon.isSelected = isBeautified
        viewDataBinding.beautyText.isSelected = isBeautified
    }

    private fun setupPreviewPager(viewPager: ViewPager2) {
        viewPager.adapter = previewAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swipes and programmatic page moves both land here, so this is the main way into
                // `setCurrentIndex`.
                setCurrentIndex(position)
            }
        })
    }

    private fun setupSelectedList(recyclerView: RecyclerView) {
        // 模板预览模式，则直接隐藏不展示选中图片列表
        if (templatePreview) {
            recyclerView.visibility = View.GONE
            return
        }
        // 关闭条目变更动画
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = selectedAdapter
        recyclerView.clipToPadding = false
        recyclerView.addItemDecoration(MediaStoreRectItemDecoration(itemDividerWidth, 0, itemDividerWidth, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE_EDIT_BRUSH == requestCode) {
            // A cancelled or empty editor result parses to null and is ignored. The output is
            // stored against whatever image is current when the result arrives.
            EditImageContract().parseEditImageOutput(resultCode, data)?.let {
                InternalCacheMgr.instance.putEdited(selectedImages[currentImageIndex], File(it.filePath))
                refreshViews()
            }
        } else if (REQUEST_CODE_BOX_SELECTION == requestCode) {
            // The box-selection page returns its output path under `customEditImagePath`. Failed
            // results and blank paths are ignored.
            if (resultCode == RESULT_OK) {
                // 编辑图片成功，处理返回结果
                data?.getStringExtra("customEditImagePath")?.let {
                    if (it.isNotBlank()) {
                        InternalCacheMgr.instance.putEdited(selectedImages[currentImageIndex], File(it))
                        refreshViews()
                    }
                }
            }
        }
    }

    private fun startEditImageBrush(mediaFile: MediaFile) {
        // Box selection takes precedence over the brush editor. Without a jump URL, tapping the
        // tool does nothing. This branch reads the current image instead of `mediaFile`, but the
        // two are the same when called from `onClickBrush`.
        if (supportBoxSelection) {
            if (supportBoxSelectionJumpUrl.isNullOrBlank()) {
                // 框选跳转链接为空，则不处理
            } else {
                // 跳转框选页面
                val imagePath = ImageUriUtils.getRealPathFromUri(contentResolver, InternalCacheMgr.instance.resolveUri(selectedImages[currentImageIndex]))
                if (imagePath != null) {
                    RouteHelper.fromUrl(supportBoxSelectionJumpUrl)
                        .putString("editImagePath", imagePath)
                        .setRequestCode(REQUEST_CODE_BOX_SELECTION)
                        .navigate(this)
                }
            }
        } else {
            // 跳转编辑画笔
            val imageFile = ImageUriUtils.getRealPathFromUri(contentResolver, InternalCacheMgr.instance.resolveUri(mediaFile)) ?: return
            startActivityForResult(EditImageContract().buildIntent(this, EditImageInput(imageFile, 5)), REQUEST_CODE_EDIT_BRUSH)
        }
    }

    private fun jumpToEditImage(toolbarType: Int) {
        // The callback stores the edit against the index that is current when the callback runs,
        // not the one current when the fragment was shown.
        EditImageFragment.show(this, toolbarType, selectedImages[currentImageIndex]) {
            InternalCacheMgr.instance.putEdited(selectedImages[currentImageIndex], it)
            refreshViews()
        }
    }

    private fun updateBrushIcon() {
        // The icon and label switch together on the same flag and are used only when not in BBox
        // mode.
        viewDataBinding.brushIcon.setImageResource(if (supportBoxSelection) R.drawable.media_store_icon_box_selection_white else R.drawable.media_store_ic_edit_brush_enabled_white)
    }

    private fun updateBrushLabel() {
        viewDataBinding.brushText.text = if (supportBoxSelection) resources.getString(R.string.media_store_edit_box_selection) else resources.getString(R.string.media_store_edit_brush)
    }

    private fun beautifyFailed(message: String, style: CroutonStyle) {
        // This is called from the worker coroutine. It runs directly when already on the main
        // thread and otherwise posts to Main, so the busy state and the toast are only touched
        // there.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            setOnBusy(false)
            ToastBuilder.makeText(message, style).show()
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                setOnBusy(false)
                ToastBuilder.makeText(message, style).show()
            }
        }
    }
}
