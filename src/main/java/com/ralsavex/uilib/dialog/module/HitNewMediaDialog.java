/*
 * Shows a dialog with a background image, title, subtitle, a user's avatar and nickname, a content
 * image and one action button, all from a DialogParams payload. bindView looks up the views and
 * registers click listeners, and initViews then fills them from getConfig().getData(), so it must
 * run second. A button click closes the dialog, reports event 1004 and opens the button's jumpUrl
 * through RouteHelper when one was stored. The close icon closes the dialog and reports 1000.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.router.core.RouteHelper;
import com.ralsavex.hunter.R;

@DialogDataType(name = "hitNewMediaDialog")
public class HitNewMediaDialog extends BaseDialog<HitNewMediaDialog.DialogParams> {

    // region views
    ZZSimpleDraweeView backgroundView;
    ZZTextView titleView;
    ZZTextView subTitleView;
    ZZSimpleDraweeView avatarView;
    ZZTextView nicknameView;
    ZZSimpleDraweeView contentImageView;
    ZZTextView buttonView;
    ImageView closeView;

    // endregion

    @Override
    public int getLayoutId() {
        return R.layout.hit_new_media_dialog;
    }

    @Override
    public void initViews() {
        // The config type is written out in full because the nested DialogParams shadows its
        // simple name here.
        final com.ralsavex.uilib.dialog.config.DialogParams<DialogParams> config = getConfig();
        if (config == null || config.getData() == null) {
            return;
        }
        final DialogParams params = config.getData();
        FrescoImageUtils.setImageUrlNoAutoPlay(backgroundView, FrescoImageUtils.resizeUrl(params.backgroundUrl, 0));

        titleView.setText(params.title);
        subTitleView.setText(params.subTitle);

        closeView.setOnClickListener(this);
        // Without userInfo, the avatar and nickname keep their inflated content.
        if (params.userInfo != null) {
            FrescoImageUtils.setImageUrlNoAutoPlay(avatarView, FrescoImageUtils.resizeUrl(params.userInfo.userImg, 0));
            nicknameView.setText(params.userInfo.userName);
        }

        FrescoImageUtils.setImageUrlNoAutoPlay(contentImageView, FrescoImageUtils.resizeUrl(params.imgUrl, 0));

        if (params.buttonInfo != null) {
            buttonView.setText(params.buttonInfo.buttonText);
            buttonView.setOnClickListener(this);
            // The jump URL is carried on the view's tag for onClick. Without buttonInfo no tag is
            // set, and a click only closes the dialog and reports the event.
            buttonView.setTag(params.buttonInfo.jumpUrl);
        }
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View view) {
        backgroundView = view.findViewById(R.id.sdv_hit_new_media_bg);
        titleView = view.findViewById(R.id.tv_hit_new_media_title);
        subTitleView = view.findViewById(R.id.tv_hit_new_media_subtitle);
        avatarView = view.findViewById(R.id.sdv_hit_new_media_avatar);
        nicknameView = view.findViewById(R.id.tv_hit_new_media_nickname);
        contentImageView = view.findViewById(R.id.sdv_hit_new_media_content);
        buttonView = view.findViewById(R.id.tv_hit_new_media_btn);
        buttonView.setOnClickListener(this);
        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_hit_new_media_btn) {
            // The dialog is dismissed before the route starts, and the route uses the clicked
            // view's context.
            dismissDialog();
            notifyEvent(1004);
            // A missing tag is null, which fails instanceof, so no route is attempted.
            if (v.getTag() instanceof String) {
                RouteHelper.fromUrl((String) v.getTag()).start(v.getContext());
            }
        } else if (v.getId() == R.id.iv_close) {
            dismissDialog();
            notifyEvent(1000);
        }
    }

    @Keep
    public static class DialogParams {
        public String backgroundUrl;
        public String title;
        public String subTitle;
        /**
         * Uses the user type nested in C2BMixContentDialog, and only userImg and userName are read
         * here.
         */
        public C2BMixContentDialog.DialogParams.UserInfoVo userInfo;
        public String imgUrl;
        public String imgWidth;
        public String imgHeight;
        public ButtonVo buttonInfo;

        @Keep
        public static class ButtonVo {
            /**
             * 按钮文字
             */
            public String buttonText;
            /**
             * 按钮跳转的URL
             */
            public String jumpUrl;
            /**
             * 按钮类型
             */
            public String buttonType;
            /**
             * 按钮图片
             */
            public String btnImg;
        }
    }
}
