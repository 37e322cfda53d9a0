/*
 * Shows the list of picked media and keeps it in step with the picker view model, which is shared
 * at activity scope. onCreateView builds the list controller and starts observing selection,
 * unselection and template changes. A selected file goes straight into the list unless the latest
 * template turns on auto box selection. In that case the file is held as pending and, if the
 * options allow it, sent to an editor route under request code 124. When the editor returns a
 * path, that path is cached against the pending file before the file is added to the list.
 */
package com.ralsavex.module.media.store.picker.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.router.core.RouteHelper
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.utils.ImageUriUtils
import com.ralsavex.module.media.store.picker.business.medialist.TemplateMediaData
import com.ralsavex.module.media.store.picker.business.medialist.controller.MediaListController
import com.ralsavex.module.media.store.picker.business.medialist.controller.TemplateListController
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaControllerBinding
import java.io.File

internal class MediaStoreControllerFragment : Fragment() {
    /**
     * Null until onCreateView runs, so the safe calls below do nothing before the view exists.
     */
    private var listController: MediaListController? = null

    /**是否允许自动选中后直接进入框选模板 */
    private var autoEnterBoxSelection: Boolean = false

    /**自定义图片编辑提示信息 */
    private var boxSelectionTipMessage: String? = null

    /**保存正在编辑的图片选中对象*/
    private var pendingFile: MediaFile? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            MediaStoreFragmentMediaControllerBinding.inflate(
                inflater,
                container,
                false
            )
        listController = TemplateListController(
            requireActivity(),
            viewLifecycleOwner,
            binding.controllerList
        )
        listController?.initView()
        // Uses the hosting activity as owner so this fragment shares one picker view model with
        // the activity; the cast throws if the fragment is detached.
        val model = ViewModelProvider(activity as ViewModelStoreOwner).get(
            MediaPickerViewModel::class.java
        )
        model.getSelectMediaFile().observe(viewLifecycleOwner) { file ->
            onImageSelected(file, model)
        }

        model.getUnselectMediaFile().observe(viewLifecycleOwner, ::onImageUnSelected)
        // 已使用相机按钮，内容向下预留
        val cameraTitle = model.getPickerSession().imageOptions.cameraTitle
        // Only a non-null, non-empty camera title moves the list down.
        if (cameraTitle?.isNotEmpty() == true) {
            binding.controllerList.apply {
                layoutParams = layoutParams.apply {
                    val lp = this as FrameLayout.LayoutParams
                    // Converts 50 dp to pixels, so a density of 3.0 gives a 150 px margin; the
                    // cast requires the list's parent to be a FrameLayout.
                    lp.topMargin =
                        (binding.root.resources.displayMetrics.density * 50).toInt()
                }
            }
        }

        model.getSelectedTemplate().observe(viewLifecycleOwner) { it: TemplateMediaData ->
            autoEnterBoxSelection = it.template.autoEnterBoxSelection == true
            boxSelectionTipMessage = it.template.boxSelectionTipMessage
        }

        return binding.root
    }

    /**
     * 选中图片
     */
    private fun onImageSelected(file: MediaFile, model: MediaPickerViewModel) {
        if (!autoEnterBoxSelection) {
            listController?.addImage(file)
            return
        } else {
            // Kept so the editor result can be tied back to this file; each later selection
            // overwrites it.
            pendingFile = file
            val options = model.getPickerSession().imageOptions
            // If video is not supported or no jump URL is set, the file stays pending and is not
            // added to the list here.
            if (options.isSupportVideo) {
                options.boxSelectionJumpUrl?.run {
                    launchImageEditor(file, this)
                }
            }
        }
    }

    /**
     * 取消选中图片
     */
    private fun onImageUnSelected(file: MediaFile) {
        listController?.onImageCaptured(file)
    }

    /**
     * 启动图片编辑
     */
    private fun launchImageEditor(file: MediaFile, customEditUrl: String) {
        activity?.apply {
            // No route is launched when the content URI does not resolve to a file path.
            ImageUriUtils.getRealPathFromUri(contentResolver, file.uri)?.let {
                // 跳转路由
                RouteHelper.fromUrl(customEditUrl)
                    .withString("editImagePath", it)
                    .withString("customEditTip", boxSelectionTipMessage)
                    .setRequestCode(124)
                    .navigate(this@MediaStoreControllerFragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and non-OK results do nothing beyond the superclass call.
        if (124 == requestCode && resultCode == Activity.RESULT_OK) {
            //路由回调
            val absolutePath = data?.getStringExtra("customEditImagePath")?.takeIf {
                it.isNotBlank()
            } ?: return

            saveEditedImage(absolutePath)
        }
    }

    /**
     * 图片编辑回调
     */
    private fun saveEditedImage(originalPath: String) {
        // The edited file is cached first and the original media file is added afterwards; with no
        // pending file, the returned path is dropped.
        pendingFile?.let { file ->
            InternalCacheMgr.putEdited(file, File(originalPath))
            listController?.addImage(file)
        }
    }

    companion object
}
