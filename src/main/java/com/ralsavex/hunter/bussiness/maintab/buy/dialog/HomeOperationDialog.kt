/*
 * Shows an operation image dialog for the HOME_OPERATION_DIALOG data type and sizes the image view
 * and its container to fit the loaded picture. bindView stores the view binding, wires the clicks
 * and applies a default size. initViews needs that binding, so it must run after bindView. It
 * picks the image source from the config, checking subTitle before uri, and starts a Glide bitmap
 * load. On success, layoutImage resizes both views from the bitmap's aspect ratio or the
 * configured dialog size. On failure the default size is restored and the URL is passed to
 * FrescoImageUtils. Clicks become events for the dialog host.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.dialog

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralsavex.hunter.R
import com.ralsavex.hunter.databinding.DialogHomeOperationBinding
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.module.ImageDialog.ImageDialogVo
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import com.ralsavex.uilib.util.FrescoImageUtils
import app.util2.UtilsRegistry

@DialogDataType(name = "HOME_OPERATION_DIALOG")
class HomeOperationDialog : BaseDialog<ImageDialogVo>(), View.OnClickListener {
    /**
     * Set in bindView. Every other method reads it with !!, so calling any of them before bindView
     * throws.
     */
    private var binding: DialogHomeOperationBinding? = null
    private fun getBinding(): DialogHomeOperationBinding {
        return binding!!
    }

    override fun getLayoutId() = R.layout.hd

    override fun initViews() {
        val config = getConfig()
        config ?: return
        val url = config.subTitle
        val uri = config.uri
        val dialogVo = config.data
        // subTitle wins over uri when both are set. For example, an empty subTitle with a uri set
        // loads uri.toString(). With neither set, only the default size is reapplied and no load
        // starts.
        when {
            !url.isNullOrEmpty() -> {
                loadImage(url, dialogVo)
            }
            uri != null -> {
                loadImage(uri.toString(), dialogVo)
            }
            else -> {
                applyDefaultLayout()
            }
        }
        // Only an explicit true applies the drawable. A null data object or false leaves the
        // existing backgrounds untouched.
        if (dialogVo?.isImageNeedTransparent == true) {
            val pr = R.drawable.ku
            getBinding().container.setBackgroundResource(pr)
            getBinding().simpleDraweeView.setBackgroundResource(pr)
        }
    }

    override fun bindView(dialog: BaseDialog<ImageDialogVo>?, view: View) {
        binding = DialogHomeOperationBinding.bind(view)
        binding!!.image.setOnClickListener(this)
        binding!!.simpleDraweeView.setOnClickListener(this)
        // Gives the views a size before any image arrives, so the dialog has dimensions even when
        // initViews returns early because the config is missing.
        applyDefaultLayout()
    }


    private fun loadImage(url: String, vo: ImageDialogVo?) {
        val context = binding!!.simpleDraweeView.context ?: UtilsRegistry.ResourceUtils.getContext()
        Glide.with(context).asBitmap().load(url).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                // On failure the default size is restored and the same URL is handed to the Fresco
                // helper on the same view.
                applyDefaultLayout()
                FrescoImageUtils.setImageUrlNoAutoPlay(binding!!.simpleDraweeView, url)
                return false // Glide继续处理后续逻辑
            }

            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                if (resource != null) {
                    // The bitmap's pixel width and height drive the aspect ratio used in
                    // layoutImage.
                    layoutImage(resource.width, resource.height, vo)
                } else {
                    applyDefaultLayout()
                }
                return false // 继续由Glide处理加载结果展示
            }
        }).into(binding!!.simpleDraweeView)
    }

    /**
     * Width comes from a dimen resource and height is fixed at 400dp. The container gets the same
     * width and 78dp more height than the image.
     */
    private fun applyDefaultLayout() {
        val defaultWidth = UtilsRegistry.ResourceUtils.getDimenPixels(R.dimen.ht).toInt()
        val defaultHeight = UtilsRegistry.DensityUtil.toPixels(400f)
        val imageLayoutParams = binding!!.simpleDraweeView.layoutParams
        // When a view has no layout params, its size is left unchanged.
        imageLayoutParams?.let {
            imageLayoutParams.width = defaultWidth
            imageLayoutParams.height = defaultHeight
            binding!!.simpleDraweeView.layoutParams = imageLayoutParams
        }
        val totalHeight = defaultHeight + UtilsRegistry.DensityUtil.toPixels(78f)
        val containerLayoutParams = binding!!.container.layoutParams
        containerLayoutParams?.let {
            containerLayoutParams.width = defaultWidth
            containerLayoutParams.height = totalHeight
            binding!!.container.layoutParams = containerLayoutParams
        }
    }

    /**
     * 按图片宽高比（或配置的宽高）调整图片和容器尺寸
     */
    private fun layoutImage(imageWidth: Int, imageHeight: Int, vo: ImageDialogVo?) {
        // Uses the dimen resource when there is no data or dialogWidth is 0. Otherwise the width
        // is scaled from the screen, e.g. a 1080px screen and dialogWidth 600 give 1080 / 750 *
        // 600 = 864px.
        val imageRealWidth = (if (vo == null || vo.dialogWidth == 0) {
            UtilsRegistry.ResourceUtils.getDimenPixels(R.dimen.ht).toFloat()
        } else
        // 按750设计宽度等比换算
            UtilsRegistry.ScreenUtils.getScreenWidth().toFloat() / 750 * vo.dialogWidth).toInt()
        // Height follows the bitmap's aspect first, e.g. 864px wide and a 1000x1500 bitmap give
        // 1296px. If the bitmap has a zero side, it uses dialogHeight / dialogWidth, and otherwise
        // falls back to 400dp. The positive and non-zero checks keep each ratio from dividing by
        // zero.
        val imageRealHeight =
            if (imageWidth > 0 && imageHeight > 0) (imageRealWidth * (imageHeight.toFloat() / imageWidth)).toInt()
            else if (vo != null && vo.dialogHeight != 0 && vo.dialogWidth != 0) (imageRealWidth * (vo.dialogHeight.toFloat() / vo.dialogWidth)).toInt()
            else UtilsRegistry.DensityUtil.toPixels(400f)
        val imageLayoutParams = binding!!.simpleDraweeView.layoutParams
        imageLayoutParams?.let {
            imageLayoutParams.width = imageRealWidth
            imageLayoutParams.height = imageRealHeight
            binding!!.simpleDraweeView.layoutParams = imageLayoutParams
        }
        // 容器高度 = 图片高度 + 78dp
        val totalHeight = imageRealHeight + UtilsRegistry.DensityUtil.toPixels(78f)
        val containerLayoutParams = binding!!.container.layoutParams
        containerLayoutParams?.let {
            containerLayoutParams.width = imageRealWidth
            containerLayoutParams.height = totalHeight
            binding!!.container.layoutParams = containerLayoutParams
        }
        binding!!.container.requestLayout()
    }

    /**
     * The first id raises event 1005 and leaves the dialog open. The second raises event 1000 and
     * then closes it. Other ids do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.c4a -> {
                notifyEvent(1005)
            }
            R.id.c4_ -> {
                notifyEvent(1000)
                dismissDialog()
            }
        }
    }
}
