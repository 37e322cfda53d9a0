/*
 * Shows a dialog with an optional top image, title, content text and up to two side-by-side action
 * buttons. bindView looks up the views in the layout from getLayoutId and makes this class their
 * click listener. initViews then fills the views from getConfig() and hides whatever the config
 * leaves empty. onClick turns each click into a numeric event through notifyEvent; the two buttons
 * dismiss the dialog only when the config was cancelable. initViews reads the views that bindView
 * stored, so bindView must run first.
 */
package com.ralsavex.uilib.dialog.module;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogRegistry;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.util2.UtilsRegistry;

/**
 * 说明: 标题 内容 图片带左右操作按钮弹框 操作按照左右摆放
 */
@NBSInstrumented
@DialogDataType(name = "topImageTitleContentLeftAndRightTwoBtnType")
public class ImageContentDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Static redirect handed to PatchProxy.proxy at the top of each method; when the proxy reports
     * the call as supported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SimpleDraweeView topImage;
    private ZZTextView titleText;
    private ZZTextView contentText;
    private ZZTextView firstButton, secondButton;
    private ZZView middleDivider;

    @Keep
    private ZZImageView mIvClose;
    /**
     * Copied from config.isCancelable() in initViews and checked only for the two action buttons;
     * it stays false when initViews returns early.
     */
    protected boolean dismissOnClick;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content;
    }

    @Override
    public void bindView(BaseDialog innerDialog, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{innerDialog, rootView}, this, changeQuickRedirect, false, 37613,
                new Class[]{BaseDialog.class, View.class}, void.class).isSupported) {
            return;
        }
        this.topImage = rootView.findViewById(R.id.common_dialog_top_image);
        topImage.setOnClickListener(this);
        this.titleText = rootView.findViewById(R.id.common_dialog_title_text);
        this.contentText = rootView.findViewById(R.id.common_dialog_content_text);
        this.firstButton = rootView.findViewById(R.id.common_dialog_operate_one_btn);
        firstButton.setOnClickListener(this);
        this.secondButton = rootView.findViewById(R.id.common_dialog_operate_two_btn);
        secondButton.setOnClickListener(this);

        // The close icon gets a listener but is hidden straight away, and nothing in this class
        // shows it again, so its onClick branch runs only if other code makes it visible.
        mIvClose = rootView.findViewById(R.id.common_dialog_close_btn);
        mIvClose.setOnClickListener(this);
        mIvClose.setVisibility(View.GONE);

        middleDivider = rootView.findViewById(R.id.common_dialog_btn_middle_divider);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37614,
                new Class[0], void.class).isSupported) {
            return;
        }
        // With no config the views keep whatever text and images the layout gives them.
        if (getConfig() == null) {
            return;
        }
        this.dismissOnClick = getConfig().isCancelable();
        String title = getConfig().getTitle();
        String content = getConfig().getContent();
        String[] items = getConfig().getItems();
        // The image URL is carried in the config's subtitle field, and getUri() serves as the
        // fallback source.
        String image = getConfig().getSubTitle();
        Uri uri = getConfig().getUri();

        // When isEmptyOrNullLiteral reports the subtitle, no URL is loaded and the Uri is tried instead.
        // With neither, the image view is hidden.
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(image, true)) {
            if (uri != null) {
                FrescoImageUtils.setImageUriNoAutoPlay(topImage, uri);
            } else {
                topImage.setVisibility(View.GONE);
            }
        } else {
            FrescoImageUtils.setImageUrlNoAutoPlay(topImage, image);
        }

        // The same isEmptyOrNullLiteral rule hides the title and the content when it reports them.
        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(title, true)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);

        }

        if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(content, true)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(content);

        }

        // The item count sets the buttons: none hides both, one hides the second button and the
        // divider and gives the first the full-width bottom background, and two fills both in
        // order.
        if (items == null || items.length == 0) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
        } else if (1 == items.length) {
            secondButton.setVisibility(View.GONE);
            firstButton.setText(items[0]);
            firstButton.setBackgroundResource(R.drawable.common_dialog_bottom_button_background);
            middleDivider.setVisibility(View.GONE);
        } else if (2 == items.length) {
            firstButton.setText(items[0]);
            secondButton.setText(items[1]);
        } else {
            // With more than two items, neither button gets new text and only a toast is shown,
            // and only when DialogRegistry.isEnabled() is true; for example ["A","B","C"] leaves
            // the layout's own button labels.
            if (DialogRegistry.isEnabled()) {
                Toast.makeText(UtilsRegistry.resourceUtils.getContext(),
                        "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every return path below calls onClickEventExit to pair with this onClickEventEnter, and
        // a new branch must do the same.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 37615,
                new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Tracking runs before dispatch, so every click that gets past the patch check is tracked,
        // even on a view with no branch below.
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        if (view.getId() == R.id.common_dialog_operate_one_btn) {
            // The first button sends event 1001 and the second sends 1002; each closes the dialog
            // only when dismissOnClick is true.
            notifyEvent(1001);
            if (dismissOnClick) {
                dismissDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1002);
            if (dismissOnClick) {
                dismissDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.common_dialog_close_btn) {
            // 关闭弹框，不区分 dismissOnClick
            notifyEvent(1000);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (view.getId() == R.id.common_dialog_top_image) {
            // Tapping the image only sends event 1005 and leaves the dialog open.
            notifyEvent(1005);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
