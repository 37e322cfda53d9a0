/*
 * Shows a dialog with an optional top image, an optional title, two text buttons and a close
 * button, driven by the dialog config and an optional ImageDialogVo. bindView finds the views,
 * wires each clickable one to onClick and sizes the top image from the data or default dimensions.
 * initViews then fills in the image, background, title and button texts. Clicks map to event
 * codes, and every click except the image click also dismisses the dialog.
 */
package com.ralsavex.uilib.dialog.module;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util2.UtilsRegistry;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.module.coreutils.interf.StringUtils2;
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
 * Description:顶部有图片，带标题和左右两个按钮的弹窗
 */
@NBSInstrumented
@DialogDataType(name = "imageTitleLeftAndRightTwoBtnTypeRightHighDialogType")
public class ImageTitleTwoButtonDialog extends BaseDialog<ImageDialogVo> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SimpleDraweeView topImage;
    private ZZTextView operateOneText;
    private ZZTextView operateTwoText;
    private ZZTextView titleText;
    private ZZImageView closeButton;
    private ZZRelativeLayout rootLayout;
    private ZZLinearLayout contentLayout;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_title_button_b;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getConfig() == null) {
            return;
        }

        // The title is read before reset() is called on the config; the button texts, image values
        // and data are read after it.
        String title = getConfig().getTitle();
        getConfig().reset();
        String[] buttons = getConfig().getButtonTexts();
        String url = getConfig().getImageUrl();
        Uri imageUri = getConfig().getImageUri();
        ImageDialogVo vo = getConfig().getData();

        StringUtils2 stringUtils = UtilsRegistry.stringUtils;
        // The url is used when isEmptyOrNullLiteral(url, true) returns false; otherwise the Uri is
        // used, and with neither the image view is hidden.
        if (!stringUtils.isEmptyOrNullLiteral(url,true)) {
            FrescoImageUtils.setImageUrlNoAutoPlay(topImage, url);
        } else if (imageUri != null) {
            FrescoImageUtils.setImageUriNoAutoPlay(topImage, imageUri);
        } else {
            topImage.setVisibility(View.GONE);
        }

        // Rounded mode puts the same rounded drawable on both the root layout and the top image.
        if(vo != null && vo.isRoundedBackground()){
            int backgroundWithRoundRectId = R.drawable.common_dialog_no_bg_with_rounded_rectangle;
            rootLayout.setBackgroundResource(backgroundWithRoundRectId);
            topImage.setBackgroundResource(backgroundWithRoundRectId);
        }

        if (stringUtils.isEmptyOrNullLiteral(title,true)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }

        // Null or empty button data hides both buttons. Texts are applied only when there are
        // exactly two. One text, or more than two, leaves both buttons visible with their layout
        // text and only shows a toast when DialogRegistry.isEnabled() is true.
        if (buttons == null || buttons.length == 0) {
            operateOneText.setVisibility(View.GONE);
            operateTwoText.setVisibility(View.GONE);
        } else {
            if (2 == buttons.length) {
                operateOneText.setText(buttons[0]);
                operateTwoText.setText(buttons[1]);
            } else if (1 == buttons.length) {
                if (DialogRegistry.isEnabled()) {
                    Toast.makeText(UtilsRegistry.resourceUtils.getAppContext(), "参数异常，必须有两个button", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (DialogRegistry.isEnabled()) {
                    Toast.makeText(UtilsRegistry.resourceUtils.getAppContext(), "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void bindView(BaseDialog<ImageDialogVo> dialog, @NonNull View layoutView) {
        if (PatchProxy.proxy(new Object[]{dialog, layoutView}, this, changeQuickRedirect, false, 37637, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeButton = layoutView.findViewById(R.id.common_dialog_close_btn);
        closeButton.setOnClickListener(this);
        topImage = layoutView.findViewById(R.id.common_dialog_top_image);
        topImage.setOnClickListener(this);
        rootLayout = layoutView.findViewById(R.id.background);
        contentLayout = layoutView.findViewById(R.id.common_dialog_linear_layout);
        titleText = layoutView.findViewById(R.id.common_dialog_title_text);
        operateOneText = layoutView.findViewById(R.id.common_dialog_operate_one_btn);
        operateOneText.setOnClickListener(this);
        operateTwoText = layoutView.findViewById(R.id.common_dialog_operate_two_btn);
        operateTwoText.setOnClickListener(this);

        // Without config the image keeps its layout size.
        if (getConfig() == null) {
            return;
        }
        ImageDialogVo vo = getConfig().getData();
        // The height comes from the data, and a 0 or missing value falls back to the default
        // height dimension; the width always comes from the width dimension.
        int imageHeight = vo != null ? vo.getImageHeight() : 0;
        ResourceProvider resourceUtils = UtilsRegistry.resourceUtils;
        int imageWidth = (int) resourceUtils.getDimension(R.dimen.common_dialog_image_width);
        if (imageHeight == 0) {
            imageHeight = (int) resourceUtils.getDimension(R.dimen.common_dialog_image_hight);
        }
        // The layout params are edited in place; if the view has none, no size is applied.
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37639, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The first button sends 1001, the second 1002 and the close button 1000, and each is
        // followed by dismissDialog; the image click sends 1005 and keeps the dialog open. Each
        // branch calls onClickEventExit before returning so the instrumentation enter and exit
        // calls stay paired.
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1001);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1002);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_top_image) {
            notifyEvent(1005);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_close_btn) {
            notifyEvent(1000);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
