package com.dortefen.recorder.controller;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GL surface for the camera preview. Its height is its width times the ratio set by the
 * recording size, so the preview shows exactly the recorded frame.
 */
public class VideoRecorderSurfaceView extends GLSurfaceView {

    /** Told on the main thread when the renderer's camera texture is ready. */
    public interface PreviewTextureListener {
        void onPreviewTextureReady(SurfaceTexture texture);
    }

    private float ratio;
    private SurfaceTexture previewTexture;
    private PreviewTextureListener previewTextureListener;

    public VideoRecorderSurfaceView(Context context) {
        super(context);
    }

    public VideoRecorderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height divided by width; 0 or less keeps the size the layout gives. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /** Called by the renderer with the texture the camera must draw into, or null once released. */
    public void setPreviewTexture(final SurfaceTexture texture) {
        post(new Runnable() {
            @Override
            public void run() {
                previewTexture = texture;
                if (texture != null && previewTextureListener != null) {
                    previewTextureListener.onPreviewTextureReady(texture);
                }
            }
        });
    }

    public SurfaceTexture getPreviewTexture() {
        return previewTexture;
    }

    public void setPreviewTextureListener(PreviewTextureListener listener) {
        this.previewTextureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(width * ratio));
    }
}
