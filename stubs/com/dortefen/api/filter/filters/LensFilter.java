// Stand-in for the native GLSL filter SDK (not served by any registry here): filters link into chains and keep their settings, but nothing is drawn, since the native library is absent.
package com.dortefen.api.filter.filters;

import com.dortefen.api.filter.BaseFilterDes;
import com.dortefen.api.filter.GLSLRender;

/** The plain filter that shows the picture unchanged. */
public class LensFilter extends BaseFilterDes {
    public LensFilter() {
        super(0, "", GLSLRender.FILTER_LENS);
    }
}
