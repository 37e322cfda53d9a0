/*
 * Displays the outcome of a content judgement held in a JudgeContentVo: a title, scrollable
 * content, an optional icon and one or two action buttons. initViews fills views that bindView
 * looks up, so bindView has to run first; it also sizes the dialog to 64/75 of the screen width
 * and caps the content area's height. Each button's operation id decides what a click does: 2
 * opens a web page, 1 opens an item detail page, 3 files a report, and any other value only closes
 * the dialog. Events reach the owner through notifyEvent, and every handled click is logged with
 * the dialog's tag as its source.
 */
package com.ralsavex.uilib.zzcommand;

import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZScrollView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.List;

@DialogDataType(name = "zzCommandControllerResultDialog")
public class ZZCommandResultDialog extends BaseDialog<JudgeContentVo> implements View.OnClickListener {
    private ZZTextView resultTitleView, contentView, leftButton, rightButton, singleButton;
    private ZZSimpleDraweeView iconView;
    private ZZScrollView contentScrollView;
    private ZZLinearLayout topButtonsLayout;
    /** 外层布局 */
    private View rootView5;
    /** 来源 */
    private String from;
    private int dialogWidth, maxContentHeight;
    private JudgeContentVo judgeContent;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_judge;
    }

    @Override
    public void initViews() {
        DialogParams<JudgeContentVo> data = getConfig();
        // Without config or data nothing is bound and judgeContent stays null, which turns every
        // button click into a no-op.
        if (data != null && data.getData() != null) {
            from = data.getTag();
            judgeContent = data.getData();
            resultTitleView.setText(judgeContent.getResultTitle());
            contentView.setText(judgeContent.getContent());
            if (!TextUtils.isEmpty(judgeContent.getIconUrl())) {
                iconView.setVisibility(View.VISIBLE);
                // The icon address is rewritten by FrescoImageUtils.getAvatarUrl96 before being
                // parsed into a Uri.
                iconView.setImageURI(Uri.parse(FrescoImageUtils.getAvatarUrl96(judgeContent.getIconUrl())));
            } else {
                iconView.setVisibility(View.GONE);
            }

            List<ZZCmdButtonVo> buttonVos = judgeContent.getButtons();
            // Only lists of exactly one or two buttons are bound. An empty list or one of three or
            // more leaves the button views as the layout defines them.
            if (!ServiceLocator.list().isEmpty(buttonVos)) {
                if (buttonVos.size() == 1) {
                    topButtonsLayout.setVisibility(View.GONE);
                    singleButton.setVisibility(View.VISIBLE);
                    // The single button maps to index 0 in onClick, like the left button.
                    bindButton(singleButton, buttonVos.get(0));
                } else if (buttonVos.size() == 2) {
                    topButtonsLayout.setVisibility(View.VISIBLE);
                    singleButton.setVisibility(View.GONE);
                    bindButton(leftButton, buttonVos.get(0));
                    bindButton(rightButton, buttonVos.get(1));
                }
            }
        }
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View rootView) {
        DisplayMetrics displayMetrics = ServiceLocator.app().getApplicationContext().getResources().getDisplayMetrics();
        dialogWidth = displayMetrics.widthPixels * 64 / 75;
        // Subtracts 350 dp, converted to pixels, from the screen height. For example, a
        // 2400-pixel-high screen at density 3.0 gives 2400 - 350 * 3.0 = 1350 pixels.
        maxContentHeight = (int) (displayMetrics.heightPixels - 350 * displayMetrics.density);
        rootView5 = rootView;
        rootView.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView = rootView5.findViewById(R.id.dialog_judge_result_ico);
        resultTitleView = rootView5.findViewById(R.id.dialog_judge_result_title);
        contentScrollView = rootView5.findViewById(R.id.dialog_judge_content_container);
        contentView = rootView5.findViewById(R.id.dialog_judge_content);
        topButtonsLayout = rootView5.findViewById(R.id.dialog_judge_top_buttons);
        leftButton = rootView5.findViewById(R.id.dialog_judge_left_button);
        rightButton = rootView5.findViewById(R.id.dialog_judge_right_button);
        singleButton = rootView5.findViewById(R.id.dialog_judge_single_button);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);

        // The listener stays registered and runs on every layout pass. Once capped, the measured
        // height no longer exceeds the cap, so later passes leave the params alone.
        rootView5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentScrollView.getMeasuredHeight() > maxContentHeight) {
                    ViewGroup.LayoutParams layoutParams = contentScrollView.getLayoutParams();
                    layoutParams.height = maxContentHeight;
                    contentScrollView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void bindButton(ZZTextView button, ZZCmdButtonVo vo) {
        if (button != null && vo != null) {
            // Operation id 0 gets the plain text color, and every other id gets the link color.
            if (vo.getOperationId() == 0) {
                button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.zzBlackColorForText));
            } else {
                button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.zzBlueColorForLink));
            }
            button.setText(vo.getBtnText());
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        if (id == R.id.dialog_judge_left_button) {
            // The left and single buttons both map to index 0, because only one of them is visible
            // for a given list size.
            handleButtonClick(0);
        } else if (id == R.id.dialog_judge_right_button) {
            handleButtonClick(1);
        } else if (id == R.id.dialog_judge_single_button) {
            handleButtonClick(0);
        }
    }

    private void handleButtonClick(int pos) {
        // pos is checked against the list size, so a click on a button without a matching entry
        // does nothing and logs nothing.
        if (judgeContent != null && !ServiceLocator.list().isEmpty(judgeContent.getButtons())
                && judgeContent.getButtons().size() > pos) {
            ZZCmdButtonVo buttonVo = judgeContent.getButtons().get(pos);
            switch (buttonVo.getOperationId()) {
                case 2:
                    RouteHelper.newJumpBus().setTradeLine("core").setPageType("web").setAction("jump")
                            .putParam("url", buttonVo.getUrl()).navigate(getContext2());
                    break;
                case 1:
                    // An empty or null metric is sent as an empty string, and the page source is
                    // fixed to 34.
                    RouteHelper.newJumpBus().setTradeLine("core").setPageType("infoDetail").setAction("jump")
                            .putParam("infoId", buttonVo.getInfoId()) .putParam("FROM", "34")
                            .putParam("metric", TextUtils.isEmpty(buttonVo.getMetric()) ? "" : buttonVo.getMetric())
                            .navigate(getContext2());
                    break;
                case 3:
                    // 举报逻辑：调用举报接口
                    notifyEvent(1);
                    reportContent(buttonVo.getUrl(), judgeContent.getTouid());
                    break;
                default:
                    break;
            }
            // Every operation except 3, unknown ids included, closes the dialog immediately after
            // its action.
            if (buttonVo.getOperationId() != 3) {
                notifyEvent(-1);
            }
            // Logged for every handled click, including reports before their request finishes;
            // String.valueOf turns a null tag into the text null.
            QrScanController.logEvent("zzCmdResultDialogClick",
                    "from", String.valueOf(from), "result", judgeContent.getResultTitle(),
                    "operation", String.valueOf(buttonVo.getOperationId()));
        }
    }

    // 调用举报接口
    private void reportContent(String content, String touid) {
        // The button's url is sent as the report content, with report type 3 and the judged user's
        // id from judgeContent.
        FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                .setReportContent(content).setReportType("3").setTouid(touid)
                .submit(cancellable, new ResultCallback<Object>() {
                    @Override
                    public void onError(String errMsg) {
                        // Event 2 is sent on both outcomes, pairing with the event 1 sent before
                        // the request; on error the dialog is not closed.
                        notifyEvent(2);
                        // A message that ServiceLocator.string() counts as non-empty is shown as
                        // an alert; otherwise a generic retry notice appears.
                        if (!ServiceLocator.string().isEmpty(errMsg, false)) {
                            ToastBuilder.withText(ServiceLocator.app().getCurrentContext(), errMsg, CroutonStyle.ALERT).show();
                        } else {
                            ToastBuilder.withRes(ServiceLocator.app().getCurrentContext(), R.string.network_error_please_retry, CroutonStyle.NOTICE).show();
                        }
                    }
                    @Override
                    public void onSuccess(Object data) {
                        notifyEvent(2);
                        ToastBuilder.withRes(ServiceLocator.app().getCurrentContext(), R.string.dialog_zzcommand_report_success, CroutonStyle.SUCCESS).show();
                        // Only a successful report closes the dialog, after the success toast.
                        notifyEvent(-1);
                    }
                });
    }

}
