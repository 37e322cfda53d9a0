/*
 * Fills a dialog with a title, content text and up to two buttons from its BaseDialog config, and
 * reports taps back as numbered events. bindView finds the views and registers this object as
 * click listener on both buttons and the close icon. initViews reads the config and sets text,
 * visibility and margins on those views, so it needs bindView to have run first. autoDismiss is
 * copied from the config in initViews and read by onClick when a button is tapped. Each method
 * starts with a PatchProxy.proxy call and returns at once when that call reports it as supported.
 */
package com.ralsavex.hunter.support.dialog3;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CustomToast;

/**
 * 标题内容左右双按钮弹框的统一样式定义
 *
 */
@NBSInstrumented
@DialogDataType(name = "HunterTitleContentLeftAndRightTwoBtnTypeV2")
public class RightTwoBtnDialogV2 extends BaseDialog implements View.OnClickListener {


    private ZZTextView contentText;
    protected View verticalLine;
    protected ZZTextView titleText;
    protected ZZImageView closeButton;

    private ZZTextView leftButton;
    private ZZTextView rightButton;
    protected View horizontalLine;
    protected ZZLinearLayout bottomButtonLayout;
    /**
     * Starts true, so taps still dismiss when initViews returns early because there is no config.
     */
    protected boolean autoDismiss = true;
    /**
     * Static, so shared by every instance; each method hands it to PatchProxy.proxy first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        // Every id looked up in bindView must exist in this layout, or findViewById returns null
        // and the next setOnClickListener throws.
        return R.layout.hunter_support_dialog_layout_content_v2;
    }

    @Override
    public void initViews() {
        // A supported result from the proxy skips all of the setup below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no config the views keep their layout state and autoDismiss keeps its default of
        // true.
        if (getConfig() == null) {
            return;
        }
        autoDismiss = getConfig().isAutoDismiss();
        String tempTitle = getConfig().getTitle();
        Spanned tempSpanTitle = getConfig().getTitleSpanned();
        String tempContent = getConfig().getContent();
        Spanned tempSpanContent = getConfig().getContentSpanned();
        String[] buttons = getConfig().getItems();
        boolean closeVisible = getConfig().isCloseVisible();
        if (closeVisible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        // 标题为空而内容不为空时,内容作为主要文字
        String mainTxt;
        Spanned mainSpan;
        // TextUtils.isEmpty treats null and zero length alike, and both the String and the Spanned
        // form are checked. Example: an empty title with content "OK" moves "OK" into mainTxt;
        // when both are set, mainTxt stays null.
        if (TextUtils.isEmpty(tempTitle) && TextUtils.isEmpty(tempSpanTitle)
                && (!TextUtils.isEmpty(tempContent) || !TextUtils.isEmpty(tempSpanContent))) {
            mainTxt = tempContent;
            mainSpan = tempSpanContent;
        } else {
            mainTxt = null;
            mainSpan = null;
        }
        // 内容为空而标题不为空时,标题作为主要文字,不再单独展示标题
        String titleTxt;
        Spanned titleSpan;
        // This test and the one above are mutually exclusive because they need opposite content
        // states, so mainTxt is set at most once. Example: title "Done" with no content makes
        // "Done" the main text and blanks titleTxt.
        if (TextUtils.isEmpty(tempContent) && TextUtils.isEmpty(tempSpanContent)
                && (!TextUtils.isEmpty(tempTitle) || !TextUtils.isEmpty(tempSpanTitle))) {
            mainTxt = tempTitle;
            mainSpan = tempSpanTitle;
            titleTxt = "";
            titleSpan = null;
        } else {
            titleTxt = tempTitle;
            titleSpan = tempSpanTitle;
        }

        // Reached when title and content are both set or both empty; for each view the String
        // beats the Spanned, and when everything is empty no text is set.
        if (TextUtils.isEmpty(mainTxt) && TextUtils.isEmpty(mainSpan)) {
            if (!UtilsRegistry.stringUtils.isEmptyString(titleTxt, false)) {
                this.titleText.setText(titleTxt);
            } else if (titleSpan != null) {
                this.titleText.setText(titleSpan);
            }
            if (!UtilsRegistry.stringUtils.isEmptyString(tempContent, false)) {
                this.contentText.setText(tempContent);
            } else if (tempSpanContent != null) {
                this.contentText.setText(tempSpanContent);
            }
        } else if (contentText != null && contentText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            if (!TextUtils.isEmpty(mainTxt)) {
                this.contentText.setText(mainTxt);
            } else if (!TextUtils.isEmpty(mainSpan)) {
                contentText.setText(mainSpan);
            }
            contentText.setIncludeFontPadding(false);
        }

        // With the title gone, the content receives 32 converted through toPixels as top and
        // bottom margin and is centred. The cast needs LinearLayout.LayoutParams on the content
        // view, otherwise ClassCastException.
        if ((!UtilsRegistry.stringUtils.isEmptyString(titleTxt, false)) || titleSpan != null) {
            this.titleText.setVisibility(View.VISIBLE);
        } else {
            this.titleText.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentText.getLayoutParams();
            layoutParams.topMargin = UtilsRegistry.valueConverter.toPixels(32.0F);
            layoutParams.bottomMargin = UtilsRegistry.valueConverter.toPixels(32.0F);
            layoutParams.gravity = Gravity.CENTER;
            contentText.setLayoutParams(layoutParams);
        }

        // Null or zero items hide both buttons, the horizontal divider and the bar; more than two
        // only shows a toast, leaving the buttons as the layout had them.
        if (buttons != null && buttons.length != 0) {
            int buttonCount = buttons.length;
            // One item leaves room for the left button only, so the right one and the vertical
            // divider are hidden. An empty label hides the left button too, keeping an empty bar
            // on screen.
            if (1 == buttonCount) {
                this.rightButton.setVisibility(View.GONE);
                this.verticalLine.setVisibility(View.GONE);
                if (!UtilsRegistry.stringUtils.isEmptyString(buttons[0], false)) {
                    this.leftButton.setText(buttons[0]);
                } else {
                    this.leftButton.setVisibility(View.GONE);
                }
            } else if (2 == buttonCount) {
                // Exactly one empty label hides that button and the divider. If both are empty, no
                // branch matches and the buttons stay as the layout set them.
                if (!UtilsRegistry.stringUtils.isEmptyString(buttons[0], false) && !UtilsRegistry.stringUtils.isEmptyString(buttons[1], false)) {
                    this.leftButton.setText(buttons[0]);
                    rightButton.setText(buttons[1]);
                } else if (!UtilsRegistry.stringUtils.isEmptyString(buttons[0], false) && UtilsRegistry.stringUtils.isEmptyString(buttons[1], false)) {
                    this.leftButton.setText(buttons[0]);
                    rightButton.setVisibility(View.GONE);
                    verticalLine.setVisibility(View.GONE);
                } else if (UtilsRegistry.stringUtils.isEmptyString(buttons[0], false) && !UtilsRegistry.stringUtils.isEmptyString(buttons[1], false)) {
                    rightButton.setText(buttons[1]);
                    this.leftButton.setVisibility(View.GONE);
                    verticalLine.setVisibility(View.GONE);
                }
            } else {
                //入参问题，异常情况
                CustomToast.makeTypedToast((UtilsRegistry.resourceProvider).getAppContext(), "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.leftButton.setVisibility(View.GONE);
            this.rightButton.setVisibility(View.GONE);
            this.horizontalLine.setVisibility(View.GONE);
            this.bottomButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View contentView) {
        // These lookups fill the fields used by initViews and onClick. The three clickable views
        // share one listener, this object, which onClick splits by view id.
        if (PatchProxy.proxy(new Object[]{dialog, contentView}, this, changeQuickRedirect, false, 16550, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.titleText = contentView.findViewById(R.id.common_dialog_title_text);
        this.contentText = contentView.findViewById(R.id.common_dialog_content_text);
        this.leftButton = contentView.findViewById(R.id.common_dialog_operate_one_btn);
        this.leftButton.setOnClickListener(this);
        this.rightButton = contentView.findViewById(R.id.common_dialog_operate_two_btn);
        this.rightButton.setOnClickListener(this);
        this.closeButton = contentView.findViewById(R.id.common_dialog_close_btn);
        this.closeButton.setOnClickListener(this);
        this.verticalLine = contentView.findViewById(R.id.ver_line);
        this.horizontalLine = contentView.findViewById(R.id.hor_line);
        this.bottomButtonLayout = contentView.findViewById(R.id.bottom_button_layout);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The exit call before returning keeps instrumentation enter and exit paired when the
        // proxy handles the click.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16552, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Every click past the proxy is tracked first, before events or dismissal.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The left button sends event 1001 and the right sends 1002. The close button sends 1000
        // and dismisses the dialog. Any other click is only tracked.
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1001);
            if (autoDismiss) {
                this.dismissDialog();
            }
        }else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1002);
            if (autoDismiss) {
                dismissDialog();
            }
        }else if (v.getId() == R.id.common_dialog_close_btn) {
            // The close icon dismisses even when autoDismiss is false.
            notifyEvent(1000);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
