/*
 * Shows a chain of tappable guide images one at a time over the dialog background, and on the last
 * tap routes to that image's action and closes. initViews reads a NewGuideVo from the config data,
 * sizes and places one CustomNewGuideView per image item as fractions of the screen, and loads
 * each bitmap through BitmapLoader. The load callback links each view after the previously loaded
 * one through lastGuideView and adds it to rootLayout. Each tap in onClick hides the current view
 * and shows its next, until a view with no next is tapped.
 */
package com.ralsavex.hunter.support.dialog3;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags;
import com.ralsavex.hunter.support.newguide.view.CustomNewGuideView;
import com.ralsavex.hunter.support.util.BitmapLoader;
import com.ralsavex.hunter.support.util.NavigationUtils;
import com.ralsavex.hunter.support.util.ScreenUtils;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;

import java.util.List;

import newguide.vo.NewGuideImageItemVo;
import newguide.vo.NewGuideVo;

@DialogDataType(name = "hunterNewGuideDialog")
@NBSInstrumented
public class NewGuideDialog extends BaseDialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Loaded guide views are added here; it is set in bindView, so bindView must run before any
     * bitmap callback.
     */
    private ZZRelativeLayout rootLayout;
    /**
     * Tail of the chain, meaning the view whose bitmap loaded most recently; it stays null until
     * the first load, and that view is the only one made visible.
     */
    private CustomNewGuideView lastGuideView;

    @Override
    public int getLayoutId() {
        return R.layout.hunter_new_guide_dialog_layout_content;
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{dialog, contentView}, this, changeQuickRedirect, false, 16543, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        rootLayout = contentView.findViewById(R.id.background);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getConfig() == null) {
            return;
        }
        // The cast requires the config data to be a NewGuideVo; any other type throws
        // ClassCastException, and null data fails on getImages.
        NewGuideVo newGuideVo = (NewGuideVo) getConfig().getData();
        List<NewGuideImageItemVo> images = newGuideVo.getImages();
        for (int i = 0; i < UtilsRegistry.collectionUtils.sizeOf(images); i++) {
            NewGuideImageItemVo item = UtilsRegistry.collectionUtils.getItem(images, i);
            CustomNewGuideView guideView = new CustomNewGuideView(getContext2());
            // 默认只展示第一个，后续的guide view待前者进行关联
            if (i != 0) {
                // The view joins rootLayout only in the callback, which sets visibility again, so
                // this starting state is replaced once the image loads.
                guideView.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int offset;
            // posY is scaled against offset: screen height plus status bar height plus a
            // per-device amount, plus the navigation bar height in every case except the plain
            // no-navigation-bar one. Example: no navigation bar, ordinary model, screen height
            // 2000 and status bar 60 give 2140.
            if (!NavigationUtils.hasNavigationBar(UtilsRegistry.resourceProvider.getContext())) {
                // 无导航栏时，仅特定机型需要额外偏移
                if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(Build.MODEL, true) && Build.MODEL.contains("OPPO R9s Plus")) {
                    offset = ScreenUtils.getScreenHeight() + 500 + StatusBarUtil.getStatusBarHeight()
                            + NavigationUtils.getNavigationBarHeight(UtilsRegistry.resourceProvider.getContext());
                } else {
                    offset = ScreenUtils.getScreenHeight() + StatusBarUtil.getStatusBarHeight() + 80;
                }
            } else {
                // 有导航栏时，按品牌和机型调整偏移
                int deviceOffset;
                // Brand matching is a case-sensitive contains, while the model check is an exact
                // equals.
                if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(Build.BRAND, true)) {
                    deviceOffset = 80;
                } else if (Build.BRAND.contains("samsung")) {
                    deviceOffset = -140;
                } else if ("M2002J9E".equals(Build.MODEL)) {
                    deviceOffset = -200;
                } else {
                    deviceOffset = 80;
                }
                offset = ScreenUtils.getScreenHeight() + deviceOffset + StatusBarUtil.getStatusBarHeight()
                        + NavigationUtils.getNavigationBarHeight(UtilsRegistry.resourceProvider.getContext());
            }
            // Example: screen width 1080, width "0.5" and posX "0.1" give 540 wide and 108 from
            // the left; posY "0.5" with offset 2140 gives a top margin of 1070, with casts
            // truncating.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * UtilsRegistry.numberUtils.parseDouble(item.getWidth()));
            int width = (int) (ScreenUtils.getScreenWidth() * UtilsRegistry.numberUtils.parseDouble(item.getPosX()));
            int height = (int) (offset * UtilsRegistry.numberUtils.parseDouble(item.getPosY()));
            layoutParams.leftMargin = width;
            layoutParams.topMargin = height;
            // Items without an image URL are skipped after their params are built, so they never
            // enter the chain or rootLayout.
            if (UtilsRegistry.stringUtils.isEmptyOrNullLiteral(item.getImageUrl(), true)) {
                continue;
            }
            String imageUrl = item.getImageUrl();
            // The callback captures this iteration's item, view and params. The chain follows the
            // order in which callbacks arrive, not list order.
            BitmapLoader.getInstance().loadBitmap(imageUrl, new BitmapLoader.BitmapCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 16546, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (bitmap != null) {
                        // Height is the bitmap's own pixel height, not scaled to the width chosen
                        // above; a null bitmap drops the item from the chain.
                        layoutParams.height = bitmap.getHeight();
                        guideView.setLayoutParams(layoutParams);
                        guideView.setImageBitmap(bitmap);
                        guideView.setOnClickListener(NewGuideDialog.this);
                        guideView.setAction(item.getAction());
                        if (lastGuideView != null) {
                            lastGuideView.setNext(guideView);
                            guideView.setVisibility(View.GONE);
                        } else {
                            guideView.setVisibility(View.VISIBLE);
                        }
                        lastGuideView = guideView;
                        rootLayout.addView(guideView);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16545, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Clicks on anything other than a guide view are only tracked.
        if (view instanceof CustomNewGuideView) {
            CustomNewGuideView guideView = (CustomNewGuideView) view;
            ImageView next = guideView.getNext();
            String action = guideView.getAction();
            // Only the tail, whose next is null, reaches the routing below.
            if (next != null) {
                guideView.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
            }
            if (next == null) {
                // 跳转路由
                RouteHelper.fromUrl(action).jumpTo((UtilsRegistry.resourceProvider).getActivity());
                // 关闭弹框
                dismissDialog();
                // 关闭新手引导弹框的标记
                (UtilsRegistry.settings).putBoolean(DialogShowFlags.newGuideKey, false);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
