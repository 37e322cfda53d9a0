/*
 * Builds a top-image dialog with an optional title and a single optional button from
 * common_dialog_layout_image_title_button2, registered by annotation under its own data type name.
 * bindView must run before initViews, because it assigns the view fields, attaches this object as
 * listener to the close icon, image and button, and sets the image size. initViews then loads the
 * image and texts from the config. Each click reports an event code via notifyEvent, and closing
 * or pressing the button also dismisses.
 */
package com.ralsavex.uilib.dialog.module;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogRegistry;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import app.util2.UtilsRegistry;

/**
 * 弹窗-上图+标题+下按钮
 * -------------------------------------
 * |              close btn            |
 * |           ——————————————          |
 * |           |            |          |
 * |           -------------          |
 * |           title_text             |
 * |           operateOneBtn          |
 * -------------------------------------
 */
@DialogDataType(name = "imageTitleButtonDialogTypeNoHigh")
public class ImageTitleButtonNoHighDialog extends BaseDialog<ImageDialogVo> implements View.OnClickListener {

    private ZZLinearLayout linearLayout;
    private ZZImageView closeButton;
    private SimpleDraweeView topImage;
    private ZZRelativeLayout backgroundLayout;
    private ZZTextView titleText;
    private ZZTextView operateOneButton;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_title_button2;
    }

    @Override
    public void initViews() {
        // A null config returns before any view is changed, so the layout defaults remain.
        if (getConfig() == null) {
            return;
        }
        String title = getConfig().getTitle();
        String content = getConfig().getContent();
        String[] buttons = getConfig().getButtons();
        String url = getConfig().getImageUrl();
        Uri local = getConfig().getImageUri();
        ImageDialogVo vo = getConfig().getExtraData();

        // 优先加载网络图
        if (!UtilsRegistry.stringUtils.isEmpty(url, true)) {
            // Only an empty url lets the local Uri load; with both present, the Uri is ignored.
            FrescoImageUtils.setImageUrlNoAutoPlay(topImage, url);
        } else if (local != null) {
            FrescoImageUtils.setImageUriNoAutoPlay(topImage, local);
        } else {
            // 要么给网络图，要么给本地图，两个都没给就别显示 ImageView 了
            topImage.setVisibility(View.GONE);
        }

        // 是否替换整个弹窗的 BackGround
        if (null != vo) {
            // Both the image and the outer layout get the same rounded drawable; when the flag is
            // off, their backgrounds are not touched here.
            if (vo.isNoBackground()) {
                int resId = R.drawable.common_dialog_no_bg_with_rounded_rectangle;
                backgroundLayout.setBackgroundResource(resId);
                topImage.setBackgroundResource(resId);
            }
        }

        if (UtilsRegistry.stringUtils.isEmpty(title, true)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }

        // The button count selects one of three outcomes. None hides the button and exactly one
        // labels it. More than one keeps the layout's label and shows a toast only when
        // DialogRegistry.isEnabled().
        if (buttons == null || buttons.length == 0) {
            operateOneButton.setVisibility(View.GONE);
        } else if (1 == buttons.length) {
            operateOneButton.setText(buttons[0]);
        } else {
            if (DialogRegistry.isEnabled()) {
                Toast.makeText(UtilsRegistry.resourceUtils.getAppContext(), "参数异常，最多只支持一个button", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void bindView(BaseDialog<ImageDialogVo> dialog, @NonNull View view) {
        // 页面控件初始化
        closeButton = view.findViewById(R.id.common_dialog_close_btn);
        // Listeners are attached before the config check below, so clicks reach onClick even when
        // there is no config.
        closeButton.setOnClickListener(this);

        topImage = view.findViewById(R.id.common_dialog_top_image);
        topImage.setOnClickListener(this);

        backgroundLayout = view.findViewById(R.id.background);
        linearLayout = view.findViewById(R.id.common_dialog_linear_layout);
        titleText = view.findViewById(R.id.common_dialog_title_text);

        operateOneButton = view.findViewById(R.id.common_dialog_operate_one_btn);
        operateOneButton.setOnClickListener(this);

        if (getConfig() == null) {
            return;
        }
        ImageDialogVo vo = getConfig().getExtraData();

        int w = (int) UtilsRegistry.resourceUtils.getDimension(R.dimen.common_dialog_image_width);
        int h = 0;
        // The default height applies when vo is absent or reports 0. For example, a
        // vo.getImageHeight() of 0 gives the dimension common_dialog_image_hight, while a non-zero
        // value is used unchanged.
        if (null != vo) {
            h = vo.getImageHeight();
            // 未指定高度时使用默认高度
            if (h == 0) {
                h = (int) UtilsRegistry.resourceUtils.getDimension(R.dimen.common_dialog_image_hight);
            }
        } else {
            h = (int) UtilsRegistry.resourceUtils.getDimension(R.dimen.common_dialog_image_hight);
        }

        // Width and height are written into the existing params object with no setLayoutParams
        // call, so they take effect on the next layout; null params leave the image unsized here.
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        if (null != params) {
            params.width = w;
            params.height = h;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked first, whichever view it came from.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            // The button reports 1001 and close reports 1000, each before the dialog is dismissed.
            notifyEvent(1001);
            dismissDialog();
        } else if (v.getId() == R.id.common_dialog_top_image) {
            // An image tap does not call dismissDialog, unlike the close and button paths.
            notifyEvent(1005);
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            notifyEvent(1000);
            dismissDialog();
        }
    }
}
