/*
 * Shows a promotional card built from a nested DialogParams object, with a background, a user
 * block, a main image, a model block with a formatted price, an action button and a close icon.
 * bindView looks up every view and attaches the close listener. initViews then fills the views
 * from the config data, attaches the button and root listeners, and stores each target URL as that
 * view's tag. initViews dereferences fields that only bindView assigns, so bindView must run
 * first. onClick picks a branch by view id, dismisses, sends an event code through notifyEvent,
 * and for the button and root routes to the URL held in the tag.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FontProvider;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.price.impl.PriceModule;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;

@DialogDataType(name = "C2BMixContentDialog")
@NBSInstrumented
public class C2BMixContentDialog extends BaseDialog<C2BMixContentDialog.DialogParams> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ZZSimpleDraweeView backgroundView;
    ImageView closeButton;
    View rootLayout;

    ZZSimpleDraweeView userAvatarView;
    ZZSimpleDraweeView userLabelView;
    ZZTextView nickNameView;
    ZZTextView userRecommendView;

    ZZSimpleDraweeView mainImageView;
    ZZSimpleDraweeView deviceImageView;
    ZZSimpleDraweeView deviceLabelView;
    ZZTextView deviceNameView;

    ZZTextView priceView;
    ZZTextView priceDescView;

    ZZTextView buttonView;

    @Override
    public int getLayoutId() {
        return R.layout.c2b_mix_content_dialog;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The config type is written fully qualified because the simple name DialogParams here
        // means the nested data class.
        com.ralsavex.uilib.dialog.config.DialogParams<DialogParams> params = getConfig();
        // With no config or no data, the views keep their layout contents and no button or root
        // listener is attached, so only the close icon responds to taps.
        if (params == null || params.getData() == null) {
            return;
        }

        DialogParams paramData = params.getData();
        // Every image in this method goes through resizeUrl with the same 0 argument before
        // setImageUrlNoAutoPlay.
        FrescoImageUtils.setImageUrlNoAutoPlay(backgroundView, FrescoImageUtils.resizeUrl(paramData.backgroundUrl, 0));

        // A null userInfo skips the whole user block, leaving avatar, label and texts as the
        // layout defines them, and modelInfo and buttonInfo below are handled the same way.
        if (paramData.userInfo != null) {
            FrescoImageUtils.setImageUrlNoAutoPlay(userAvatarView, FrescoImageUtils.resizeUrl(paramData.userInfo.userImg, 0));
            FrescoImageUtils.setImageUrlNoAutoPlay(userLabelView, FrescoImageUtils.resizeUrl(paramData.userInfo.userLabelImg, 0));
            nickNameView.setText(paramData.userInfo.userName);
            userRecommendView.setText(paramData.userInfo.userRecText);
        }

        FrescoImageUtils.setImageUrlNoAutoPlay(mainImageView, FrescoImageUtils.resizeUrl(paramData.imgUrl, 0));

        if (paramData.modelInfo != null) {
            FrescoImageUtils.setImageUrlNoAutoPlay(deviceImageView, FrescoImageUtils.resizeUrl(paramData.modelInfo.modelPic, 0));
            FrescoImageUtils.setImageUrlNoAutoPlay(deviceLabelView, FrescoImageUtils.resizeUrl(paramData.modelInfo.modelLabelPic, 0));
            deviceNameView.setText(paramData.modelInfo.modelTitle);
            // The price string is passed to PriceModule.priceFormatter with the arguments 12 and
            // 22, and the formatted result replaces the price text.
            priceView.setText(PriceModule.priceFormatter.formatPrice(paramData.modelInfo.modelPrice, 12, 22));
            priceDescView.setText(paramData.modelInfo.modelDesc);
        }

        if (paramData.buttonInfo != null) {
            buttonView.setText(paramData.buttonInfo.buttonText);
            // The listener and tag are set only when buttonInfo exists, and the tag holds the
            // button's own jumpUrl, not the card-level jumpUrl that goes on the root.
            buttonView.setOnClickListener(this);
            buttonView.setTag(paramData.buttonInfo.jumpUrl);
        }

        // The root always gets the listener, with the top-level jumpUrl as its tag, so a tap on
        // the card itself routes to that URL.
        rootLayout.setOnClickListener(this);
        rootLayout.setTag(paramData.jumpUrl);
    }

    /**
     * Only looks up views and sets the close listener and the price typeface, while the content
     * comes later in initViews. Each cast requires the matching view type in
     * c2b_mix_content_dialog.
     */
    @Override
    public void bindView(BaseDialog<DialogParams> baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 37556, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        rootLayout = view.findViewById(R.id.cl_root);
        backgroundView = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_c2b_bg);
        userAvatarView = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_c2b_user_avatar);
        userLabelView = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_c2b_user_label);
        nickNameView = (ZZTextView) view.findViewById(R.id.tv_nick_name);
        userRecommendView = (ZZTextView) view.findViewById(R.id.tv_user_recommend);
        mainImageView = (ZZSimpleDraweeView) view.findViewById(R.id.keep_sdv_main);
        deviceImageView = (ZZSimpleDraweeView) view.findViewById(R.id.keep_sdv_local_device);
        deviceLabelView = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_local_label);
        deviceNameView = (ZZTextView) view.findViewById(R.id.tv_device_name);
        priceView = (ZZTextView) view.findViewById(R.id.tv_price);
        priceDescView = (ZZTextView) view.findViewById(R.id.tv_price_desc);

        buttonView = (ZZTextView) view.findViewById(R.id.tv_btn);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        priceView.setTypeface(FontProvider.getAkrobatExtraBoldTypeface());
    }

    /**
     * Chooses a branch by the clicked view's id. The button dismisses, sends 1004, and navigates
     * only when its tag is a String, so a null button jumpUrl only closes. The root dismisses,
     * sends 1003 and always routes from its tag. The close icon dismisses and sends 1000. Any
     * other id only passes through the instrumentation calls.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37558, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.tv_btn) {
            // Each branch dismisses first, then sends its event, then navigates.
            this.dismissDialog();
            this.notifyEvent(1004);

            if (v.getTag() instanceof String) {
                RouteHelper.fromUrl((String) v.getTag()).navigate(v.getContext());
            }
        } else if (v.getId() == R.id.cl_root) {
            this.dismissDialog();
            this.notifyEvent(1003);

            RouteHelper.fromUrl((String) v.getTag()).navigate(v.getContext());
        } else if (v.getId() == R.id.iv_close) {
            this.dismissDialog();
            this.notifyEvent(1000);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Keep
    public static class DialogParams {
        //<editor-fold desc="// 背景图">
        public String backgroundUrl;
        //</editor-fold>

        //<editor-fold desc="// 用户信息">
        public UserInfoVo userInfo;// 用户名、用户头像、用户标签图、推荐人文案

        //</editor-fold>

        //<editor-fold desc="// 中插图片">
        public String imgUrl;
        public String imgWidth;
        public String imgHeight;
        //</editor-fold>

        //<editor-fold desc="// 机型信息">
        public ModelInfoVo modelInfo;

        //</editor-fold>

        //<editor-fold desc="// bottom按钮">
        public ButtonVo buttonInfo;
        //</editor-fold>

        //<editor-fold desc="// 跳转">
        public String jumpUrl;
        //</editor-fold>

        @Keep
        public static class UserInfoVo {
            public String userImg;// 用户头像
            public String userLabelImg;// 用户标签图
            public String userName;// 用户昵称
            public String userRecText;// 推荐文案
        }

        @Keep
        public static class ModelInfoVo {
            public String modelPic;
            public String modelLabelPic;
            public String modelTitle;
            /**
             * Held as a string and passed unchanged to the price formatter in initViews.
             */
            public String modelPrice;
            public String modelDesc;
        }

        @Keep
        public static class ButtonVo {
            public String buttonText;
            public String buttonType;
            /**
             * Target URL for the bottom button, separate from the card-level jumpUrl.
             */
            public String jumpUrl;
        }
    }
}
