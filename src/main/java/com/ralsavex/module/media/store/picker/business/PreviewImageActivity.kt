/*
 * Shows a full-screen, swipeable preview of picker images with a horizontal strip of the currently
 * selected ones. Images load off the main thread, either from the picker's cached files or from
 * the first media folder, into a ViewPager2. Page changes move the strip highlight and the
 * numbered title checkbox. Every change to the observable selection list redraws both the strip
 * and the title, while the select and submit buttons change that list or hand it to
 * EditImageActivity. finish() returns the selection and a submitted flag, except in template
 * preview, where selecting, submitting and editing are hidden or turned off.
 */
package com.ralsavex.module.media.store.picker.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.MediaProvider
import com.ralsavex.module.media.store.base.utils.WindowUtils
import com.ralsavex.module.media.store.base.widget.recyclerview.MediaStoreRectItemDecoration
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListChangedListener
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.MediaPicker
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageSelectedAdapter
import com.ralsavex.module.media.store.picker.common.BasePortraitActivity
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.common.PickerIntents
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityPreviewImageBinding
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 大图预览页面
 *
 */
class PreviewImageActivity : BasePortraitActivity() {

    /**
     * Two dp converted to whole pixels and rounded. For example, density 2.75 gives 2 × 2.75 + 0.5
     * = 6.0, which is 6 px; density 3.0 gives 6.5, which truncates to 6 px.
     */
    private val itemDividerWidth by lazy {
        (resources.displayMetrics.density * 2 + 0.5f).toInt()
    }

    //<editor-fold desc="Adapter">
    /**
     * 图片预览 Adapter
     */
    private val previewAdapter by lazy {
        PreviewImageAdapter(this)
    }
    /**
     * 已选择文件列表的 Adapter
     */
    private val selectedAdapter: PreviewImageSelectedAdapter by lazy {
        // Built on first access in setupSelectedList. A tap on a strip item pages the preview to
        // that file. Removing an item edits selectedImages, and its list callbacks then refresh
        // the strip and title. The highlighted file is kept in sync later through setSelectedFile
        // in onPreviewImageChanged.
        PreviewImageSelectedAdapter(
            currentFile,
            { _, file ->
                scrollPreviewTo(file)
            },
            { _, file ->
                selectedImages.remove(file)
            },
        )
    }
    //</editor-fold>

    //<editor-fold desc="数据">
    private val allImages: MutableList<MediaFile> by lazy {
        // Backing list for the pager; positions from onPageSelected index into it directly.
        mutableListOf()
    }
    /**
     * Selection order matters: an image's position here plus one is the number shown on the title
     * checkbox. The list is observed by the strip adapter and by updateTitleIndex.
     */
    private val selectedImages: ObservableArrayList<MediaFile> by lazy {
        ObservableArrayList()
    }

    /**
     * 当前展示的大图
     */
    private var currentFile: MediaFile? = null

    /**
     * Read from the launch intent in onCreate; it keys MediaPicker.getOptions for the selection
     * limit and edit options.
     */
    private var sessionId = 0L

    /**
     * 是否允许编辑，默认允许编辑。
     */
    private var isSupportEdit = true
    /**
     * Passed through unchanged to EditImageActivity on submit, together with the two fields below.
     */
    private var isSupportEditBrush = false
    private var isSupportBoxSelection = false
    private var supportBoxSelectionJumpUrl: String? = null

    /**
     * 是否已通过「下一步」提交过选择结果。
     * 用于区分用户是通过同意按钮（提交）还是通过返回键退出的，会随结果一起返回给调用方。
     */
    private var submitted: Boolean = false

    /**
     * When true, the select control, submit button and strip are hidden, editing is turned off,
     * and finish() sets no result.
     */
    private var isTemplatePreview = false

    //</editor-fold>

    //<editor-fold desc="View">
    private lateinit var viewDataBinding: MediaStoreActivityPreviewImageBinding
    //</editor-fold>

    //<editor-fold desc="初始化">
    @SuppressLint("SetTextI18n")
    private fun updateTitleIndex() {
        // Matching goes by equals through indexOf. With selection [a, b, c] and current b, the box
        // is selected and shows 2; an unselected current image shows an empty, unselected box.
        viewDataBinding.titleBarCheckbox.run {
            val index = selectedImages.indexOf(currentFile)
            if (index < 0) {
                isSelected = false
                text = ""
            } else {
                isSelected = true
                text = "${index + 1}"
            }
        }
    }

