/*
 * Hosts an OpenGL surface on which EasyAR builds its pipeline, tracks and draws, using a
 * client-version-3 context and a chosen RGB8 config with depth. The renderer callbacks on the GL
 * thread build the pipeline on the first surface creation, reset its renderer on later ones, start
 * tracking, and then draw each frame with the last surface size and the current display rotation.
 * onPause records whether the host activity is finishing. When the EGL surface is destroyed, that
 * flag decides whether tracking stops and EasyAR is released. Exceptions from setup and drawing
 * are reported and swallowed, so they never reach the GL thread.
 */
package com.ralsavex.module.ar.earyar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.opengl.GLSurfaceView
import android.view.Surface
import android.view.WindowManager
import cn.easyar.Engine
import com.ralsavex.zpm.ClientLogReporter
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10

@SuppressLint("ViewConstructor")
internal class GLView(context: Context) : GLSurfaceView(context) {
    /**
     * Guards finishing, which onPause writes and stopIfFinishing reads during surface destruction;
     * started, width and height are not guarded.
     */
    private val lock = Any()
    private var finishing = false
    /**
     * True once the pipeline is built, and false again after release, so the next surface creation
     * builds a fresh pipeline instead of resetting.
     */
    private var started = false
    /**
     * Width and height hold the last size from onSurfaceChanged and are passed to every drawFrame;
     * each is 1 until the first change.
     */
    private var width = 1
    private var height = 1

    /**
     * Owned by this view; it is stopped and released only through stopIfFinishing.
     */
    val easyAr = EasyAr()

