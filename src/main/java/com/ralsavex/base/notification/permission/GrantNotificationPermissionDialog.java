package com.ralsavex.base.notification.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.util.FrescoImageUtils;

/**
 * Asks the user to turn on notifications. The confirm button opens the app's notification
 * settings and sends 1004; cancel sends 1003 and close 1000. Every button closes the dialog.
 */
@DialogDataType(name = "grantNotificationPermissionDialog")
public class GrantNotificationPermissionDialog extends BaseDialog<GrantNotificationPermissionDialogParam> {

    private SimpleDraweeView topImage;
    private TextView titleText;
    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content;
    }

    @Override
    public void bindView(BaseDialog<GrantNotificationPermissionDialogParam> dialog, @NonNull View root) {
        topImage = root.findViewById(R.id.common_dialog_top_image);
        titleText = root.findViewById(R.id.common_dialog_title_text);
        contentText = root.findViewById(R.id.common_dialog_content_text);
        cancelButton = root.findViewById(R.id.common_dialog_operate_one_btn);
        confirmButton = root.findViewById(R.id.common_dialog_operate_two_btn);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        root.findViewById(R.id.common_dialog_close_btn).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        GrantNotificationPermissionDialogParam param = getConfig() == null ? null : getConfig().getData();
        if (param == null) {
            return;
        }
        if (TextUtils.isEmpty(param.imageUrl)) {
            topImage.setVisibility(View.GONE);
        } else {
            FrescoImageUtils.setImageUrlNoAutoPlay(topImage, param.imageUrl);
        }
        titleText.setText(param.title);
        contentText.setText(param.content);
        if (!TextUtils.isEmpty(param.cancelText)) {
            cancelButton.setText(param.cancelText);
        }
        if (!TextUtils.isEmpty(param.confirmText)) {
            confirmButton.setText(param.confirmText);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.common_dialog_operate_two_btn) {
            openNotificationSettings(v.getContext());
            notifyEvent(1004);
        } else if (id == R.id.common_dialog_operate_one_btn) {
            notifyEvent(1003);
        } else if (id == R.id.common_dialog_close_btn) {
            notifyEvent(1000);
        } else {
            return;
        }
        dismissDialog();
    }

    private static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
