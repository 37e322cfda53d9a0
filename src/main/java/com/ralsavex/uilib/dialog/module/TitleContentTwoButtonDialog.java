/*
 * Shows a text dialog with an optional title, optional content and up to two buttons, registered
 * by annotation under a data type name. bindView assigns the views and attaches this object to
 * both buttons, and initViews, which needs those fields, fills them from the config. When only one
 * of title or content is given, that text goes into the content view, the title view is hidden and
 * the content gets new margins and centred gravity. Button clicks notify 1001 or 1002 and dismiss
 * only while autoDismiss is true.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.CommonStyleButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import app.util2.UtilsRegistry;

/**
 * 弹窗-标题+内容+操作按钮
 * 新设计-文本类:标题【可选】内容【可选】 双按钮
 * <p>
 * --------------------------------
 * |           Title_Text         |
 * |          Content_Text        |
 * |--------------------------------
 * | op_btn_One |  op_btn_Two     |
 * --------------------------------
 */
@DialogDataType(name = "HTitleContentLeftAndRightTwoBtnType")
public class TitleContentTwoButtonDialog extends BaseDialog implements View.OnClickListener {

    protected ZZTextView titleText;
    protected ZZTextView contentText;
    protected CommonStyleButton operateOneButton;
    protected CommonStyleButton operateTwoButton;

    /**
     * Starts true and is overwritten from the config in initViews. When false, button clicks
     * notify but do not call dismissDialog.
     */
    protected boolean autoDismiss = true;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_h;
    }

    @Override
    public void initViews() {
        if (getConfig() == null) {
            return;
        }
        // autoDismiss is only set when a config exists; with none, it stays true.
        autoDismiss = getConfig().isAutoDismiss();
        String title = getConfig().getTitle();
        Spanned titleSp = getConfig().getTitleSpanned();

        String content = getConfig().getContent();
        Spanned contentSp = getConfig().getContentSpanned();

        String[] buttons = getConfig().getButtons();
        // 只有标题或只有内容时，统一作为内容展示
        String contentHolder = null;
        Spanned contentSpHolder = null;
        // The two checks pick a holder text. An empty title with content present puts the content
        // in the holder, and an empty content with a title present puts the title there; both
        // present or both absent leave the holder null. For example, title "" and content "Hi"
        // give holder "Hi".
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(titleSp)) {
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(contentSp)) {
                contentHolder = content;
                contentSpHolder = contentSp;
            }
        }
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(contentSp)) {
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(titleSp)) {
                contentHolder = title;
                contentSpHolder = titleSp;
            }
        }
        // With no holder, both views are used, preferring the plain String over the Spanned for
        // each. If title is empty and titleSp is null, the title view keeps its layout text.
        if (TextUtils.isEmpty(contentHolder) && TextUtils.isEmpty(contentSpHolder)) {
            if (!UtilsRegistry.stringUtils.isNullOrEmpty(title, false)) {
                titleText.setText(title);
            } else if (null != titleSp) {
                titleText.setText(titleSp);
            }

            if (UtilsRegistry.stringUtils.isNullOrEmpty(content, false)
                    && contentSp == null) {
                contentText.setVisibility(View.GONE);
            } else if (!UtilsRegistry.stringUtils.isNullOrEmpty(content, false)) {

                contentText.setText(content);
            } else if (contentSp != null) {
                contentText.setText(contentSp);
            }
        } else {
            titleText.setVisibility(View.GONE);
            // The holder text is applied only when the content view's params are margin params;
            // otherwise the title is hidden and the content view is left unchanged.
            if (null != contentText
                    && null != contentText.getLayoutParams()
                    && contentText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                if (!TextUtils.isEmpty(contentHolder)) {
                    contentText.setText(contentHolder);
                } else if (!TextUtils.isEmpty(contentSpHolder)){
                    contentText.setText(contentSpHolder);
                }
                // 调整间距
                contentText.setIncludeFontPadding(false);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
                layoutParams.topMargin = (int) UtilsRegistry.resourceUtils.getDimension(R.dimen.common_dialog_content_margin_top);
                layoutParams.bottomMargin = (int) UtilsRegistry.resourceUtils.getDimension(R.dimen.common_dialog_content_margin_bottom);
                contentText.setGravity(Gravity.CENTER_HORIZONTAL);

                // requestLayout is needed because the margins were changed on the existing params
                // object.
                contentText.requestLayout();
            }
        }



        // A null or empty array hides both buttons. One entry uses the second button slot and
        // hides the first; for example, {"OK"} shows OK on operateTwoButton and reports 1002 when
        // tapped.
        if (buttons == null || buttons.length == 0) {
            operateOneButton.setVisibility(View.GONE);
            operateTwoButton.setVisibility(View.GONE);
        } else if (1 == buttons.length) {
            operateOneButton.setVisibility(View.GONE);
            if (!UtilsRegistry.stringUtils.isNullOrEmpty(buttons[0], false)) {
                operateTwoButton.setText(buttons[0]);
            } else {
                operateTwoButton.setVisibility(View.GONE);
            }
        } else if (2 == buttons.length) {
            // With two entries, each empty one is hidden; if both are empty, no branch matches and
            // both buttons keep their layout state.
            if (!UtilsRegistry.stringUtils.isNullOrEmpty(buttons[0], false) && !UtilsRegistry.stringUtils.isNullOrEmpty(buttons[1], false)) {
                operateOneButton.setText(buttons[0]);
                operateTwoButton.setText(buttons[1]);
            } else if (!UtilsRegistry.stringUtils.isNullOrEmpty(buttons[0], false) && UtilsRegistry.stringUtils.isNullOrEmpty(buttons[1], false)) {
                operateOneButton.setText(buttons[0]);
                operateTwoButton.setVisibility(View.GONE);
            } else if (UtilsRegistry.stringUtils.isNullOrEmpty(buttons[0], false) && !UtilsRegistry.stringUtils.isNullOrEmpty(buttons[1], false)) {
                operateTwoButton.setText(buttons[1]);
                operateOneButton.setVisibility(View.GONE);
            }
        } else {
            // More than two entries always show a toast here, with no DialogRegistry check, and
            // the buttons stay as laid out.
            Toast.makeText(UtilsRegistry.resourceUtils.getAppContext(), "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void bindView(BaseDialog presenter, @NonNull View view) {
        // 页面控件初始化
        titleText = view.findViewById(R.id.common_dialog_title_text);
        contentText = view.findViewById(R.id.common_dialog_content_text);

        operateOneButton = view.findViewById(R.id.common_dialog_operate_one_btn);
        // Only the two buttons get listeners, so onClick handles just their ids.
        operateOneButton.setOnClickListener(this);

        operateTwoButton = view.findViewById(R.id.common_dialog_operate_two_btn);
        operateTwoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button notifies before the optional dismiss; button one maps to 1001 and button two
        // to 1002.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1001);
            if (autoDismiss) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            notifyEvent(1002);
            if (autoDismiss) {
                dismissDialog();
            }
        }
    }

}
