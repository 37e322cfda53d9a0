/*
 * Repositions the text, tip, tag and top views around a previewed image once its pixel size is
 * known, working on the views held by a PreviewImageListener. adjustLayout first works out the
 * image height when scaled to the view's width, then branches on the pager's fit-screen mode.
 * Fit-screen mode caps the image's minimum scale so bands stay free above and below it, and places
 * bottomText in the lower band. The other mode lays out bottomLayout, bottomText, tagLayout and
 * topView around the gaps above and below the image. The computed margins are also stored in the
 * adapter's contentBottomMargin and tipBottomMargin.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Method;

import app.util2.UtilsRegistry;
import rx.functions.Action1;

@NBSInstrumented
public class LayoutAdjustAction implements Action1<int[]> {

    final PreviewImageListener listener;

    LayoutAdjustAction(PreviewImageListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the size array from the subscription in PreviewImageListener.onImageLoaded, which
     * observes on the Android main thread, so the view changes below run there.
     */
    @Override
    public void call(int[] imgSize) {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[]{imgSize}, this, changeQuickRedirect, false, 552, new Class[]{Object.class}, Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        adjustLayout(imgSize);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Needs an array of at least two entries, with width at index 0 and height at index 1. It
     * reads the views' current measured sizes and does not wait for a new layout pass.
     */
    public void adjustLayout(int[] imgSize) {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[]{imgSize}, this, changeQuickRedirect, false, 551, new Class[]{int[].class}, Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // 未取到宽高时按1000处理
        int imgW = imgSize[0] > 0 ? imgSize[0] : 1000;
        int imgH = imgSize[1] > 0 ? imgSize[1] : 1000;
        // 按控件宽度缩放后的图片高度
        int measuredHeight = (int) (listener.imageView.getMeasuredWidth() * imgH * 1.0F / imgW);

        // Example: a view 1080 px wide and an image of 2000x1000 give measuredHeight = 1080 * 1000
        // / 2000 = 540. An image reporting 0x0 is taken as 1000x1000 and gives 1080.
        if (listener.adapter.pager.isFitScreenMode()) {
            // 需要为顶部和底部文字留出空间
            int titleHeight = UtilsRegistry.dimenUtils.toPixels(64) + UtilsRegistry.statusBarUtils.getStatusBarHeight();
            int textBottom = UtilsRegistry.dimenUtils.toPixels(40) + listener.bottomText.getMeasuredHeight();
            // The larger of the two reserves is kept free at both the top and the bottom, so the
            // height left for the image is the view height minus twice max.
            int max = Math.max(titleHeight, textBottom);
            // Example: a view height of 2000 and a max of 300 leave 1400, and only an image whose
            // width-fit height exceeds 1400 gets the custom minimum scale.
            if (measuredHeight > listener.imageView.getMeasuredHeight() - (max * 2)) {
                listener.imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                // The minimum scale is the free height over the raw image height, so fully zoomed
                // out the image fills exactly that height: 1400 / 2800 gives 0.5.
                listener.imageView.setMinScale(1F * (listener.imageView.getMeasuredHeight() - (max * 2)) / (float) imgH);
                // 反射调用reset，使新的最小缩放比例生效
                try {
                    // Any failure here, such as the method not being found, is only printed, and
                    // the view is still invalidated and laid out again below.
                    Method method = SubsamplingScaleImageView.class.getDeclaredMethod("reset", boolean.class);
                    method.setAccessible(true);
                    method.invoke(listener.imageView, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.imageView.invalidate();
                listener.imageView.requestLayout();
            }

            if (listener.bottomText.getVisibility() == View.VISIBLE) {
                if (measuredHeight > listener.imageView.getMeasuredHeight() - (max * 2)) {
                    // When the image was capped, the band under it is (h - (h - 2 * max)) / 2,
                    // which is just max. bottomText is lifted by that band less 20dp and its own
                    // height.
                    listener.adapter.contentBottomMargin = (listener.imageView.getMeasuredHeight() - (listener.imageView.getMeasuredHeight() - (max * 2))) / 2 - (UtilsRegistry.dimenUtils.toPixels(20) + listener.bottomText.getMeasuredHeight());
                } else {
                    // Otherwise the band under the width-fit image is half the unused height, and
                    // the same 20dp plus the text height is subtracted.
                    listener.adapter.contentBottomMargin = (listener.imageView.getMeasuredHeight() - measuredHeight) / 2 - (UtilsRegistry.dimenUtils.toPixels(20) + listener.bottomText.getMeasuredHeight());
                }
                ((ConstraintLayout.LayoutParams) listener.bottomText.getLayoutParams()).bottomMargin = listener.adapter.contentBottomMargin;
                listener.bottomText.requestLayout();
            }
        } else {
            if (listener.bottomLayout != null && listener.bottomLayout.getVisibility() == View.VISIBLE) {
                // Half the gap under the image less 60dp, raised to at least 130dp. For example,
                // at density 3 a 730 px half gap gives 730 - 180 = 550 px, which is above the 390
                // px floor.
                listener.adapter.tipBottomMargin = (listener.imageView.getMeasuredHeight() - measuredHeight) / 2 - (UtilsRegistry.dimenUtils.toPixels(60));
                if (listener.adapter.tipBottomMargin < UtilsRegistry.dimenUtils.toPixels(130)) {
                    listener.adapter.tipBottomMargin = UtilsRegistry.dimenUtils.toPixels(130);
                }
                ((ConstraintLayout.LayoutParams) listener.bottomLayout.getLayoutParams()).bottomMargin = listener.adapter.tipBottomMargin;
                listener.bottomLayout.requestLayout();
            }

            if (listener.bottomText.getVisibility() == View.VISIBLE) {
                // The floor is 64dp when both tips show and 36dp otherwise. A margin under either
                // floor is replaced by 157dp, not by the floor itself.
                if (listener.tipView1.getVisibility() == View.VISIBLE && listener.tipView2.getVisibility() == View.VISIBLE) {
                    listener.adapter.contentBottomMargin = (listener.imageView.getMeasuredHeight() - measuredHeight) / 2 - (UtilsRegistry.dimenUtils.toPixels(35));
                    if (listener.adapter.contentBottomMargin < UtilsRegistry.dimenUtils.toPixels(64)) {
                        listener.adapter.contentBottomMargin = UtilsRegistry.dimenUtils.toPixels(157);
                    }
                } else {
                    listener.adapter.contentBottomMargin = (listener.imageView.getMeasuredHeight() - measuredHeight) / 2 - (UtilsRegistry.dimenUtils.toPixels(35));
                    if (listener.adapter.contentBottomMargin < UtilsRegistry.dimenUtils.toPixels(36)) {
                        listener.adapter.contentBottomMargin = UtilsRegistry.dimenUtils.toPixels(157);
                    }
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) listener.bottomText.getLayoutParams();
                // The 5dp extra goes only into the view's params, so the adapter's
                // contentBottomMargin keeps the value without it.
                if (listener.adapter.pager.needBottomTextOffset()) {
                    params.bottomMargin = listener.adapter.contentBottomMargin + UtilsRegistry.dimenUtils.toPixels(5);
                } else {
                    params.bottomMargin = listener.adapter.contentBottomMargin;
                }
                listener.bottomText.requestLayout();
            }

            // The tag area is shown only when the view exists, carries a tag, and the pager's
            // tagHiddenFlag is not "1".
            if (listener.tagLayout != null && listener.tagLayout.getTag() != null && !"1".equals(listener.adapter.pager.tagHiddenFlag) && !listener.adapter.pager.isFitScreenMode()) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listener.tagLayout.getLayoutParams();
                // The area starts 15dp under the top bar's bottom edge, and its height runs down
                // to 15dp above the top of the width-fit image.
                params.topMargin = listener.adapter.pager.topBar.getBottom() + UtilsRegistry.dimenUtils.toPixels(15);

                params.height = (listener.imageView.getMeasuredHeight() - measuredHeight) / 2 - params.topMargin - UtilsRegistry.dimenUtils.toPixels(15);
                listener.tagLayout.setVisibility(View.VISIBLE);
                listener.tagLayout.requestLayout();
            }

            if (listener.topView != null && listener.topView.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listener.topView.getLayoutParams();
                // This top margin puts topView's bottom edge at the top of the width-fit image:
                // half the unused height minus topView's own measured height.
                params.topMargin = (listener.imageView.getMeasuredHeight() - measuredHeight) / 2 - (listener.topView.getMeasuredHeight());
                listener.topView.requestLayout();
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Static and shared by all instances, and passed into both PatchProxy.proxy calls above.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
