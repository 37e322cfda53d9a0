package com.ralsavex.base.abtest;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug dialog that picks the mock value of one AB test: one of its candidates, or a new value
 * typed in. Confirm sends code 1 and add sends code 2, each with a {@link Result}; cancel sends
 * 0. Every button closes the dialog.
 */
@DialogDataType(name = "ABTestMockDialog")
public class ABTestMockDialog extends BaseDialog<ABTestMockItemList> {

    /** Code sent when an existing candidate is chosen. */
    public static final int ACTION_CHOOSE = 1;
    /** Code sent when a typed value is added to the candidates. */
    public static final int ACTION_ADD = 2;

    private RadioGroup candidateGroup;
    private EditText input;
    private final List<String> candidates = new ArrayList<>();

    /** The chosen or typed mock value and the candidates the dialog showed. */
    public static class Result {
        private final String mockValue;
        private final List<String> candidates;

        public Result(String mockValue, List<String> candidates) {
            this.mockValue = mockValue;
            this.candidates = candidates;
        }

        public String getMockValue() {
            return mockValue;
        }

        public List<String> getCandidates() {
            return candidates;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_abtest_mock;
    }

    @Override
    public void bindView(BaseDialog<ABTestMockItemList> dialog, @NonNull View root) {
        candidateGroup = root.findViewById(R.id.abtest_mock_candidates);
        input = root.findViewById(R.id.abtest_mock_input);
        root.findViewById(R.id.abtest_mock_cancel).setOnClickListener(this);
        root.findViewById(R.id.abtest_mock_add).setOnClickListener(this);
        root.findViewById(R.id.abtest_mock_confirm).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        ABTestMockItemList data = getConfig() == null ? null : getConfig().getData();
        if (data == null || data.getItemList() == null) {
            return;
        }
        for (ABTestMockItem item : data.getItemList()) {
            if (item == null || item.getValue() == null) {
                continue;
            }
            candidates.add(item.getValue());
            RadioButton button = new RadioButton(candidateGroup.getContext());
            button.setId(View.generateViewId());
            button.setText(item.getValue());
            candidateGroup.addView(button);
            if (item.isEnabled()) {
                candidateGroup.check(button.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.abtest_mock_confirm) {
            View checked = candidateGroup.findViewById(candidateGroup.getCheckedRadioButtonId());
            if (!(checked instanceof RadioButton)) {
                return;
            }
            String value = ((RadioButton) checked).getText().toString();
            notifyEventWithData(ACTION_CHOOSE, new Result(value, new ArrayList<>(candidates)));
        } else if (id == R.id.abtest_mock_add) {
            String value = input.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                return;
            }
            notifyEventWithData(ACTION_ADD, new Result(value, new ArrayList<>(candidates)));
        } else if (id == R.id.abtest_mock_cancel) {
            notifyEvent(0);
        } else {
            return;
        }
        dismissDialog();
    }
}
