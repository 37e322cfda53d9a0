/*
 * Tips dialog for data type iphoneCheckLineTips that sets its own width and closes when the bjt
 * view is tapped.
 */
package com.ralsavex.hunter.bussiness.check.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;

/**
 * <p>Description  : iphone检测线提示弹框，宽度按屏幕宽度比例计算.</p>
 */
@DialogDataType(name = "iphoneCheckLineTips")
public class IphoneCheckLineTipsDialog extends BaseDialog {

    /**
     * 弹框宽度，为屏幕宽度的 64/75
     */
    private int dialogWidth;
    private View contentView;

    @Override
    public void initViews() {

    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View view) {
        // Multiplies before dividing so integer math keeps precision: a 1080 px display gives
        // 1080*64/75 = 921 px.
        dialogWidth = (UtilsRegistry.dimens.getDisplayWidth() * 64) / 75;
        contentView = view;
        View layoutView = this.contentView;
        // 设置布局的宽度
        layoutView.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping this view only dismisses the dialog and sends no event.
        View knowTextView = contentView.findViewById(R.id.bjt);
        knowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.qa;
    }
}
