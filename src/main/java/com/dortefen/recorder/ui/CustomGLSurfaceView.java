package com.dortefen.recorder.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** The GL surface the video editor previews on. */
public class CustomGLSurfaceView extends GLSurfaceView {

    /** A renderer for this surface. */
    public interface Renderer extends GLSurfaceView.Renderer {
    }

    public CustomGLSurfaceView(Context context) {
        super(context);
    }

    public CustomGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops rendering for good, when the editor page goes away. */
    public void onDestroy() {
        onPause();
    }
}
