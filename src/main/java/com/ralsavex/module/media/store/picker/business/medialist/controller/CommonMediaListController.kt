/*
 * Keeps a horizontal strip of selected media in step with the selection held by the activity's
 * MediaPickerViewModel. initView must run first: it builds a local observable list, connects it to
 * the adapter and to a listener that updates the capture button, submit button and hint, then
 * stores the list and adapter in fields. reloadSelected and addImage return early until then, and
 * again after release. Deletes and additions publish a copy of the local list to the view model's
 * LiveData; reloadSelected copies that value back into the list.
 */
package com.ralsavex.module.media.store.picker.business.medialist.controller

import android.app.Activity
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.widget.recyclerview.MediaStoreRectItemDecoration
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListChangedListener
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentImageCaptureBinding

/**
 * 展示内容，删除文件
 */
class CommonMediaListController(
    val activity: Activity,
    val viewBinding: MediaStoreFragmentImageCaptureBinding,
) : MediaListController {

    /**
     * Null before initView and after release, which turns reloadSelected and addImage into no-ops.
     */
    private var selectedFiles: ObservableArrayList<MediaFile>? = null
    private var adapter: PreviewImageSelectedAdapter? = null

    override fun initView() {
        // Taken from the activity's ViewModelStore, so this controller and anything else scoped to
        // the activity share one instance.
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        val selectedFiles = ObservableArrayList<MediaFile>()

        val imageOptions = viewModel.getPickerSession().imageOptions
        // Item taps open the editor with the whole current selection and the tapped item's index,
        // so the index always matches the list that is passed.
        val selectedImagesAdapter = PreviewImageSelectedAdapter(null, onClickItem = { _, item ->
            //预览界面传入的是当前已选择集合
            EditImageActivity.start(activity,
                selectedFiles,
                selectedFiles.indexOf(item),
                false,
                imageOptions.isSupportEdit,
                imageOptions.isSupportVideo,
                imageOptions.boxSelectionJumpUrl)
        }, onClickItemDelete = { _, item ->
            //移除数据源，同时刷新ViewModel中的已选数据
            selectedFiles.remove(item)
            viewModel.getSelectedMediaFilesLive().postValue(ArrayList(selectedFiles))
        })
        viewBinding.selectedList.run {
            val selectedImagesAnimator = itemAnimator as? SimpleItemAnimator
            selectedImagesAnimator?.supportsChangeAnimations = false//已选择照片列表 关闭动画
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = selectedImagesAdapter
            clipToPadding = false
            // Converts 2dp to pixels, rounded to the nearest value: at density 3.0, 6.0 + 0.5
            // truncates to 6 px.
            val horizontalPadding = (2f * resources.displayMetrics.density + 0.5f).toInt()
            addItemDecoration(
                MediaStoreRectItemDecoration(
                    horizontalPadding,
                    0,
                    horizontalPadding,
                    0)
            )
            // Both callbacks receive every change to the list, so the adapter and the button
            // states follow the same data.
            selectedFiles.addOnListChangedCallback(selectedImagesAdapter.listChangedCallback)
            selectedFiles.addOnListChangedCallback(object : ObservableListChangedListener<MediaFile>() {
                override fun onChanged(sender: ObservableList<MediaFile>?) {
                    val selectedImageCount = sender?.size ?: 0

                    // With maxSelectedCount 9, the ninth item switches to the disabled background.
                    // Only the background changes here, not whether the button can be clicked.
                    if (selectedImageCount >= viewModel.getPickerSession().imageOptions.maxSelectedCount) {
                        viewBinding.captureButton.setBackgroundResource(R.drawable.media_store_btn_capture_disable)
                    } else {
                        viewBinding.captureButton.setBackgroundResource(R.drawable.media_store_btn_capture)
                    }
                    viewBinding.submitButton.visibility = if (selectedImageCount > 0) View.VISIBLE else View.GONE
                    // The hint shows only when exactly one item is selected.
                    viewBinding.multiShotHint.visibility = if (selectedImageCount == 1) View.VISIBLE else View.GONE
                }
            })

            // Qualified, because inside run the bare name adapter would refer to the
            // RecyclerView's adapter.
            this@CommonMediaListController.adapter = selectedImagesAdapter
            this@CommonMediaListController.selectedFiles = selectedFiles
        }
    }

    override fun reloadSelected() {
        val selectedFiles = this.selectedFiles ?: return

        //刷新数据
        selectedFiles.clear()
        // If the LiveData holds no value yet, the list is left empty after the clear.
        val value = ViewModelProvider(activity as ViewModelStoreOwner)
            .get(MediaPickerViewModel::class.java)
            .getSelectedMediaFilesLive()
            .value
        if (value != null) {
            selectedFiles.addAll(value)
        }
    }

    override fun addImage(imageFile: MediaFile) {
        val selectedFiles = this.selectedFiles ?: return
        selectedFiles.add(imageFile)
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        // postValue applies on the main thread later, so value read right after this call, as
        // reloadSelected does, can still be the previous list.
        viewModel.getSelectedMediaFilesLive().postValue(ArrayList(selectedFiles))
    }

    override fun release() {
        selectedFiles = null
        adapter = null
    }

    override fun onImageCaptured(imageFile: MediaFile) {
        //新增数据集中处理
    }
}
