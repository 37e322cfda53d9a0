/*
 * Builds a dialog from a config: an optional title, a content text, up to two action buttons and a
 * close button, and it reports which of them was pressed. bindView looks up the views in the
 * inflated layout and registers this object as their click listener. initViews then reads
 * getConfig() and decides what each view shows and which views are hidden, so it needs bindView to
 * have run first. When only a title is given, the title moves into the content slot and the title
 * row is hidden. onClick turns each press into an event code for notifyEvent and may dismiss the
 * dialog.
 */
package com.ralsavex.hunter.support.dialog.content;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;

import app.lib.uikit.toast.CustomToast;
import app.util2.UtilsRegistry;

/**
 * 左右按钮
 */
@NBSInstrumented
@DialogDataType(name = "HunterTitleContentLeftAndRightTwoBtnType")
public class TitleContentTwoBtnDialog extends BaseDialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected ZZTextView titleView;
    protected ZZTextView contentView;
    protected ZZTextView leftButton;
    protected ZZTextView rightButton;
    protected ZZImageView closeButton;
    /**
     * Set in initViews from the config's close-on-button-click flag, default true; onClick
     * dismisses after a left or right button press only while it is true.
     */
    protected boolean centerContent = true;
    protected View verticalLine;
    protected View horizontalLine;
    protected ZZLinearLayout bottomLayout;

    @Override
    public int getLayoutId() {
        return R.layout.hunter_dialog_layout_content;
    }

    @Override
    public void initViews() {
        // Without a config nothing is filled in, and the views keep their layout defaults.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15083, new Class[0], Void.TYPE).isSupported || getConfig() == null) {
            return;
        }

        centerContent = getConfig().isCloseOnBtnClick();

        String title = getConfig().getTitle();
        Spanned spannedTitle = getConfig().getTitleSpanned();

        String content = getConfig().getContent();
        Spanned spannedContent = getConfig().getContentSpanned();

        String[] ops = getConfig().getItems();

        if (getConfig().isShowCloseBtn()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        String firstContent = null;
        Spanned finalFirst = null;
        Spanned spannedFirstContent = null;
        String finalFirstContent;

        // The title is missing in both plain and spanned form but content is present, so the
        // content becomes the text for the content view.
        if ((TextUtils.isEmpty(title) && TextUtils.isEmpty(spannedTitle)) &&
                (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(spannedContent))) {
            firstContent = content;
            spannedFirstContent = spannedContent;
        }

        // 只有标题时，标题显示在内容位置
        if ((TextUtils.isEmpty(content) && TextUtils.isEmpty(spannedContent))
                && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(spannedTitle))) {
            // Clearing the title string (finalFirst stays null) makes the empty-title check below
            // hide the title view, while the title text goes to the content view.
            finalFirstContent = "";
            firstContent = title;
            spannedFirstContent = spannedTitle;
        } else {
            // Otherwise the title keeps its own row; for example, title "T" with content "C"
            // leaves firstContent null, so the next block fills both views.
            finalFirstContent = title;
            finalFirst = spannedTitle;
        }

        // Reached when both title and content are given, or neither is; in each view a non-empty
        // plain string wins over the spanned form.
        if (TextUtils.isEmpty(firstContent) && TextUtils.isEmpty(spannedFirstContent)) {
            if (!UtilsRegistry.stringUtils.isEmptyString(finalFirstContent, false)) {
                titleView.setText(finalFirstContent);
            } else if (finalFirst != null) {
                titleView.setText(finalFirst);
            }
            if (!UtilsRegistry.stringUtils.isEmptyString(content, false)) {
                contentView.setText(content);
            } else if (spannedContent != null) {
                contentView.setText(spannedContent);
            }

        } else {
            // The text is set only when contentView exists and uses margin layout params, and font
            // padding is turned off for it.
            if (contentView != null && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                if (!TextUtils.isEmpty(firstContent)) {
                    contentView.setText(firstContent);
                } else if (!TextUtils.isEmpty(spannedFirstContent)) {
                    contentView.setText(spannedFirstContent);
                }

                contentView.setIncludeFontPadding(false);
            }
        }

        //标题为空
        if (UtilsRegistry.stringUtils.isEmptyString(finalFirstContent, false) && finalFirst == null) {
            titleView.setVisibility(View.GONE);

            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            contentParams.topMargin = UtilsRegistry.valueConverter.toPixels(60.0F);
            contentParams.bottomMargin = UtilsRegistry.valueConverter.toPixels(40.0F);
            contentParams.gravity = Gravity.CENTER;
            contentView.setLayoutParams(contentParams);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        // No buttons: the buttons, the horizontal line and the whole bottom bar are hidden.
        if (ops == null || ops.length == 0) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            horizontalLine.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else if (1 == ops.length) {
            rightButton.setVisibility(View.GONE);

            verticalLine.setVisibility(View.GONE);

            if (!UtilsRegistry.stringUtils.isEmptyString(ops[0], false)) {
                leftButton.setText(ops[0]);
            } else {
                leftButton.setVisibility(View.GONE);
            }
        } else if (2 == ops.length) {
            // When one of the two labels is empty, the non-empty one is shown alone and the
            // vertical divider is hidden.
            if (UtilsRegistry.stringUtils.isEmptyString(ops[0], false) || UtilsRegistry.stringUtils.isEmptyString(ops[1], false)) {

                if (!UtilsRegistry.stringUtils.isEmptyString(ops[0], false) && UtilsRegistry.stringUtils.isEmptyString(ops[1], false)) {
                    leftButton.setText(ops[0]);

                    rightButton.setVisibility(View.GONE);

                    verticalLine.setVisibility(View.GONE);
                } else if (UtilsRegistry.stringUtils.isEmptyString(ops[0], false) && !UtilsRegistry.stringUtils.isEmptyString(ops[1], false)) {
                    rightButton.setText(ops[1]);

                    leftButton.setVisibility(View.GONE);

                    verticalLine.setVisibility(View.GONE);
                }
            } else {
                // Both labels present: the left button shows ops[0] and the right button shows
                // ops[1].
                leftButton.setText(ops[0]);

                rightButton.setText(ops[1]);

            }
        } else {
            // More than two labels: a toast reports it, and the buttons keep their state from the
            // layout.
            CustomToast.makeTypedToast(UtilsRegistry.ResourceUtils.getContext(), "参数异常，最多只支持两个button", 0).show();
        }
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 15082, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // initViews dereferences these fields, so this method has to run before it.
        titleView = view.findViewById(R.id.common_dialog_title_text);

        contentView = view.findViewById(R.id.common_dialog_content_text);

        leftButton = view.findViewById(R.id.common_dialog_operate_one_btn);
        leftButton.setOnClickListener(this);

        rightButton = view.findViewById(R.id.common_dialog_operate_two_btn);
        rightButton.setOnClickListener(this);

        closeButton = view.findViewById(R.id.common_dialog_close_btn);
        closeButton.setOnClickListener(this);

        verticalLine = view.findViewById(R.id.ver_line);

        horizontalLine = view.findViewById(R.id.hor_line);

        bottomLayout = view.findViewById(R.id.bottom_button_layout);
    }

    @Override
    public void onClick(View v) {
        // Every exit path, including the patched early return, calls onClickEventExit, so each
        // enter call has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(v);

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15084, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        // Event codes: 1001 for the left button, 1002 for the right button, 1000 for the close
        // button; notifyEvent runs before any dismissal.
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1001);
            if (centerContent) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1002);
            if (centerContent) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            // The close button always dismisses, whatever value centerContent holds.
            notifyEvent(1000);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
