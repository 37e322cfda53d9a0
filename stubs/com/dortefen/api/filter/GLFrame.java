// Stand-in for the native GLSL filter SDK (not served by any registry here): filters link into chains and keep their settings, but nothing is drawn, since the native library is absent.
package com.dortefen.api.filter;

/** Frame buffer the filters render into. */
public class GLFrame {
    public void clear() {
    }
}
