// Stand-in for the native GLSL filter SDK (not served by any registry here): filters link into chains and keep their settings, but nothing is drawn, since the native library is absent.
package com.dortefen.api.filter.filters;

import com.dortefen.api.filter.BaseFilter;
import com.dortefen.api.filter.BaseFilterDes;
import com.dortefen.api.filter.GLSLRender;

/** Cuts the picture to a rectangle given by its edges (0..1) and orientation. */
public class ScissorFilter extends BaseFilterDes {
    private final int orientation;
    private final float left;
    private final float right;
    private final float bottom;
    private final float top;

    public ScissorFilter(int orientation, float left, float right, float bottom, float top) {
        super(0, "", GLSLRender.FILTER_SCISSOR);
        this.orientation = orientation;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public BaseFilter newFilter() {
        ScaleFilterFilter filter = new ScaleFilterFilter();
        filter.updateParam(orientation, left, right, bottom, top);
        return filter;
    }

    public static class ScaleFilterFilter extends BaseFilter {
        private int orientation;
        private float[] edges = new float[4];

        public ScaleFilterFilter() {
            super(null, GLSLRender.FILTER_SCISSOR);
        }

        public void updateParam(int orientation, float left, float right, float bottom, float top) {
            this.orientation = orientation;
            this.edges = new float[]{left, right, bottom, top};
        }
    }
}
