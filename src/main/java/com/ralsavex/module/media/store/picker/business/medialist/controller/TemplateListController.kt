/*
 * Keeps a horizontal RecyclerView of template slots in step with the template list held by
 * MediaPickerViewModel. initView must run first: it builds the adapter, loads the starting list
 * and selection, and observes list and count changes. The other methods return early until it has
 * stored the adapter and list. A click on a filled slot opens EditImageActivity over all filled
 * slots, and a click on an empty slot marks it as selected in the view model. Captured or added
 * images go into the adapter, then a copy of the local list is posted back, which the list
 * observer ignores because it holds the same instances.
 */
package com.ralsavex.module.media.store.picker.business.medialist.controller

import android.app.Activity
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.widget.recyclerview.MediaStoreRectItemDecoration
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.business.medialist.TemplateMediaData
import com.ralsavex.module.media.store.picker.business.medialist.TemplateSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel

/**
 * 模版图列表管理器
 */
class TemplateListController(
    val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val selectedContainer: RecyclerView
) : MediaListController {
    private var selectedAdapter: TemplateSelectedAdapter? = null
    private var selectedItems: ObservableArrayList<TemplateMediaData>? = null
    /**
     * Starting selection read from the session's image options; the list observer uses its own
     * local index instead.
     */
    private var selectedIndex = 0

    //region 操作
    /**
     * 计划滚动到某个位置，在下一帧执行滚动
     *
     * @param position    滚动到的位置
     * @param smoothScroll 是否平滑滚动
     */
    private fun scheduleScrollTo(position: Int, smoothScroll: Boolean = true) {
        if (position < 0) return
        // Posting defers the scroll until after the current layout pass, so items that were just
        // added exist when it runs.
        selectedContainer.post {
            performScroll(position, smoothScroll)
        }
    }

    private fun performScroll(position: Int, smoothScroll: Boolean) {
        // The count is checked inside the posted block because it may change before it runs; for
        // example, index 3 with 2 items is ignored.
        if (position >= (selectedContainer.adapter?.itemCount ?: 0)) return
        // Non-smooth scrolling pins the item to the start edge with offset 0, and falls back to
        // scrollToPosition when the layout manager isn't linear.
        if (smoothScroll) {
            selectedContainer.smoothScrollToPosition(position)
        } else {
            (selectedContainer.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                position,
                0
            ) ?: selectedContainer.scrollToPosition(position)
        }
    }
    //endregion

    //region 接口实现
    override fun initView() {
        // The activity must be a ViewModelStoreOwner, so this controller shares one view model
        // with the rest of the activity.
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        val imageOptions = viewModel.getPickerSession().imageOptions
        selectedIndex = imageOptions.templateSelectedIndex
        // 已选模版图数据
        val selectedItems = ObservableArrayList<TemplateMediaData>()
        val adapter = TemplateSelectedAdapter(
            selectedPosition = selectedIndex,
            onClickItem = { position, item ->
                // 有内容时跳转编辑页
                if (item.hasContent()) {
                    // Only slots whose resolveMediaFile is non-null reach the editor, so the start
                    // index is looked up in that filtered list rather than taken from the adapter
                    // position.
                    val images = selectedItems.mapNotNull { it.resolveMediaFile() }
                    EditImageActivity.start(
                        activity,
                        images,
                        images.indexOf(item.resolveMediaFile()),
                        true,
                        imageOptions.isSupportEdit,
                        imageOptions.isSupportVideo,
                        imageOptions.boxSelectionJumpUrl,
                        imageOptions.editOptions,
                        false
                    )
                } else {
                    // An empty slot becomes the target for the next image.
                    viewModel.setSelectedTemplate(item)
                }
            },
            onClickItemDelete = { _, item ->
                viewModel.getTemplateMediaData().postValue(ArrayList(selectedItems))
                viewModel.setSelectedTemplate(item)
            },
            onSelectItem = { position, item ->
                viewModel.setSelectedTemplate(item)
                scheduleScrollTo(position)
            }
        )
        // With change animations off, a slot whose content changes is redrawn without a
        // cross-fade.
        selectedContainer.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            clipToPadding = false

            // 2dp in pixels, rounded by adding 0.5: at density 3 this gives 6.5, so 6px per side
            // and 12px between neighbours.
            val halfMargin = (2 * resources.displayMetrics.density + 0.5f).toInt()
            addItemDecoration(
                MediaStoreRectItemDecoration(halfMargin, 0, halfMargin, 0)
            )
        }
        // 初始化模版图数据
        viewModel.initTemplateMedia()

        // 初始化模版图列表
        val initialItems = viewModel.getTemplateMediaData().value
        // With no value yet, the list stays empty and only the observer fills it later.
        if (initialItems != null) {
            selectedItems.addAll(initialItems)
            adapter.items = selectedItems

            // 初始化选中项
            viewModel.setSelectedTemplate(
                initialItems.getOrNull(selectedIndex)
            )
            scheduleScrollTo(selectedIndex, smoothScroll = false)
        }
        // Added after the initial addAll, so the first fill sends no per-item notifications; later
        // add and clear calls reach the adapter.
        selectedItems.addOnListChangedCallback(adapter.listChangedCallback)

        // 订阅模版图的变化
        viewModel.getTemplateMediaData().observe(activity as LifecycleOwner) {
            if (it == null) return@observe
            // Skips a list that is this list or holds the same instances in the same order, such
            // as one posted back by addImage, so the controller's own echoes don't reset the
            // selection.
            if (it === selectedItems || selectedItems.size == it.size && selectedItems.zip(
                    it
                ).all { pair -> pair.first === pair.second }
            ) {
                return@observe
            }
            selectedItems.clear()
            selectedItems.addAll(it)
            // Clamped to [0, size-1]: a group index of 5 with 3 items gives 2; an empty list gives
            // 0, getOrNull returns null, and no template is selected.
            val selectedIndex =
                (viewModel.getCurrentGroup()?.templateSelectedIndex ?: 0).coerceIn(
                    0,
                    (it.size - 1).coerceAtLeast(0)
                )
            adapter.selectedPosition = selectedIndex
            adapter.notifyDataSetChanged()

            val selectedTemplate = it.getOrNull(selectedIndex)
            if (selectedTemplate != null) {
                viewModel.setSelectedTemplate(selectedTemplate)
            }
            scheduleScrollTo(selectedIndex, smoothScroll = false)
        }

        // 订阅模版图的数量变化
        viewModel.templateMediaCount.observe(activity as LifecycleOwner) { contentCount ->
            val maxCount = viewModel.getMaxCount()

            // 数量未达上限，并且等于模版图列表长度
            if (contentCount < maxCount && contentCount == viewModel.getTemplateMediaData().value?.size) {
                // 模版图增加一个空数据，插入到列表的最后一个，并选中它
                viewModel.getAutoAddModel()?.let { template ->
                    selectedItems.add(TemplateMediaData(template.copy()))
                    // Runs only when every slot is filled and the count is below the maximum; the
                    // appended empty slot then becomes the selected one.
                    adapter.selectNext()
                }
            }
        }
        // Stored last; the methods below rely on these being non-null.
        selectedAdapter = adapter
        this.selectedItems = selectedItems
    }
    //endregion

    //region MediaListController
    override fun onImageCaptured(imageFile: MediaFile) {
        val adapter = selectedAdapter ?: return
        val items = selectedItems ?: return
        // Posting a copy pushes the adapter's change into the view model without handing over the
        // observable list itself.
        adapter.clearMedia(imageFile)
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        viewModel.getTemplateMediaData().postValue(ArrayList(items))
    }

    override fun reloadSelected() {
        val items = selectedItems ?: return
        // Refilled from the view model; the list callback notifies the adapter of both the clear
        // and the add.
        items.clear()
        val value = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java).getTemplateMediaData().value
        if (value != null) {
            items.addAll(value)
        }
    }
    //endregion

    override fun addImage(imageFile: MediaFile) {
        val adapter = selectedAdapter ?: return
        val items = selectedItems ?: return
        // The posted copy holds the same instances, so the list observer returns without touching
        // the selection.
        adapter.fillSelected(imageFile)
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        viewModel.getTemplateMediaData().postValue(ArrayList(items))
    }

    override fun release() {
        // After this, onImageCaptured and addImage return immediately.
        this.selectedAdapter = null
    }
}
