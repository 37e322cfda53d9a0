/*
 * Collects a price as a whole number of up to six digits with no leading zero and returns it to
 * the caller. setupViews, run from bindView, finds the views, attaches click handlers, an input
 * filter and a text watcher, and sets the confirm button's starting state. initViews then sets the
 * title and button labels. Confirm sends the trimmed text with 1002 via notifyEventWithText,
 * cancel sends 1001, the close icon sends 1000, and each then dismisses.
 */
package com.ralsavex.hunter.support.dialog2;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

@DialogDataType(name = "check_base_set_priding_dialog")
public class PriceInputDialog extends BaseDialog<Object> implements View.OnClickListener {

    /**
     * title
     */
    private TextView titleText;

    /**
     * 输入框
     */
    private EditText priceEditText;

    /**
     * 取消按钮
     */
    private TextView leftButton;
    /**
     * 确定按钮
     */
    private TextView rightButton;
    /**
     * 关闭
     */
    private ImageView closeButton;

    private void updateConfirmState() {
        // Confirm is enabled only when the trimmed text is non-empty; because the filter admits
        // only digits, any accepted character is enough.
        boolean enableConfirm = !priceEditText.getText().toString().trim().isEmpty();
        rightButton.setEnabled(enableConfirm);
        // 通过透明度来控制是否灰色不可点击状态
        if (enableConfirm) {
            rightButton.setAlpha(1.0f);
            rightButton.setEnabled(true);
        } else {
            rightButton.setAlpha(0.5f);
            rightButton.setEnabled(false);
        }
    }

    private void setupViews(View view) {
        titleText = view.findViewById(R.id.common_dialog_title_text);
        priceEditText = view.findViewById(R.id.et_number);
        leftButton = view.findViewById(R.id.common_dialog_operate_left_btn);
        leftButton.setOnClickListener(this);
        rightButton = view.findViewById(R.id.common_dialog_operate_right_btn);
        rightButton.setOnClickListener(this);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        /**
         * 监听输入框内容变化
         */
        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every accepted edit, including deletions, so clearing the field greys
                // confirm out again.
                updateConfirmState();
            }
        });

        /**
         * 限制输入内容，只能输入六位数字,首字不能为0
         */
        priceEditText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Builds the text the field would hold if the edit were accepted: the part before the
            // replaced range, the new characters, then the part after it. For example, typing 5 at
            // the end of 1234 gives 12345.
            String strDest = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            // An empty source is a deletion and is always allowed, before any other check runs.
            if (source.length() == 0) {
                return null;
            }
            // Returning an empty string drops the whole insertion, so a paste such as 12a is
            // refused entirely rather than trimmed to 12.
            if (!source.toString().matches("\\d+")) {
                return "";
            }
            // Checks the full resulting length: inserting 67 into 12345 gives 1234567, seven
            // characters, so nothing is inserted.
            if (strDest.length() > 6) {
                return "";
            }
            // Typing 0 into an empty field, or before existing digits as in 0 before 5 giving 05,
            // is refused; a 0 after a non-zero digit, as in 10, passes.
            if (strDest.startsWith("0")) {
                return "";
            }
            return null;
        }});

        // Sets the confirm state once for the field's current text, since the watcher only reacts
        // to later changes.
        updateConfirmState();
    }


    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.check_base_dialog_set_pricing;
    }

    @Override
    public void initViews() {
        titleText.setText(R.string.check_base_text_please_enter_the_price);
        leftButton.setText(R.string.check_base_dialog_default_cancel);
        rightButton.setText(R.string.check_base_dialog_default_ok);
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View view) {
        setupViews(view);
    }

    @Override
    public void onClick(View view) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        if (view.getId() == R.id.common_dialog_operate_right_btn) {
            // Confirm is only clickable with non-empty text, so the payload holds one to six
            // digits.
            notifyEventWithText(1002, priceEditText.getText().toString().trim());
            dismissDialog();
        } else if (view.getId() == R.id.common_dialog_operate_left_btn) {
            notifyEvent(1001);
            dismissDialog();
        } else if (view.getId() == R.id.iv_close) {
            notifyEvent(1000);
            dismissDialog();
        }
    }
}
