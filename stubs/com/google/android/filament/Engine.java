// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

public class Engine {
    private final EntityManager entityManager = EntityManager.get();
    private final TransformManager transformManager = new TransformManager();
    private final LightManager lightManager = new LightManager();

    private Engine() {
    }

    public static Engine create(Object sharedContext) {
        return new Engine();
    }

    public Renderer createRenderer() {
        return new Renderer();
    }

    public Scene createScene() {
        return new Scene();
    }

    public Camera createCamera(int entity) {
        return new Camera(entity);
    }

    public View createView() {
        return new View();
    }

    public SwapChain createSwapChain(Object surface, long flags) {
        return new SwapChain(surface);
    }

    public void destroySwapChain(SwapChain swapChain) {
    }

    public void destroyRenderer(Renderer renderer) {
    }

    public void destroyView(View view) {
    }

    public void destroyScene(Scene scene) {
    }

    public void destroyCameraComponent(int entity) {
    }

    public void flushAndWait() {
    }

    public void destroy() {
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public TransformManager getTransformManager() {
        return transformManager;
    }

    public LightManager getLightManager() {
        return lightManager;
    }
}