    private fun setupPager(pager: ViewPager2) {
        pager.apply {
            adapter = previewAdapter
            // Fires both for user swipes and for programmatic moves made through scrollPreviewTo.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    onPreviewImageChanged(position)
                }
            })
        }
    }

    private fun setupSelectedList(view: RecyclerView) {
        view.visibility = if (!isTemplatePreview) View.VISIBLE else View.GONE

        // Turning off change animations keeps the notifyItemChanged calls that move the highlight
        // from cross-fading the strip items.
        view.itemAnimator?.apply {
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }
        view.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        view.adapter = selectedAdapter

        // Lets the outer spacing from the decoration scroll along with the items instead of
        // clipping them.
        view.clipToPadding = false
        view.addItemDecoration(
            MediaStoreRectItemDecoration(
                itemDividerWidth, 0, itemDividerWidth, 0
            )
        )
    }
    //</editor-fold>

    //<editor-fold desc="监听">
    private fun onBackClick(view: View) {
        AutoTrackClick.autoTrackOnClick(view)
        finish()
    }

    private fun onSelectClick(view: View) {
        AutoTrackClick.autoTrackOnClick(view)
        // Acts as a toggle: an already selected image is removed, and anything after it in the
        // list moves up one number.
        if (this.selectedImages.contains(this.currentFile)) {
            this.selectedImages.remove(this.currentFile)
        } else {
            val maxCount = MediaPicker.getOptions(this.sessionId).imageOptions.maxSelectedCount
            // For example, with a limit of 9 and 9 images selected, the tip is shown and nothing
            // is added.
            if (this.selectedImages.size >= maxCount) {
                // 已达到最大可选数量，提示后不再添加
                MediaPicker.showMaxSelectedTip(this.applicationContext, this.sessionId)
                return
            }
            this.selectedImages.add(this.currentFile)
        }
    }

    private fun onSubmitClick(view: View) {
        AutoTrackClick.autoTrackOnClick(view)
        // Submitting with nothing selected takes the image on screen, so the result or editor gets
        // at least that one image when one is shown.
        if (selectedImages.isEmpty()) {
            currentFile?.apply {
                this@PreviewImageActivity.selectedImages.add(this)
            }
        }

        // Without editing, the submitted flag is set before finish(), so finish() reports a submit
        // rather than a plain exit.
        if (!isSupportEdit) {
            this@PreviewImageActivity.also {
                it.submitted = true
                it.finish()
            }
            return
        }
        // 启动编辑界面
        EditImageActivity.start(
            this@PreviewImageActivity,
            this@PreviewImageActivity.selectedImages,
            selectedImages.indexOf(currentFile),
            false,
            this@PreviewImageActivity.isSupportEditBrush,
            isSupportBoxSelection,
            supportBoxSelectionJumpUrl,
            editOptions = MediaPicker.getOptions(this@PreviewImageActivity.sessionId).imageOptions.editOptions
        )
    }
    //</editor-fold>

    //<editor-fold desc="操作">
    @SuppressLint("NotifyDataSetChanged")
    private fun loadAllImageFiles() {
        // Cached files win whenever they are non-null, even if none are images after filtering.
        // Only a null cache falls back to querying media folders and taking the first folder's
        // files, and an empty list is used if there are none.
        GlobalScope.launch(Dispatchers.IO) {
            val list = InternalCacheMgr.selectedFiles?.filter {
                it.isImage()
            } ?: MediaProvider.queryMediaDirs(
                applicationContext, 12
            ).firstOrNull()?.files ?: emptyList()

            // Adapter and list updates must run on the main thread. Scrolling afterwards opens the
            // pager on the image the activity was started for.
            withContext(Dispatchers.Main) {
                allImages.addAll(list)
                previewAdapter.setMediaFiles(allImages)
                previewAdapter.notifyDataSetChanged()

                scrollPreviewTo(currentFile)
            }
        }
    }


    /**
     * 更新当前的图
     *
     * @param index [ViewPager2] 当前显示的位置
     */
    private fun onPreviewImageChanged(index: Int) {
        // Notifies both the previous and the new highlighted file, so the old highlight clears and
        // the new one appears. For example, with selection [a, b, c], moving from b to c refreshes
        // strip positions 1 and 2; files not in the selection are skipped.
        val newImage = allImages[index]
        val oldImage = selectedAdapter.getSelectedFile()

        fun notifyItemFunc(target: MediaFile?) {
            if (target == null) return

            val position = selectedImages.indexOf(target)
            if (position >= 0) {
                selectedAdapter.notifyItemChanged(position)
            }
        }

        this.currentFile = newImage
        // 更新 Adapter 中的当前选择对象，并更新前后布局
        this.selectedAdapter.setSelectedFile(newImage)
        notifyItemFunc(oldImage)
        notifyItemFunc(newImage)

        // 更新标题信息
        updateTitleIndex()
    }

    private fun scrollPreviewTo(file: MediaFile?) {
        if (file != null) {
            // Does nothing for null or for files absent from allImages. The jump is immediate (no
            // smooth scroll) and goes through onPageSelected.
            val index = allImages.indexOf(file)
            if (index >= 0) {
                viewDataBinding.previewPager.also {
                    it.setCurrentItem(index, false)
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="初始化">
    private fun initData() {
        // binding data
        selectedImages.addOnListChangedCallback(selectedAdapter.listChangedCallback)
        // Keeps the title number correct after inserts or removals that shift positions. Both
        // callbacks are registered before the initial addAll below, so the intent's selection
        // already reaches the strip.
        selectedImages.addOnListChangedCallback(object : ObservableListChangedListener<MediaFile>() {
            override fun onChanged(sender: ObservableList<MediaFile>?) {
                updateTitleIndex()
            }
        })

        // handle intent data
        this.currentFile = intent?.extras?.getParcelable(KEY_CURRENT_IMAGE)
        // The defaults after ?: apply only when the intent has no extras; with extras, a missing
        // key reads as false from Bundle.getBoolean.
        this.isSupportEdit = intent?.extras?.getBoolean(KEY_SUPPORT_EDIT) ?: true
        this.isSupportEditBrush = intent?.extras?.getBoolean(KEY_SUPPORT_EDIT_BRUSH) ?: true
        this.isSupportBoxSelection = intent?.extras?.getBoolean(KEY_SUPPORT_BOX_SELECTION) ?: false
        this.supportBoxSelectionJumpUrl = intent?.extras?.getString(KEY_SUPPORT_BOX_SELECTION_JUMP_URL, null)
        // 模版预览不编辑
        if (isTemplatePreview) {
            this.isSupportEdit = false
        }
        // Starting selection passed in by startPreview; it may be null.
        val selectedList = PickerIntents.helper.getSelectedImages(intent)
        selectedList?.also {
            selectedImages.addAll(it)
        }

        // query all files
        loadAllImageFiles()
    }

    private fun initView() {
        // Must run before initData, because the list callbacks and updateTitleIndex read the
        // lateinit binding.
        this.viewDataBinding = DataBindingUtil.setContentView(this, R.layout.media_store_activity_preview_image)
        this.viewDataBinding.lifecycleOwner = this

        // 沉浸状态栏高度
        this.viewDataBinding.root.setPadding(0, WindowUtils.getStatusBarHeight(this), 0, 0)

        // Clicks go through the handlers so each is reported to AutoTrackClick first.
        this.viewDataBinding.closeButton.setOnClickListener {
            onBackClick(it)
        }
        this.viewDataBinding.titleBarSelectContainer.apply {
            setOnClickListener {
                onSelectClick(it)
            }
            visibility = if (!isTemplatePreview) View.VISIBLE else View.GONE
        }

        this.viewDataBinding.submitButton.apply {
            setOnClickListener {
                onSubmitClick(it)
            }
            visibility = if (isTemplatePreview) View.GONE else View.VISIBLE
        }

        // Pager and strip setup also creates both lazy adapters.
        this.viewDataBinding.previewPager.apply {
            setupPager(this)
        }
        this.viewDataBinding.selectedList.apply {
            setupSelectedList(this)
        }
    }
    //</editor-fold>

    /**
     * 非模板预览时，将是否已提交的标记及当前已选图片列表通过 setResult 返回给调用方。
     */
    override fun finish() {
        // Runs on every exit path through finish(): the close button, submit without editing, and
        // a submitted edit result. That way the caller always receives the latest selection and
        // flag.
        if (!isTemplatePreview) {
            val resultIntent = Intent().also {
                PickerIntents.helper.putSubmitFlag(it, submitted)
                PickerIntents.helper.putSelectedImages(it, selectedImages)
            }
            setResult(RESULT_OK, resultIntent)
        }
        super.finish()
    }

    //<editor-fold desc="处理 Android 系统回调">
    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null or empty selection from the editor leaves the list cleared. When the editor did
        // not submit, the page stays open with the synced selection.
        super.onActivityResult(requestCode, resultCode, data)
        // 编辑界面返回时，同步选择结果（258 为编辑界面的请求码）
        if (requestCode == 258 && resultCode == RESULT_OK) {
            // 同步选择结果，供离开页面时 finish() 返回给调用方
            selectedImages.clear()
            val newSelected = PickerIntents.helper.getSelectedImages(data)
            if (!newSelected.isNullOrEmpty()) {
                selectedImages.addAll(newSelected)
            }
            submitted = PickerIntents.helper.getSubmitFlag(data)
            // 已提交则关闭当前页面
            if (submitted) {
                finish()
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="处理 Android 系统回调">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Session id and template mode are read before initView, which uses isTemplatePreview for
        // visibility. The status bar is made transparent before initView pads the root by its
        // height.
        sessionId = MediaPicker.getLaunchUniqueId(intent)
        this.isTemplatePreview = intent.getBooleanExtra(KEY_TEMPLATE_PREVIEW, false)
        WindowUtils.setStatusBarTransparent(window)
        initView()
        initData()
    }

    /**
     * These lifecycle, touch and key overrides only call through to the superclass.
     */
    override fun onRestart() {
        super.onRestart()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
    //</editor-fold>

    companion object {
        /**
         * Extra keys shared by startPreview and initData.
         */
        private const val KEY_CURRENT_IMAGE = "currentImage"
        private const val KEY_SUPPORT_EDIT = "isSupportEdit"  //支持编辑
        private const val KEY_TEMPLATE_PREVIEW = "templatePreview"
        private const val KEY_SUPPORT_EDIT_BRUSH = "isSupportEditBrush"  //支持涂鸦
        private const val KEY_SUPPORT_BOX_SELECTION = "isSupportBoxSelection"  //支持框选
        private const val KEY_SUPPORT_BOX_SELECTION_JUMP_URL = "supportBoxSelectionJumpUrl"  //框选跳转链接

        /**
         * 启动大图预览页面，请求码为 257
         */
        @JvmStatic
        fun startPreview(
            activity: Activity,
            sessionId: Long,
            targetImage: MediaFile,
            selectedImages: List<MediaFile>?,
            isSupportEdit: Boolean,
            isSupportNewPreview: Boolean,
            isSupportEditBrush: Boolean,
            isSupportBoxSelection: Boolean,
            supportBoxSelectionJumpUrl: String?,
        ) {
            // isSupportNewPreview is stored under the template-preview key and becomes
            // isTemplatePreview in onCreate.
            val intent = Intent(activity, PreviewImageActivity::class.java)
            MediaPicker.putLaunchUniqueId(intent, sessionId)
            intent.putExtra(KEY_CURRENT_IMAGE, targetImage)
            PickerIntents.helper.putSelectedImages(intent, selectedImages)
            intent.putExtra(KEY_SUPPORT_EDIT, isSupportEdit)
            intent.putExtra(KEY_SUPPORT_EDIT_BRUSH, isSupportEditBrush)
            intent.putExtra(KEY_TEMPLATE_PREVIEW, isSupportNewPreview)
            intent.putExtra(KEY_SUPPORT_BOX_SELECTION, isSupportBoxSelection)
            intent.putExtra(KEY_SUPPORT_BOX_SELECTION_JUMP_URL, supportBoxSelectionJumpUrl)
            // The result set in finish() reaches the caller under this request code.
            activity.startActivityForResult(intent, 257)
        }
    }
}
