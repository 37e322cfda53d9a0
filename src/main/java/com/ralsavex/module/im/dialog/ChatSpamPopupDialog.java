/*
 * Shows a popup whose body is one remote image sized to that image's own proportions, plus a close
 * icon. initViews loads the image into the view that bindView looks up, so it relies on bindView
 * having run first. The close icon reports event 1 and a tap on the image reports event 0, and
 * neither handler calls dismissDialog.
 */
package com.ralsavex.module.im.dialog;

import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import com.ralsavex.hunter.R;

/**
 * 中风险提示弹框
 */
public class ChatSpamPopupDialog extends BaseDialog<ChatSpamPopupVo> {
    /**
     * Patch hook read by each PatchProxy check in this class; when a check reports isSupported,
     * patched code has handled the call and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the config in initViews; stays null when there is no config or no data, and then no
     * image URL is set.
     */
    private ChatSpamPopupVo popupVo;
    //背景图
    private ZZSimpleDraweeView backgroundImage;

    @Override
    public int getLayoutId() {
        return R.layout.menu_module_middle_risk_tip_popup;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogParams<ChatSpamPopupVo> dialogParams = getConfig();
        if (dialogParams != null) {
            popupVo = dialogParams.getData();
            if(popupVo != null){
                // The listener resizes the view once the final image is set, so the layout follows
                // the real picture rather than fixed dimensions.
                FrescoImageUtils.setImageUrlWithListener(backgroundImage, popupVo.getImageUrl(),new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable anim) {
                        if (PatchProxy.proxy(new Object[]{s, imageInfo, anim}, this, changeQuickRedirect, false, 25475, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if(imageInfo != null){
                            // Width over height in float math: a 750 by 1000 image gives 0.75,
                            // where integer division would have given 0.
                            backgroundImage.setAspectRatio(imageInfo.getWidth()*1.0f/imageInfo.getHeight());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void bindView(BaseDialog<ChatSpamPopupVo> baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 25469, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Close icon reports event 1 but does not call dismissDialog, unlike the close handlers of
        // the other dialogs here.
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                // Enter and Exit must pair up, which is why the early-return path also calls
                // onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25473, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                notifyEvent(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Kept in a field because initViews later loads the image into this same view.
        backgroundImage = view.findViewById(R.id.sdv_bg);
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25474, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                notifyEvent(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
