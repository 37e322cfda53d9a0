/*
 * Owns a Filament engine bound to an EGL context from EglContextManager, and draws one glb model
 * over a SurfaceView with a transparent background. The constructor creates the engine, renderer,
 * scene, camera and view. It then attaches a UiHelper whose callbacks create and destroy the swap
 * chain and size the viewport as the surface changes. Lighting and the model come last and receive
 * this renderer so they can reach engine and scene. renderFrame draws when a swap chain is ready,
 * then updates projection and pose for the next frame. After destroy(), renderFrame must not be
 * called.
 */
package com.ralsavex.module.ar.filament

import android.content.Context
import android.opengl.EGLContext
import android.view.Surface
import android.view.SurfaceView
import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.SwapChain
import com.google.android.filament.View
import com.google.android.filament.Viewport
import com.google.android.filament.android.DisplayHelper
import com.google.android.filament.android.UiHelper
import com.ralsavex.module.ar.earyar.ModelState
import com.ralsavex.zpm.ClientLogReporter
import java.io.File

class FilamentRenderer(context: Context, glbFile: File, surfaceView: SurfaceView) {

    val surfaceView: SurfaceView

    /**
     * The !! throws before any Filament object exists if obtain() returns null; the context is
     * handed back in destroy() or when model loading fails.
     */
    private val eglContext: EGLContext
    /**
     * Public so FilamentLighting and GlbModel can create their resources on the same engine.
     */
    val engine: Engine
    private val renderer: Renderer
    val scene: Scene
    private val camera: Camera
    private val view: View

    private val displayHelper: DisplayHelper
    private val uiHelper: UiHelper
    private val lighting: FilamentLighting
    private val model: GlbModel

    /**
     * Null until UiHelper reports a native window, and null again after detach.
     */
    private var swapChain: SwapChain? = null

    init {
        this.surfaceView = surfaceView
        eglContext = EglContextManager.obtain()!!

        engine = Engine.create(eglContext)
        renderer = engine.createRenderer()
        // Each frame is cleared first; with translucent blending and no skybox, pixels with no
        // geometry stay transparent.
        renderer.clearOptions = renderer.clearOptions.apply { clear = true }
        scene = engine.createScene()
        camera = engine.createCamera(engine.entityManager.create())
        // 曝光值
        camera.setExposure(16f, 1.0f / 125.0f, 100.0f)
        view = engine.createView()
        view.camera = camera
        view.scene = scene
        // Translucent blending lets the rendered view composite over whatever is behind the
        // surface.
        view.blendMode = View.BlendMode.TRANSLUCENT

        scene.skybox = null

        displayHelper = DisplayHelper(context)
        uiHelper = UiHelper(UiHelper.ContextErrorPolicy.DONT_CHECK).apply {
            renderCallback = object : UiHelper.RendererCallback {
                override fun onNativeWindowChanged(surface: Surface) {
                    swapChain?.let {
                        engine.destroySwapChain(it)
                    }
                    // The old swap chain is destroyed before a new one is made, so one exists at a
                    // time; swapChainFlags is read from this UiHelper when the callback runs,
                    // after isOpaque = false below has been applied.
                    swapChain = engine.createSwapChain(surface, swapChainFlags)
                    displayHelper.attach(renderer, surfaceView.display)
                }

                override fun onDetachedFromSurface() {
                    // The display helper is detached before the swap chain goes away.
                    displayHelper.detach()
                    swapChain?.let {
                        engine.destroySwapChain(it)
                        // Block until Filament has processed the destroy command
                        engine.flushAndWait()
                        swapChain = null
                    }
                }

                override fun onResized(width: Int, height: Int) {
                    // Only the viewport follows the surface size; the projection comes from
                    // ModelState in renderFrame.
                    view.viewport = Viewport(0, 0, width, height)
                }
            }
            // 透明背景
            isOpaque = false
            // Media-overlay mode places this SurfaceView above the window's other media surfaces.
            isMediaOverlay = true
            // Attached last, after the callback and flags are set, so the first callbacks already
            // see them.
            attachTo(surfaceView)
        }

        // Passing this during init is valid because engine and scene are assigned above.
        lighting = FilamentLighting(context, this)
        model = try {
            // The catch runs the same teardown as destroy() except model.destroy(), since model
            // was never assigned.
            GlbModel(glbFile, this)
        } catch (e: Exception) {
            // The model could not be loaded; free what was created above before rethrowing.
            uiHelper.detach()
            engine.destroyRenderer(renderer)
            engine.destroyView(view)
            engine.destroyScene(scene)
            engine.destroyCameraComponent(camera.entity)
            EntityManager.get().destroy(camera.entity)
            lighting.destroy()
            // The engine is destroyed after all its objects, and the EGL context is released only
            // after the engine, which uses it.
            engine.destroy()
            EglContextManager.release(eglContext)
            throw e
        }
    }

    fun destroy() {
        // Detaching first stops the callbacks from creating a new swap chain during teardown.
        uiHelper.detach()
        engine.destroyRenderer(renderer)
        engine.destroyView(view)
        engine.destroyScene(scene)
        engine.destroyCameraComponent(camera.entity)
        EntityManager.get().destroy(camera.entity)
        lighting.destroy()
        model.destroy()
        engine.destroy()
        EglContextManager.release(eglContext)
    }

    internal fun renderFrame(modelState: ModelState?) {
        kotlin.runCatching {
            // isReadyToRender is true only while a surface is attached; beginFrame returns false
            // when this frame should be skipped, and then nothing is drawn.
            if (uiHelper.isReadyToRender && renderer.beginFrame(swapChain!!, System.nanoTime())) {
                renderer.render(view)
                renderer.endFrame()
            }
            // Projection and pose are applied after drawing, so they take effect in the next
            // frame.
            if (modelState != null) {
                // modelState.projection is converted element-wise to doubles; 0.01 and 1000.0 are
                // the near and far planes.
                camera.setCustomProjection(
                    modelState.projection.map { it.toDouble() }.toDoubleArray(), 0.01, 1000.0
                )
                model.applyTransform(modelState.pose)
            } else {
                // A null state hides the model; see GlbModel.applyTransform.
                model.applyTransform(null)
            }
        }.onFailure {
            // Any exception from drawing or updating, including the !! on a null swap chain, is
            // reported here and swallowed; a null message is sent as an empty string.
            ClientLogReporter.reportWithPairs(
                "ArFragment", "LEGO_ACTION_FILAMENT_RENDER_FAIL", "msg", it.message ?: ""
            )
        }
    }
}
