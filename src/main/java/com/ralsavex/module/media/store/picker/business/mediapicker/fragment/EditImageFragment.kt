/*
 * A full-screen editor that shows one image in crop mode (101) or mosaic mode (102), then writes
 * the edited result to a JPEG file and passes that file to a callback. The companion's show sets
 * the mode, media file and callback on a new instance and adds it over the activity content.
 * onCreateView picks the visible editor from editMode and starts a background bitmap load. Both
 * loaded and rotated bitmaps go through showBitmap, which recycles the previous bitmap. The
 * loading flag makes rotate and save refuse to run until the first load finishes, and
 * onDestroyView recycles the bitmap and resets every field.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.edmodo.cropper.cropwindow.edge.Edge
import com.edmodo.cropper.util.ImageViewUtil
import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.utils.ImageUriUtils
import com.ralsavex.module.media.store.base.utils.MediaStoreBitmapUtils
import com.ralsavex.module.media.store.base.utils.MediaStoreFileUtils
import com.ralsavex.module.media.store.base.utils.WindowUtils
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentEditImageBinding
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片编辑界面
 */
internal class EditImageFragment : BaseFragment() {

    /**
     * 传入的媒体文件
     */
    var mediaFile: MediaFile? = null

    /**
     * 保存图片成功后回调
     */
    var saveCallback: ((File) -> Unit)? = null

    /**
     * 布局文件
     */
    private var binding: MediaStoreFragmentEditImageBinding? = null

    /**
     * mediaFile解析出来的文件地址
     */
    private var imagePath: String? = null

    /**
     * mediaFile加载出来的图片
     */
    private var bitmap: Bitmap? = null

    /**
     * 图片是否正在加载
     */
    private var loading = false

    /**
     * 界面模式：101 裁剪 / 102 马赛克
     */
    var editMode = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = MediaStoreFragmentEditImageBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.root.setPadding(0, WindowUtils.getStatusBarHeight(requireActivity()), 0, 0)
        // 消费根布局的点击事件
        binding.root.setOnClickListener { }
        // Closing pops the back stack without saving, so saveCallback is never called.
        binding.closeButton.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.submitButton.setOnClickListener { saveImageAndClose() }
        binding.rotateButton.setOnClickListener { rotateImage() }
        // editMode must already be set here; show assigns it before committing. Any value other
        // than 101 or 102 hides both editors, and a later save then produces no file.
        when (editMode) {
            // 裁剪
            101 -> {
                binding.rotateButton.visibility = View.VISIBLE
                binding.cropView.visibility = View.VISIBLE
                binding.mosaicView.visibility = View.GONE
                binding.titleText.text = "调整"
                // The crop window is not locked to an aspect ratio, so any rectangle can be
                // cropped.
                binding.cropView.setFixedAspectRatio(false)
            }
            // 马赛克
            102 -> {
                binding.rotateButton.visibility = View.GONE
                binding.cropView.visibility = View.GONE
                binding.mosaicView.visibility = View.VISIBLE
                binding.titleText.text = "马赛克"
            }
            else -> {
                binding.rotateButton.visibility = View.GONE
                binding.cropView.visibility = View.GONE
                binding.mosaicView.visibility = View.GONE
                binding.titleText.text = ""
            }
        }
        setupViews()
        // loadBitmap returns at once when mediaFile is null, so the editor then stays empty.
        loadBitmap()
        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the instance holds no image, callback or mode (editMode -1 selects the empty
        // else branch), so it cannot be shown again without setting those fields again.
        MediaStoreBitmapUtils.recycleBitmap(bitmap)
        bitmap = null
        editMode = -1
        mediaFile = null
        saveCallback = null
        binding = null
        imagePath = null
        loading = false
    }

    private fun setupViews() {
    }

    /**
     * 界面所有图片加载/更新都走这里
     */
    private fun showBitmap(bitmap: Bitmap) {
        // The old bitmap is recycled before the new one is stored. On rotation, the old one is the
        // source that rotateBitmap has just read.
        MediaStoreBitmapUtils.recycleBitmap(this.bitmap)
        this.bitmap = bitmap
        when (editMode) {
            102 -> {
                binding?.mosaicView?.setSrcBitmap(bitmap)
            }
            101 -> {
                binding?.cropView?.setImageBitmap(bitmap)
                // This runs after layout, because the centre-inside rect depends on the crop
                // view's size. The four Edge coordinates are assigned directly as crop-window
                // state and set to the full image bounds, for example 0,120,1080,1560 for a wide
                // image letterboxed in a tall view.
                binding?.cropView?.post {
                    // 初始化编辑区域为全图
                    binding?.cropView?.let { cropView ->
                        val rect = ImageViewUtil.getBitmapRectCenterInside(bitmap, cropView)
                        Edge.LEFT.coordinate = rect.left.toFloat()
                        Edge.TOP.coordinate = rect.top.toFloat()
                        Edge.RIGHT.coordinate = rect.right.toFloat()
                        Edge.BOTTOM.coordinate = rect.bottom.toFloat()
                        cropView.invalidate()
                        Logger.d("[EditImageFragment] -> initCropRect full image: $rect")
                    }
                }
            }
        }
    }

