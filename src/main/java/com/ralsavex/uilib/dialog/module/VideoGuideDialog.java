package com.ralsavex.uilib.dialog.module;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.uilib.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.util.FrescoImageUtils;

import android.widget.TextView;

/**
 * Video guide dialog: shows the video's cover and title. Tapping the cover sends 1005 with the
 * video data (the host plays it); the close button sends 1000 and detaches.
 */
@DialogDataType(name = "videoGuideDialog")
public class VideoGuideDialog extends BaseDialog<VideoGuideDialogVo> {

    private SimpleDraweeView coverImage;
    private TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content;
    }

    @Override
    public void bindView(BaseDialog<VideoGuideDialogVo> dialog, @NonNull View root) {
        coverImage = root.findViewById(R.id.common_dialog_top_image);
        coverImage.setOnClickListener(this);
        titleText = root.findViewById(R.id.common_dialog_title_text);
        root.findViewById(R.id.common_dialog_content_text).setVisibility(View.GONE);
        root.findViewById(R.id.common_dialog_operate_one_btn).setVisibility(View.GONE);
        root.findViewById(R.id.common_dialog_operate_two_btn).setVisibility(View.GONE);
        root.findViewById(R.id.common_dialog_btn_middle_divider).setVisibility(View.GONE);
        root.findViewById(R.id.common_dialog_close_btn).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        VideoGuideDialogVo vo = getConfig() == null ? null : getConfig().getData();
        if (vo == null) {
            return;
        }
        FrescoImageUtils.setImageUrlNoAutoPlay(coverImage, vo.getPicUrl());
        titleText.setText(vo.getTitle());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.common_dialog_top_image) {
            notifyEventWithData(1005, getConfig() == null ? null : getConfig().getData());
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            notifyEvent(1000);
            dismissDialog();
        }
    }
}
