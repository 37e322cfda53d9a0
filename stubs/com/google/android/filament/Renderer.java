// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

/** Frames begin and end, nothing is drawn. */
public class Renderer {
    private ClearOptions clearOptions = new ClearOptions();

    public static class ClearOptions {
        public float[] clearColor = {0f, 0f, 0f, 0f};
        public boolean clear;
        public boolean discard = true;
    }

    public ClearOptions getClearOptions() {
        return clearOptions;
    }

    public void setClearOptions(ClearOptions options) {
        this.clearOptions = options;
    }

    public boolean beginFrame(SwapChain swapChain, long frameTimeNanos) {
        return swapChain != null;
    }

    public void render(View view) {
    }

    public void endFrame() {
    }
}
