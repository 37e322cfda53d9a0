/*
 * Shows the names of files that failed to upload in a horizontal list, with a confirm button and,
 * when retryable, a cancel button. bindView finds the views, registers both buttons and sets a
 * horizontal LinearLayoutManager. initViews then builds an UploadFailAdapter from the config's
 * UploadFailData and shows or hides the cancel button together with its divider. A click reports
 * 1002 for confirm or 1001 for cancel through notifyEvent, then dismisses.
 */
package com.ralsavex.hunter.support.dialog2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.pictureselect.adapter.UploadFailAdapter;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import java.util.List;

@DialogDataType(name = "picUploadFailDialog")
public class PicUploadFailDialog extends BaseDialog<PicUploadFailDialog.UploadFailData> implements View.OnClickListener {

    /**
     * title
     */
    protected ZZTextView titleText;
    /**
     * recyclerView
     */
    private ZZRecyclerView recyclerView;
    /**
     * 取消按钮
     */
    private ZZTextView cancelButton;
    /**
     * 确定按钮
     */
    private ZZTextView sureButton;
    /**
     * 分隔线
     */
    private View middleDivider;


    @Override
    public int getLayoutId() {
        return R.layout.check_base_dialog_pic_upload_fail;
    }

    @Override
    public void initViews() {
        // A missing config or missing data leaves the views as laid out, with no adapter on the
        // list.
        if (getConfig() == null) {
            return;
        }
        final UploadFailData failData = getConfig().getData();
        if (failData == null) {
            return;
        }
        // A fresh adapter is built on each call, replacing any earlier one.
        UploadFailAdapter adapter = new UploadFailAdapter(failData.getFailedNames());
        recyclerView.setAdapter(adapter);
        // The divider follows the cancel button, so with retryable false only the confirm button
        // remains and no separator is left beside it.
        cancelButton.setVisibility(failData.getRetryable() ? View.VISIBLE : View.GONE);
        middleDivider.setVisibility(failData.getRetryable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View view) {
        titleText = view.findViewById(R.id.tv_title_text);
        recyclerView = view.findViewById(R.id.rv_pic_upload_fail);
        cancelButton = view.findViewById(R.id.tv_cancel_btn);
        sureButton = view.findViewById(R.id.tv_sure_btn);
        middleDivider = view.findViewById(R.id.btn_middle_divider);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // Horizontal orientation without reverse layout, so failed names run left to right in list
        // order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Only the two buttons register this listener; a click with any other id would be tracked
        // and otherwise ignored.
        if (view.getId() == R.id.tv_sure_btn) {
            notifyEvent(1002);
            this.dismissDialog();
        } else if (view.getId() == R.id.tv_cancel_btn) {
            notifyEvent(1001);
            this.dismissDialog();
        }
    }

    // 文件上传失败的数据类;
    public static class UploadFailData {

        // 上传文件失败列表;
        private List<String> failedNames;
        // 是否显示取消按钮,true显示，false不显示
        private boolean retryable;

        public List<String> getFailedNames() {
            return failedNames;
        }

        /**
         * initViews reads this twice, once for the cancel button and once for the divider.
         */
        public boolean getRetryable() {
            return retryable;
        }

    }
}
