package com.ralsavex.hunter.common.view.callback;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.databinding.DialogLineInterruptBinding;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

/**
 * "Leave the app for the WeChat mini program?" confirmation. The data is the confirm text; the
 * callbacks get event 1 on confirm and 0 on cancel.
 */
public class LineInterruptDialog extends BaseDialog<String> {

    private DialogLineInterruptBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_line_interrupt;
    }

    @Override
    public void bindView(BaseDialog<String> dialog, @NonNull View root) {
        binding = DialogLineInterruptBinding.bind(root);
    }

    @Override
    public void initViews() {
        if (binding == null) {
            return;
        }
        String text = getConfig() == null ? null : getConfig().getData();
        if (text != null) {
            binding.secondText.setText(text);
        }
        binding.thirdText.setOnClickListener(v -> {
            notifyEvent(0);
            closeDialog();
        });
        binding.fourthText.setOnClickListener(v -> {
            notifyEvent(1);
            closeDialog();
        });
    }
}
