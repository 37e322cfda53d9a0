// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

public class SwapChain {
    private final Object nativeWindow;

    SwapChain(Object nativeWindow) {
        this.nativeWindow = nativeWindow;
    }
}
