/*
 * Shows a MediaPlayer's video through GL. The player decodes into a SurfaceTexture on an external
 * OES texture, and each draw renders that image through an EGL-image filter chained to a
 * selectable effect filter. GL work runs on the view's render thread: setters post Runnables with
 * glView.queueEvent, and release and resetSession block on condition variables until their
 * Runnable has run. The frame callback only sets a volatile flag and requests a render, so
 * updateTexImage runs on the render thread. attachGlView must be called before any method that
 * uses glView.
 */
package com.dortefen.recorder.effect;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.os.Build;
import android.os.ConditionVariable;
import android.view.Surface;

import com.dortefen.api.filter.BaseFilter;
import com.dortefen.api.filter.BaseFilterDes;
import com.dortefen.api.filter.GLFrame;
import com.dortefen.api.filter.filters.LensFilter;
import com.dortefen.recorder.ui.CustomGLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoTextureRenderer implements SurfaceTexture.OnFrameAvailableListener,
                                             CustomGLSurfaceView.Renderer{
    private static final String TAG = VideoTextureRenderer.class.getSimpleName();
    /**
     * Texture target that SurfaceTexture images must be bound to.
     */
    public static int GL_TEXTURE_EXTERNAL_OES = 0x8D65;

    private GLFrame glFrame;

    private int viewWidth;
    private int viewHeight;

    /**
     * The OES texture that the SurfaceTexture writes into; it stays -1 until initSurfaceTexture
     * runs.
     */
    private int textureId = -1;
    private int lastTextureId = -1;
    private final float[] texMatrix = new float[16];

    private EffectSession session;
    private EglImageFilter eglImageFilter = null;
    private SurfaceTexture surfaceTexture = null;
    /**
     * Set on whichever thread delivers onFrameAvailable and cleared on the render thread, hence
     * volatile.
     */
    private volatile boolean frameAvailable = false;

    private Surface surface = null;
    private boolean running = false;
    private Activity activity = null;

    private MediaPlayer mediaPlayer = null;
    private CustomGLSurfaceView glView;

    private ConditionVariable releaseLatch = new ConditionVariable();
    private ConditionVariable filterLatch = new ConditionVariable();

    private BaseFilter mFilter;
    private boolean forceUpdate;
    private float[] matrix = null;

    public VideoTextureRenderer(boolean right, float[] matrix) {
        eglImageFilter = new EglImageFilter(right);
        this.matrix = matrix;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Must run on the GL thread with a current context; it returns early once both the
     * SurfaceTexture and its Surface exist.
     */
    void initSurfaceTexture() {
        if(surfaceTexture != null && surface != null) {
            return;
        }

        int[] textures = new int[1];

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, textures[0]);

        // Record the texture to render raw previews, and then render with the filter
        textureId = textures[0];

        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            surface = new Surface(surfaceTexture);
        }
    }

    private int ticks = 0;
    public void renderFrame() {

        try {

            // Latches at most one new image per draw; without a new frame, the previous texture
            // content is drawn again with the last matrix.
            if(frameAvailable && surfaceTexture != null) {
                frameAvailable = false;

                // rendering the next frame
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(texMatrix);

                if(eglImageFilter != null) {
                    // Update the transform matrix of the texture that was created earlier
                    eglImageFilter.nativeUpdateMatrix(texMatrix);
                }
            }

            if(eglImageFilter != null) {
                eglImageFilter.RenderProcess(this.textureId, viewWidth, viewHeight, 0, 0.0, glFrame);
            }

            // While playing, each draw adds 50 to the timestamp on top of the player position:
            // after 3 draws at position 1000, the session gets 1150.
            if(session != null && mediaPlayer != null) {
                if(playing) {
                    ticks++;
                }
                session.update(mediaPlayer.getCurrentPosition() + ticks * 50, forceUpdate);
            }

            // A forced update lasts for a single draw.
            if(forceUpdate) {
                forceUpdate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean playing = false;
    public void onCompletion(MediaPlayer mediaPlayer) {
        playing = false;
    }

    @Override
    public void onDrawFrame(GL10 glUnused) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        renderFrame();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only sets the flag, because updateTexImage must run on the render thread that owns the
        // GL context.
        frameAvailable = true;
        glView.requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        viewWidth = width;
        viewHeight = height;

        GLES20.glViewport(0, 0, width, height);
        if (glFrame == null) {
            glFrame = new GLFrame();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        // mFilter outlives surface recreation, so a chosen effect is kept; the lens filter is used
        // only when none was set.
        if(mFilter == null) {
            mFilter = new LensFilter().newFilter();
        }
        if(eglImageFilter != null) {
            eglImageFilter.setNextFilter(mFilter, null);
            eglImageFilter.ApplyGLSLFilter(true);
        }
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        if(glFrame == null) {
            glFrame = new GLFrame();
        }
    }

    /**
     * Teardown runs on the GL thread and this waits up to 1 s. releaseLatch is closed at the
     * start of each call, so every call waits for its own teardown.
     */
    public void release() {
        // Clearing running lets a later attachMediaPlayer set up the surface again. Without a
        // glView nothing is queued, and the block below waits the full second.
        running = false;
        releaseLatch.close();

        if(glView != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (session != null) {
                        session.release();
                        session = null;
                    }

                    if (glFrame != null) {
                        glFrame.clear();
                        glFrame = null;
                    }

                    if (eglImageFilter != null) {
                        eglImageFilter.ClearGLSL();
                    }

                    if (surfaceTexture != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            surfaceTexture.release();
                        }
                        surfaceTexture = null;
                    }

                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                    if (surface != null) {
                        surface.release();
                    }
                    surface = null;
                    // The player is released here as well, so it belongs to the renderer after
                    // attachMediaPlayer.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    releaseLatch.open();
                }
            });
        }

        releaseLatch.block(1000);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the EGL-image filter's next link, then creates the session or resets and reattaches
     * it. EffectSession.attach passes the description to setFilter, which queues a further event
     * to build the effect. Only the first event is awaited, for up to 2 s.
     */
    public void resetSession(final BaseFilterDes filterDes) {
        playing = false;
        ticks = 0;
        filterLatch.close();
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (eglImageFilter != null) {
                    eglImageFilter.setNextFilter(null, null);
                }
                if(session == null) {
                    session = new EffectSession(VideoTextureRenderer.this, filterDes);
                } else {
                    session.reset();
                    session.attach(VideoTextureRenderer.this, filterDes);
                }

                filterLatch.open();
            }
        });
        filterLatch.block(2000);
    }

    /**
     * Runs later on the GL thread, and this call does not wait. The event releases any session,
     * frees the old effect's program, builds the new filter and links it after the EGL-image
     * filter.
     */
    public void setFilter(final BaseFilterDes filterDes) {
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (session != null) {
                    session.release();
                    session = null;
                }

                if (mFilter != null) {
                    mFilter.ClearGLSL();
                }

                mFilter = filterDes.newFilter();
                mFilter.ApplyGLSLFilter(true);
                eglImageFilter.setNextFilter(mFilter, null);
            }
        });
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Registers this as the view's renderer with a client version 2 context and asks for an
     * initial draw.
     */
    public void attachGlView(CustomGLSurfaceView glView) {
        this.glView = glView;
        this.glView.setEGLContextClientVersion(2);
        this.glView.setRenderer(this);
        this.glView.setRenderMode(0);
        this.glView.requestRender();
    }

    /**
     * Stores the player at once. On the GL thread it creates the SurfaceTexture and routes the
     * player's output to it only while running is false; release clears running again. Below API
     * 14 the player draws to the view's holder instead.
     */
    public void attachMediaPlayer(final MediaPlayer mp) {

        mediaPlayer = mp;
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if(mediaPlayer == null) {
                    return;
                }

                if(!running) {
                    running = true;

                    initSurfaceTexture();

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        mediaPlayer.setSurface(surface);
                    } else {
                        mediaPlayer.setDisplay(glView.getHolder());
                    }
                }
            }});
    }
}
