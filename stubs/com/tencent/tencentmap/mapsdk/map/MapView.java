// Stand-in for the Tencent raster map SDK (not served by any registry here): a view that draws no map; the map object keeps its camera and markers.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds three empty children (map surface, logo, scale bar), as the real view does; draws no map. */
public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap();
    private final UiSettings uiSettings = new UiSettings();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        // the logo and the scale bar: small, at the bottom corners
        addView(new View(context), new LayoutParams(120, 40, android.view.Gravity.BOTTOM | android.view.Gravity.START));
        addView(new View(context), new LayoutParams(160, 40, android.view.Gravity.BOTTOM | android.view.Gravity.END));
    }

    public TencentMap getMap() {
        return map;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
