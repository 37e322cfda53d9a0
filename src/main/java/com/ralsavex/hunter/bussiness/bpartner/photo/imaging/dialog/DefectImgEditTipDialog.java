package com.ralsavex.hunter.bussiness.bpartner.photo.imaging.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

/**
 * Full-screen tip on how to mark defects in the image editor. A tap anywhere closes it and sends
 * event 1000.
 */
@DialogDataType(name = "defectImgEditTipDialog")
public class DefectImgEditTipDialog extends BaseDialog<Object> {

    @Override
    public int getLayoutId() {
        return R.layout.defect_img_edit_tip_dialog_layout;
    }

    @Override
    public void bindView(BaseDialog<Object> dialog, @NonNull View root) {
        root.setOnClickListener(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        notifyEvent(1000);
        dismissDialog();
    }
}
