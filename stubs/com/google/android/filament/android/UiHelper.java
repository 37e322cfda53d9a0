// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament.android;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Follows the SurfaceView's surface and tells the callback, as the real helper does. */
public class UiHelper {
    public enum ContextErrorPolicy { CHECK, DONT_CHECK }

    public interface RendererCallback {
        void onNativeWindowChanged(Surface surface);

        void onDetachedFromSurface();

        void onResized(int width, int height);
    }

    private RendererCallback renderCallback;
    private boolean opaque = true;
    private boolean mediaOverlay;
    private boolean hasSwapChain;
    private SurfaceView surfaceView;
    private SurfaceHolder.Callback holderCallback;

    public UiHelper(ContextErrorPolicy policy) {
    }

    public RendererCallback getRenderCallback() { return renderCallback; }
    public void setRenderCallback(RendererCallback renderCallback) { this.renderCallback = renderCallback; }
    public boolean isOpaque() { return opaque; }
    public void setOpaque(boolean opaque) { this.opaque = opaque; }
    public boolean isMediaOverlay() { return mediaOverlay; }
    public void setMediaOverlay(boolean mediaOverlay) { this.mediaOverlay = mediaOverlay; }

    public long getSwapChainFlags() {
        return opaque ? 0 : 1;
    }

    public boolean isReadyToRender() {
        return hasSwapChain;
    }

    public void attachTo(SurfaceView view) {
        surfaceView = view;
        if (!opaque) {
            view.setZOrderOnTop(!mediaOverlay);
            view.getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        }
        view.setZOrderMediaOverlay(mediaOverlay);
        holderCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                hasSwapChain = true;
                if (renderCallback != null) {
                    renderCallback.onNativeWindowChanged(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (renderCallback != null) {
                    renderCallback.onResized(width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                detachSurface();
            }
        };
        view.getHolder().addCallback(holderCallback);
    }

    public void detach() {
        detachSurface();
        if (surfaceView != null && holderCallback != null) {
            surfaceView.getHolder().removeCallback(holderCallback);
        }
        surfaceView = null;
    }

    private void detachSurface() {
        if (hasSwapChain) {
            hasSwapChain = false;
            if (renderCallback != null) {
                renderCallback.onDetachedFromSurface();
            }
        }
    }
}