    init {
        setEGLContextFactory(EglContextFactory())
        setEGLWindowSurfaceFactory(EglSurfaceFactory())
        setEGLConfigChooser(EglConfigChooser())
        setRenderer(object : Renderer {
            override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
                try {
                    // A surface created again while started keeps the existing pipeline and only
                    // resets its renderer; in both cases tracking is started afterwards.
                    if (!started) {
                        started = true
                        easyAr.buildPipeline()
                    } else {
                        easyAr.resetRenderer()
                    }
                    easyAr.startTracking()
                } catch (e: Throwable) {
                    ClientLogReporter.reportWithPairs("ArFragment",
                            "LEGO_ACTION_EASY_AR_INIT_FAIL",
                            "msg", e.message ?: "")
                }
            }

            override fun onSurfaceChanged(gl: GL10, w: Int, h: Int) {
                width = w
                height = h
            }

            override fun onDrawFrame(gl: GL10) {
                // Frames arriving before the pipeline exists or after release draw nothing.
                if (!started) return
                try {
                    // Rotation is read on every frame, so a turn of the display is picked up
                    // without a surface change.
                    easyAr.drawFrame(width, height, displayRotation)
                } catch (e: Throwable) {
                    ClientLogReporter.reportWithPairs("ArFragment",
                            "LEGO_ACTION_EASY_AR_RENDER_FAIL",
                            "msg", e.message ?: "")
                }
            }
        })
        // Layers this surface as a media overlay, above other surface views but still beneath the
        // window's own content.
        setZOrderMediaOverlay(true)
    }

    /**
     * Maps the display's Surface rotation constant to degrees, for example ROTATION_270 to 270;
     * any other value becomes 0.
     */
    private val displayRotation: Int
        get() {
            val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.rotation
            return when (rotation) {
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }
        }

    private class EglContextFactory : EGLContextFactory {
        override fun createContext(egl: EGL10, display: EGLDisplay, eglConfig: EGLConfig): EGLContext {
            // Key/value pairs that end with EGL_NONE; contexts are created without sharing any
            // other context.
            val attrib = intArrayOf(
                EGL_CONTEXT_CLIENT_VERSION, 3,
                EGL10.EGL_NONE
            )
            return egl.eglCreateContext(
                display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib
            )
        }

        override fun destroyContext(egl: EGL10, display: EGLDisplay, context: EGLContext) {
            egl.eglDestroyContext(display, context)
        }

        companion object {
            private const val EGL_CONTEXT_CLIENT_VERSION = 0x3098
        }
    }

    /**
     * Declared inner so that destroySurface can reach stopIfFinishing and the view's state.
     */
    private inner class EglSurfaceFactory : EGLWindowSurfaceFactory {
        override fun createWindowSurface(
            egl: EGL10, display: EGLDisplay,
            config: EGLConfig, nativeWindow: Any
        ): EGLSurface? {
            var result: EGLSurface? = null
            // An IllegalArgumentException from surface creation is swallowed and null is returned,
            // which leaves GLSurfaceView to handle the missing surface.
            try {
                result = egl.eglCreateWindowSurface(display, config, nativeWindow, null)
            } catch (e: IllegalArgumentException) {
            }
            return result
        }

        override fun destroySurface(egl: EGL10, display: EGLDisplay, surface: EGLSurface) {
            // Release runs before the EGL surface is destroyed, and only when onPause saw the
            // activity finishing.
            stopIfFinishing()
            egl.eglDestroySurface(display, surface)
        }
    }

    private class EglConfigChooser : EGLConfigChooser {
        /**
         * Returns the first match with depth of at least 16 and exactly 8/8/8 colour with no
         * alpha, otherwise the first config EGL returned.
         */
        override fun chooseConfig(egl: EGL10, display: EGLDisplay): EGLConfig {
            val configAttribs = intArrayOf(
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE
            )
            val numConfig = IntArray(1)
            // The first call passes a null array and only counts matches; the second call fills
            // the array sized from that count.
            egl.eglChooseConfig(display, configAttribs, null, 0, numConfig)
            val numConfigs = numConfig[0]
            // No matching configs throws here, before an empty array could be indexed.
            if (numConfigs <= 0) throw IllegalArgumentException("fail to choose EGL configs")
            val configs = arrayOfNulls<EGLConfig>(numConfigs)
            egl.eglChooseConfig(display, configAttribs, configs, numConfigs, numConfig)
            for (config in configs) {
                val tmpVal = IntArray(1)
                val d = if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, tmpVal)
                ) tmpVal[0] else 0
                // Configs with a depth below 16 are skipped before their colour sizes are read.
                if (d < 16) continue
                val r = if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, tmpVal)
                ) tmpVal[0] else 0
                val g = if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, tmpVal)
                ) tmpVal[0] else 0
                val b = if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, tmpVal)
                ) tmpVal[0] else 0
                val a = if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, tmpVal)
                ) tmpVal[0] else 0
                // For example, RGBA 8/8/8/8 fails on alpha and RGB 5/6/5 fails on red, so neither
                // is returned here.
                if (r == 8 && g == 8 && b == 8 && a == 0) return config!!
            }
            // This fallback can lack the depth or colour sizes checked above.
            return configs[0]!!
        }
    }

    override fun onPause() {
        // The finishing state is captured before Engine.onPause and super.onPause, since pausing
        // the GL thread can destroy the surface and call stopIfFinishing. If no Activity is found,
        // the previous flag value stays.
        val activity = getActivity()
        if (activity != null) {
            val finishing = activity.isFinishing
            synchronized(lock) {
                this.finishing = finishing
            }
        }
        Engine.onPause()
        super.onPause()
    }

    private fun stopIfFinishing() {
        // The flag is read under the lock, while started is checked and cleared outside it.
        val finishing = synchronized(lock) { finishing }
        if (started && finishing) {
            // Cleared first so that a later surface creation rebuilds the pipeline rather than
            // resetting a released one.
            started = false
            easyAr.stopTracking()
            easyAr.release()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the engine after the GL thread, the reverse of the order used in onPause.
        Engine.onResume()
    }

    private fun getActivity(): Activity? {
        var ctx = context
        // Unwraps nested ContextWrappers until an Activity is found; returns null once the chain
        // reaches a non-wrapper.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }
}
