// Stand-in for the native GLSL filter SDK (not served by any registry here): filters link into chains and keep their settings, but nothing is drawn, since the native library is absent.
package com.dortefen.api.filter;

import java.util.ArrayList;
import java.util.List;

public class BaseFilter {
    protected final String shader;
    protected final int filterType;
    protected int glsl_programID;
    protected int[] mProgramIds = new int[0];
    protected List<UniformParam> mGLParamList = new ArrayList<>();
    private BaseFilter nextFilter;

    public BaseFilter(String shader, int filterType) {
        this.shader = shader;
        this.filterType = filterType;
    }

    /** Builds the filter's programs. */
    protected void ApplyGLSLFilter() {
        nativeInitial(0, glsl_programID);
        mProgramIds = nativeApplyFilter();
        for (UniformParam param : mGLParamList) {
            param.initialParams(mProgramIds);
        }
    }

    /** Builds the programs of this filter and, with chain, of the filters linked after it. */
    public void ApplyGLSLFilter(boolean chain) {
        ApplyGLSLFilter();
        if (chain && nextFilter != null) {
            nextFilter.ApplyGLSLFilter(true);
        }
    }

    public void nativeInitial(int mode, int programId) {
    }

    public int[] nativeApplyFilter() {
        return new int[0];
    }

    public void nativeUpdateMatrix(float[] matrix) {
    }

    public void nativeSetRotationAndFlip(int rotation, int flipX, int flipY) {
    }

    /** Renders texture through the chain into outTexture; draws nothing here. */
    public void RenderProcess(int texture, int width, int height, int outTexture, double time, GLFrame frame) {
    }

    public void ClearGLSL() {
        mProgramIds = new int[0];
    }

    public void setNextFilter(BaseFilter next, int[] params) {
        nextFilter = next;
    }

    public void clearNext() {
        nextFilter = null;
    }

    public BaseFilter getNextFilter() {
        return nextFilter;
    }

    /** The last filter of the chain starting here. */
    public BaseFilter getLastFilter() {
        BaseFilter last = this;
        while (last.nextFilter != null) {
            last = last.nextFilter;
        }
        return last;
    }
}
