// Stand-in for the Tencent raster map SDK (not served by any registry here): a view that draws no map; the map object keeps its camera and markers.
package com.tencent.tencentmap.mapsdk.map;

import android.os.Handler;
import android.os.Looper;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera (center, zoom) and the markers. Camera moves end at once and are reported to
 * the camera listener on the main looper; the map counts as loaded as soon as a listener asks.
 */
public class TencentMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final int MAX_ZOOM = 18;
    private static final int MIN_ZOOM = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private LatLng center = new LatLng(39.908823, 116.397470);
    private int zoom = 11;
    private OnMarkerClickListener markerClickListener;
    private OnMapCameraChangeListener cameraChangeListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) {
            handler.post(listener::onMapLoaded);
        }
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        cameraMoved(null);
    }

    public void setCenter(LatLng center) {
        this.center = center;
        cameraMoved(null);
    }

    public void animateTo(LatLng target) {
        animateTo(target, 0, null);
    }

    public void animateTo(LatLng target, long durationMs, CancelableCallback callback) {
        this.center = target;
        cameraMoved(callback);
    }

    public void stopAnimation() {
    }

    /** Centers between the two points; the zoom is kept. */
    public void zoomToSpan(LatLng a, LatLng b) {
        center = new LatLng((a.getLatitude() + b.getLatitude()) / 2, (a.getLongitude() + b.getLongitude()) / 2);
        cameraMoved(null);
    }

    private void cameraMoved(CancelableCallback callback) {
        final CameraPosition position = new CameraPosition(center, zoom);
        handler.post(() -> {
            OnMapCameraChangeListener listener = cameraChangeListener;
            if (listener != null) {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            }
            if (callback != null) {
                callback.onFinish();
            }
        });
    }
}
