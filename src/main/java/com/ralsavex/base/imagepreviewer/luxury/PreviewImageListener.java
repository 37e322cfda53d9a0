/*
 * Reacts to one preview image's load events and carries the views that the later layout step
 * changes. onImageLoaded sets the title, then reads the file's pixel size on the io scheduler
 * through ImageSizeFunc. It hands that size to LayoutAdjustAction on the Android main thread; both
 * receive this object and read its fields directly. onReady and both load-error callbacks only
 * hide the progress wheel, while tile errors and preview release do nothing. Each handled callback
 * first offers the call to PatchProxy and returns early when a patch handles it.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.common.ZZTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class PreviewImageListener implements SubsamplingScaleImageView.OnImageEventListener {
    /**
     * LayoutAdjustAction reads these fields directly. It checks bottomLayout, tagLayout and
     * topView for null, but uses imageView, bottomText, tipView1 and tipView2 without checks.
     */
    final LuxuryLocalMediaPager.MediaPagerAdapterV2 adapter;
    final ProgressWheel progressWheel;
    final String title;
    final ZZTextView titleView;
    final ZZSubsamplingScaleImageView imageView;
    final ZZTextView bottomText;
    final ConstraintLayout bottomLayout;
    final ZZTextView tipView1;
    final ZZTextView tipView2;
    final ConstraintLayout tagLayout;
    final View topView;

    PreviewImageListener(LuxuryLocalMediaPager.MediaPagerAdapterV2 adapter, ProgressWheel progressWheel,
                         String title, ZZTextView titleView, ZZSubsamplingScaleImageView imageView,
                         ZZTextView bottomText, ConstraintLayout bottomLayout,
                         ZZTextView tipView1, ZZTextView tipView2, ConstraintLayout tagLayout, View topView) {
        this.adapter = adapter;
        this.progressWheel = progressWheel;
        this.title = title;
        this.titleView = titleView;
        this.imageView = imageView;
        this.bottomText = bottomText;
        this.bottomLayout = bottomLayout;
        this.tipView1 = tipView1;
        this.tipView2 = tipView2;
        this.tagLayout = tagLayout;
        this.topView = topView;
    }


    @Override
    public void onReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], Void.TYPE).isSupported)
            return;
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * The file path is read from the image's load task when this fires. The size lookup moves off
     * the main thread, and the layout step moves back onto it, because the views may only be
     * changed there.
     */
    @Override
    public void onImageLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 548, new Class[0], Void.TYPE).isSupported)
            return;
        // With no title the text is cleared, but the view's visibility is left as it was.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(null);
        }
        // 后台读取图片尺寸，再回到主线程调整布局
        Observable.just(imageView.getImageLoadTask().getImageFilePath()).observeOn(rx.schedulers.Schedulers.io())
                .map(new ImageSizeFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LayoutAdjustAction(this));
    }

    @Override
    public void onPreviewLoadError(Exception e) {

        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 549, new Class[]{Exception.class}, Void.TYPE).isSupported)
            return;
        // A failed load hides the wheel as well, and no title or layout work runs on this path.
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onImageLoadError(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 550, new Class[]{Exception.class}, Void.TYPE).isSupported)
            return;
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * Tile errors and preview release are ignored: nothing runs for them.
     */
    @Override
    public void onTileLoadError(Exception e) {

    }

    @Override
    public void onPreviewReleased() {

    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
