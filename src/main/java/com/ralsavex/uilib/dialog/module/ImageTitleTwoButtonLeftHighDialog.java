/*
 * Dialog with an optional top image, an optional title and two action buttons, filled from the
 * dialog config and its ImageDialogVo extra data. bindView must run first: it finds the views in
 * the inflated layout, registers this object as their click listener and sizes the top image.
 * initViews then reads those same fields to load the image, apply the background and set the title
 * and button texts, so calling it before bindView would hit null views. onClick turns clicks into
 * notifyEvent codes and dismisses the dialog for every view except the image.
 */
package com.ralsavex.uilib.dialog.module;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import app.util2.UtilsRegistry;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogRegistry;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.util.FrescoImageUtils;

/**
 * 类名描述：带图片和标题的左右两个Button的对话框
 */
@DialogDataType(name = "imageTitleLeftAndRightTwoBtnTypeLeftHighDialogType")
@NBSInstrumented
public class ImageTitleTwoButtonLeftHighDialog extends BaseDialog<ImageDialogVo> implements View.OnClickListener {
    /**
     * Redirect handle passed to the PatchProxy.proxy checks in initViews, bindView and onClick.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These view fields stay null until bindView assigns them from the dialog view.
     */
    private ZZImageView closeButton;
    private SimpleDraweeView topImage;
    private ZZLinearLayout linearLayout;
    private ZZTextView titleText;
    private ZZTextView operateOneButton;
    private ZZTextView operateTwoButton;
    private ZZRelativeLayout backgroundLayout;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_title_button_c;
    }

    /**
     * 请注意，这里依赖{@link #bindView} 函数中所有的View被初始化完成才可调用
     */
    @Override
    public void initViews() {
        // When a patch reports that it handled initViews, none of the view filling below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no config, the views keep whatever state bindView and the layout gave them.
        if (null == getConfig()) {
            return;
        }
        String title = getConfig().getTitle();
        String content = getConfig().getContent();
        String[] buttonArray = getConfig().getButtonTexts();
        String imageUrl = getConfig().getImageUrl();
        Uri imageUri = getConfig().getImageUri();
        ImageDialogVo dialogVo = getConfig().getExtraData();
        //优先使用图片链接，其次使用Uri，都没有则隐藏图片
        if (!UtilsRegistry.stringUtil.isEmptyOrNullLiteral(imageUrl, true)) {
            FrescoImageUtils.setImageUrlNoAutoPlay(topImage, imageUrl);
        } else if (imageUri != null) {
            FrescoImageUtils.setImageUriNoAutoPlay(topImage, imageUri);
        } else {
            topImage.setVisibility(View.GONE);
        }
        // The no-background flag puts the same rounded drawable on both the card and the image,
        // and a null extra leaves both backgrounds as they are in the layout.
        if (dialogVo != null && dialogVo.isNoBackground()) {
            backgroundLayout.setBackgroundResource(R.drawable.common_dialog_no_bg_with_rounded_rectangle);
            topImage.setBackgroundResource(R.drawable.common_dialog_no_bg_with_rounded_rectangle);
        }

        // A title that fails the emptiness check hides the view with GONE instead of showing empty
        // text.
        if (UtilsRegistry.stringUtil.isEmptyOrNullLiteral(title, true)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        // Exactly two texts are supported: an empty or null array hides both buttons, while one
        // text or three or more leave both buttons visible with their layout text and, only when
        // DialogRegistry.isEnabled(), show a short toast instead of throwing.
        if (buttonArray == null || buttonArray.length == 0) {
            operateOneButton.setVisibility(View.GONE);
            operateTwoButton.setVisibility(View.GONE);
        } else if (2 == buttonArray.length) {
            // Index 0 labels the button that sends 1001, and index 1 labels the one that sends
            // 1002.
            operateOneButton.setText(buttonArray[0]);
            operateTwoButton.setText(buttonArray[1]);
        } else if (1 == buttonArray.length) {
            if (DialogRegistry.isEnabled()) {
                Toast.makeText(UtilsRegistry.appUtil.getAppContext(), "\u53c2\u6570\u5f02\u5e38\uff0c\u5fc5\u987b\u6709\u4e24\u4e2abutton",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (DialogRegistry.isEnabled()) {
                Toast.makeText(UtilsRegistry.appUtil.getAppContext(), "\u53c2\u6570\u5f02\u5e38\uff0c\u6700\u591a\u53ea\u652f\u6301\u4e24\u4e2abutton",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void bindView(BaseDialog<ImageDialogVo> currentDialog, @NonNull View dialogView) {
        // When a patch handles bindView, no views are looked up, so the fields stay null for
        // initViews.
        if (PatchProxy.proxy(new Object[]{currentDialog, dialogView}, this, changeQuickRedirect, false, 37640, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The casts assume the layout from getLayoutId contains these ids with these view types,
        // and a missing id gives null, so the setOnClickListener call that follows throws.
        closeButton = (ZZImageView) dialogView.findViewById(R.id.common_dialog_close_btn);
        closeButton.setOnClickListener(this);

        topImage = (SimpleDraweeView) dialogView.findViewById(R.id.common_dialog_top_image);
        topImage.setOnClickListener(this);

        backgroundLayout = (ZZRelativeLayout) dialogView.findViewById(R.id.background);

        linearLayout = (ZZLinearLayout) dialogView.findViewById(R.id.common_dialog_linear_layout);

        titleText = (ZZTextView) dialogView.findViewById(R.id.common_dialog_title_text);

        operateOneButton = (ZZTextView) dialogView.findViewById(R.id.common_dialog_operate_one_btn);
        operateOneButton.setOnClickListener(this);

        operateTwoButton = (ZZTextView) dialogView.findViewById(R.id.common_dialog_operate_two_btn);
        operateTwoButton.setOnClickListener(this);

        // Listeners are attached before this check, so clicks still work without a config, and
        // only the image sizing below needs it.
        if (null == getConfig()) {
            return;
        }
        // The height starts at 0, and both a null extra and an extra height of 0 fall back to the
        // default dimension, so an extra height of 300 gives 300 while no extra gives the default;
        // the width always uses the default width dimension.
        int imageHeight = 0;
        ImageDialogVo type = getConfig().getExtraData();
        if (type != null) {
            imageHeight = type.getImageHeight();
        }
        int width = (int) UtilsRegistry.appUtil.getDimension(R.dimen.common_dialog_image_width);
        if (imageHeight == 0) {
            //高度设置为0，默认使用默认高度
            imageHeight = (int) UtilsRegistry.appUtil.getDimension(R.dimen.common_dialog_image_hight);
        }
        // 根据自定义类型中的config设置高度
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        // The existing params object is edited in place, and if the image has none, the sizing is
        // skipped and the layout's own size applies.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = imageHeight;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Returns early when the patch handled the click, calling onClickEventExit first to keep
        // enter and exit paired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37642, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Tracking is recorded for every click that reaches here, including ids the branches below
        // do not match.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The two buttons and the close button notify first and only then call dismissDialog, so
        // the event is sent before detaching.
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            // Here both action buttons always dismiss, since there is no dismissOnClick check.
            notifyEvent(1001);
            dismissDialog();
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1002);
            dismissDialog();
        } else if (v.getId() == R.id.common_dialog_top_image) {
            // The image notifies 1005 and leaves the dialog open.
            notifyEvent(1005);
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            notifyEvent(1000);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
