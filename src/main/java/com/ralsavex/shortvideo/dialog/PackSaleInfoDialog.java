/*
 * Shows a popup with one image and a confirm button, filled from the SpecialInfoPopupVo held in
 * the dialog's config. bindView looks up the two views. initViews reads those fields: it sizes the
 * image to a fixed width with a height taken from the data's aspect ratio, rounds its corners,
 * loads it and wires the button. Tapping the button routes to the data's jump URL, passes 1002 to
 * notifyEvent and dismisses the dialog.
 */
package com.ralsavex.shortvideo.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.publish.vo.SpecialInfoPopupVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;

/**
 * Description : 打包售卖信息弹窗
 */
@DialogDataType(name = "packSaleInfoDialog")
public class PackSaleInfoDialog extends BaseDialog<SpecialInfoPopupVo> {
    /**
     * Robust hook shared by the PatchProxy.proxy checks below; when a patch reports isSupported,
     * the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZSimpleDraweeView imageView;
    private ZZTextView confirmButton;
    /**
     * Fixed display width of the image in pixels; both the layout size and the requested image
     * size derive from it.
     */
    private final int imageWidth = ServiceLocator.dimension().dp2px(320.0F);
    private final int cornerRadius = ServiceLocator.dimension().dp2px(5.0F);

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pack_sale_info;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no config or no data, the views keep their layout defaults and the button gets no
        // click listener.
        if (getConfig() == null) {
            return;
        }

        final SpecialInfoPopupVo popupInfo = (SpecialInfoPopupVo) getConfig().getData();
        if (popupInfo == null) {
            return;
        }

        confirmButton.setText(popupInfo.getConfirmDesc());
        // The ratio is read as width over height, with 0.95 passed to parseDouble as the fallback.
        double aspectRatio = ServiceLocator.parse().parseDouble(popupInfo.getAspectRatio(), 0.95f);
        // For example, if imageWidth is 960 px and the ratio is 1.5, height is 640; with the 0.95
        // fallback, 960 / 0.95 ≈ 1010.5, which truncates to 1010.
        int height = (int) (imageWidth / aspectRatio);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(imageWidth, height);
        // 圆角
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(cornerRadius);
        imageView.setLayoutParams(params);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setRoundingParams(roundingParams);
        // The image is requested through resizeUrl at imageWidth, matching its on-screen width.
        imageView.setImageURI(FrescoImageUtils.resizeUrl(popupInfo.getImageUrl(), imageWidth));

        // 确定按钮点击跳转
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33983, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // popupInfo is captured in initViews, so the click uses the data that was present
                // when the views were set up.
                RouteHelper.fromUrl(popupInfo.getJumpUrl()).navigate(getContext2());
                notifyEvent(1002);
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void bindView(BaseDialog<SpecialInfoPopupVo> dialog, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{dialog, rootView}, this, changeQuickRedirect, false, 33980, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(rootView == null) {
            return;
        }
        // initViews depends on these two fields; if it ran before bindView they would still be
        // null.
        imageView = rootView.findViewById(R.id.sdv_dialog_content);
        confirmButton = rootView.findViewById(R.id.tv_i_know);
    }

}
