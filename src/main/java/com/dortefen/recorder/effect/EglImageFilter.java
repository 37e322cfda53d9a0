/*
 * Filter of the EGL-image type: applying GLSL initialises the native side with the compiled
 * program and hands the returned program ids to each registered GL parameter.
 */
package com.dortefen.recorder.effect;

import com.dortefen.api.filter.BaseFilter;
import com.dortefen.api.filter.GLSLRender;

public class EglImageFilter extends BaseFilter {
    public EglImageFilter(boolean right) {
        super(null, GLSLRender.FILTER_EGL_IMAGE);
    }

    @Override
    protected void ApplyGLSLFilter() {
        this.nativeInitial(1, this.glsl_programID);
        this.mProgramIds = nativeApplyFilter();
        for (int i = 0; i < this.mGLParamList.size(); i++) {
            this.mGLParamList.get(i).initialParams(mProgramIds);
        }
    }
}
