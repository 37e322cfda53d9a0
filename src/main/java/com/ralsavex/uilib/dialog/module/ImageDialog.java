/*
 * Shows a dialog made of one clickable image plus a close icon, with its size and background style
 * taken from an ImageDialogVo in the config. bindView finds the views and sizes them. The image
 * gets the configured width and height, or defaults, and the background container gets the same
 * width with 72 dp more height. initViews then loads the image from the subtitle URL or the config
 * Uri, and can switch both views to a transparent rounded background. Clicking the image or the
 * close icon sends an event and dismisses the dialog.
 */
package com.ralsavex.uilib.dialog.module;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.util2.UtilsRegistry;

/**
 * 说明: 图片弹框
 */
@NBSInstrumented
@DialogDataType(name = "imageDialogType")
public class ImageDialog extends BaseDialog<ImageDialog.ImageDialogVo> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SimpleDraweeView topImage;
    private ZZRelativeLayout backgroundLayout;
    private ZZImageView closeBtn;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image;
    }

    @Override
    public void bindView(BaseDialog<ImageDialogVo> innerDialog, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{innerDialog, rootView}, this, changeQuickRedirect, false, 37628,
                new Class[]{BaseDialog.class, View.class}, void.class).isSupported) {
            return;
        }

        closeBtn = rootView.findViewById(R.id.common_dialog_close_btn);
        closeBtn.setOnClickListener(this);
        
        topImage = rootView.findViewById(R.id.common_dialog_top_image);
        topImage.setOnClickListener(this);

        backgroundLayout = rootView.findViewById(R.id.common_dialog_background);
        // Without a config the views keep the layout's own size, and initViews also returns early.
        if (getConfig() == null) {
            return;
        }

        ImageDialogVo imageDialogVo = getConfig().getData();
        // 弹框 目前支持多个尺寸，动态配置宽度和高度
        int dialogWidth = 0;
        int dialogHeight = 0;
        if (imageDialogVo != null) {
            dialogWidth = imageDialogVo.getDialogWidth();
            dialogHeight = imageDialogVo.getDialogHeight();
        }
        if (dialogWidth == 0) {
            dialogWidth = (int) UtilsRegistry.resourceUtils.getDimension(R.dimen.common_dialog_root_width);
        }
        if (dialogHeight == 0) {
            // The default height is 370 dp, converted to pixels by densityUtil.
            dialogHeight = UtilsRegistry.densityUtil.dp2px(370.0f);
        }
        ViewGroup.LayoutParams topImageLayoutParams = topImage.getLayoutParams();
        // The existing LayoutParams objects are changed in place without a setLayoutParams call; a
        // view that has no params yet keeps its size.
        if (topImageLayoutParams != null) {
            topImageLayoutParams.width = dialogWidth;
            topImageLayoutParams.height = dialogHeight;
        }
        // For example, if dp2px(370) gives 1110 px and dp2px(72) gives 216 px, the image is 1110
        // px tall and the background 1326 px, both at the same width.
        dialogHeight = dialogHeight + UtilsRegistry.densityUtil.dp2px(72.0f);
        ViewGroup.LayoutParams params = backgroundLayout.getLayoutParams();
        if (params != null) {
            params.width = dialogWidth;
            params.height = dialogHeight;
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37629,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (getConfig() == null) {
            return;
        }
        String image = getConfig().getSubTitle();
        Uri uri = getConfig().getUri();
        ImageDialogVo imageDialogVo = getConfig().getData();
        // When neither a subtitle URL nor a Uri is given, the image view stays visible with
        // nothing loaded; ImageContentDialog hides it in that case.
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(image, true)) {
            if (uri != null) {
                FrescoImageUtils.setImageUri(topImage, uri);
            }
        } else {
            FrescoImageUtils.setImageUrl(topImage, image);
        }

        // The transparent rounded drawable replaces both backgrounds only when the flag is true;
        // otherwise the layout's backgrounds remain.
        if (imageDialogVo != null && imageDialogVo.isImageNeedTransparent()) {
            backgroundLayout.setBackgroundResource(R.drawable.common_dialog_no_bg_with_rounded_rectangle);
            topImage.setBackgroundResource(R.drawable.common_dialog_no_bg_with_rounded_rectangle);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 37630,
                new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Event 1005 is sent before dismissDialog runs. ImageContentDialog sends the same event
        // without closing.
        if (view.getId() == R.id.common_dialog_top_image) {
            notifyEvent(1005);
            // 此处弹框事件消费， 则关闭弹框
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (view.getId() == R.id.common_dialog_close_btn) {
            // 关闭弹框
            notifyEvent(1000);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 图片弹框
     */
    public static class ImageDialogVo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Width and height go straight into LayoutParams in bindView, so they are pixel values; 0
         * means the default size.
         */
        @Keep
        private int dialogWidth;
        @Keep
        private int dialogHeight;
        /**
         * Read in initViews; when true, both the image and its container get the transparent
         * rounded background.
         */
        @Keep
        private boolean isImageNeedTransparent;

        public int getDialogHeight() {
            return dialogHeight;
        }

        public int getDialogWidth() {
            return dialogWidth;
        }

        public boolean isImageNeedTransparent() {
            return isImageNeedTransparent;
        }

        public void setDialogHeight(int dialogHeight) {
            this.dialogHeight = dialogHeight;
        }

        public void setDialogWidth(int dialogWidth) {
            this.dialogWidth = dialogWidth;
        }

        public void setImageNeedTransparent(boolean imageNeedTransparent) {
            isImageNeedTransparent = imageNeedTransparent;
        }
    }
}
