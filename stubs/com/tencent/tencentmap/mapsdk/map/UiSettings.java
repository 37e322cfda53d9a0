// Stand-in for the Tencent raster map SDK (not served by any registry here): a view that draws no map; the map object keeps its camera and markers.
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {
    private boolean scaleControlsEnabled = true;
    private boolean animationEnabled = true;

    public void setScaleControlsEnabled(boolean enabled) { scaleControlsEnabled = enabled; }
    public void setAnimationEnabled(boolean enabled) { animationEnabled = enabled; }
}
