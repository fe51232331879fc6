// Stands in for Google Play services Maps (com.google.android.gms.maps.GoogleMap): keeps what is
// drawn on it in memory. A camera that moves settles at once: the idle listener hears it (posted to
// the main thread, as the map does once a move ends).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final UiSettings uiSettings = new UiSettings();
    public final List<Marker> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public CameraUpdate camera;
    public boolean myLocationEnabled;
    public OnMarkerDragListener markerDragListener;
    public OnMarkerClickListener markerClickListener;
    public OnCameraIdleListener cameraIdleListener;
    public OnCameraMoveStartedListener cameraMoveStartedListener;
    public MapStyleOptions style;
    public int mapType = MAP_TYPE_NORMAL;
    public final int[] padding = new int[4];

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored here, with no permission check, unlike the map, which throws
        // SecurityException without location permission.
        myLocationEnabled = enabled;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.position);
        marker.icon = options.icon;
        marker.draggable = options.draggable;
        marker.setRotation(options.rotation);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        settled();
    }

    /** The camera is where the update puts it at once; the callback hears it finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = update;
        if (callback != null) callback.onFinish();
        settled();
    }

    /** The camera's position: where the last update with a position put it (0, 0 before). */
    public CameraPosition getCameraPosition() {
        // After a bounds or zoom-by update this gives (0, 0) at zoom 0, unlike the map, which
        // reports where that update moved the camera.
        return camera != null && camera.position != null ? camera.position : new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        // Stored but never called here; the map calls it with a reason whenever a camera move
        // begins.
        cameraMoveStartedListener = listener;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        // Always true here; the map returns false when the style fails to parse.
        return true;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        settled();
    }

    private void settled() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

}
