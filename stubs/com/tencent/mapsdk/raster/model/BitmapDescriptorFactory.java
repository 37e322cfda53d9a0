// Stand-in for the Tencent raster map SDK (not served by any registry here): a view that draws no map; the map object keeps its camera and markers.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
