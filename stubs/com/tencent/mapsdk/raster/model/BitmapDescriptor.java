// Stand-in for the Tencent raster map SDK (not served by any registry here): a view that draws no map; the map object keeps its camera and markers.
package com.tencent.mapsdk.raster.model;

/** A marker image, by drawable resource id. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() { return resourceId; }
}
