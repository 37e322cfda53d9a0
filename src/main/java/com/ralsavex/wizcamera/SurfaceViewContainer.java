package com.ralsavex.wizcamera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the preview SurfaceView and gives it the aspect ratio of the preview size, filling the
 * width the parent allows.
 */
public class SurfaceViewContainer extends FrameLayout {

    private PreviewSize previewSize;

    public SurfaceViewContainer(Context context) {
        this(context, null);
    }

    public SurfaceViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewSize(PreviewSize previewSize) {
        this.previewSize = previewSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (previewSize == null || previewSize.getWidth() == 0 || previewSize.getHeight() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width * previewSize.getHeight() / previewSize.getWidth();
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
