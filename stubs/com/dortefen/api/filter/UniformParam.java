// Stand-in for the native GLSL filter SDK (not served by any registry here): filters link into chains and keep their settings, but nothing is drawn, since the native library is absent.
package com.dortefen.api.filter;

/** A shader parameter bound to the filter's programs. */
public class UniformParam {
    private int[] programIds;

    public void initialParams(int[] programIds) {
        this.programIds = programIds;
    }
}