    private fun loadBitmap() {
        if (mediaFile == null) {
            return
        }
        if (loading) {
            return
        }
        // The flag is set on the main thread before the coroutine starts. A second call that
        // arrives during the load therefore returns at the check above.
        loading = true
        setOnBusy(true, false)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // imagePath is kept because saveImage later passes it to createImageEditFile.
            imagePath = ImageUriUtils.getRealPathFromUri(
                requireContext().contentResolver,
                InternalCacheMgr.resolveUri(mediaFile!!)
            )
            // Decoding is capped by getMaxBitmapSize. When decoding yields null, the busy state
            // and loading flag are still cleared, but no bitmap is shown.
            val bitmap = MediaStoreBitmapUtils.createImage(
                imagePath,
                MediaStoreBitmapUtils.getMaxBitmapSize(requireContext()),
                Bitmap.Config.ARGB_8888
            )
            withContext(Dispatchers.Main) {
                loading = false
                setOnBusy(false)
                bitmap?.let { showBitmap(it) }
            }
        }
    }

    /**
     * 旋转
     */
    private fun rotateImage() {
        // Rotation is only blocked while the first load runs. Afterwards it works on whatever
        // bitmap is currently stored.
        if (loading) {
            ToastBuilder.makeText("图片加载中，请稍后再试", CroutonStyle.ALERT).show()
            return
        }
        setOnBusy(true, false)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Each press rotates by -90 degrees, so four presses return to the starting
            // orientation.
            val newBitmap = MediaStoreBitmapUtils.rotateBitmap(bitmap, -90)
            withContext(Dispatchers.Main) {
                setOnBusy(false)
                if (newBitmap == null) {
                    ToastBuilder.makeText("旋转图片失败", CroutonStyle.ALERT).show()
                } else {
                    showBitmap(newBitmap)
                }
            }
        }
    }

    /**
     * 保存图片
     * @param bitmap 要保存的图片
     * @return 返回保存后的图片 [File]
     */
    private fun saveImage(bitmap: Bitmap?): File? {
        // saveImage runs on the IO dispatcher. The finally block recycles the given bitmap whether
        // the write succeeds, fails or throws, so callers must not use it afterwards.
        if (bitmap == null) {
            return null
        }
        try {
            val file = MediaStoreFileUtils.createImageEditFile(
                requireContext(), imagePath
            )
            if (file == null) {
                Logger.v("[${TAG}] -> saveImage createEditImageFile failed")
                return null
            }
            // The bitmap is written at full JPEG quality. The file is returned only when
            // saveBitmap reports success.
            if (MediaStoreBitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, file)) {
                return file
            } else {
                Logger.v("[${TAG}] -> saveImage saveBitmap failed")
            }
        } finally {
            MediaStoreBitmapUtils.recycleBitmap(bitmap)
        }
        return null
    }

    /**
     * 保存图片到本地，并且结束当前界面
     */
    private fun saveImageAndClose() {
        if (loading) {
            ToastBuilder.makeText("图片加载中，请稍后再试", CroutonStyle.ALERT).show()
            return
        }
        setOnBusy(true, false)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Any Throwable from producing the edited bitmap, creating the file or writing it
            // becomes null. It then leads to the same failure toast as a normal failure.
            val imageFile = try {
                when (editMode) {
                    101 -> {
                        saveImage(binding?.cropView?.croppedImage)
                    }
                    102 -> {
                        saveImage(binding?.mosaicView?.mosaicBitmap)
                    }
                    else -> null
                }
            } catch (e: Throwable) {
                Logger.w("[${TAG}] -> saveImage err", e)
                null
            }
            withContext(Dispatchers.Main) {
                setOnBusy(false)
                if (imageFile == null) {
                    ToastBuilder.makeText("图片保存失败，code: 101", CroutonStyle.ALERT).show()
                } else {
                    // saveCallback is read when the posted message runs, not at this point, and
                    // onDestroyView sets it to null.
                    Handler(Looper.getMainLooper()).post {
                        saveCallback?.invoke(imageFile)
                    }
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    companion object {
        /**
         * 显示本页面
         * @param mode 打开模式：101 裁剪 / 102 马赛克
         * @param mediaFile 要编辑的图片
         * @param onSaveImageSuccess 保存图片成功后调用
         */
        fun show(
            activity: FragmentActivity,
            mode: Int,
            mediaFile: MediaFile,
            onSaveImageSuccess: (File) -> Unit
        ) {
            // Mode, file and callback are stored only in fields, not in fragment arguments.
            val fragment = EditImageFragment()
            fragment.editMode = mode
            fragment.mediaFile = mediaFile
            fragment.saveCallback = onSaveImageSuccess
            // The fragment is added over android.R.id.content and placed on the back stack, so
            // popBackStack in this class removes it. commitAllowingStateLoss lets the commit go
            // through even after the activity has saved its state.
            activity.supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, "ImageEditFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }
}
