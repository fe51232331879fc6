// Stands in for Google Play services Maps (com.google.android.gms.maps.CameraUpdate).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    public final LatLngBounds bounds;
    public final int padding;
    public final CameraPosition position;
    /** A zoom change by this many levels (zoomIn: 1), when the update is one. */
    public final float zoomBy;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
        this.position = null;
        this.zoomBy = 0;
    }

    CameraUpdate(float zoomBy) {
        this.bounds = null;
        this.padding = 0;
        this.position = null;
        this.zoomBy = zoomBy;
    }

    CameraUpdate(CameraPosition position) {
        this.bounds = null;
        this.padding = 0;
        this.position = position;
        this.zoomBy = 0;
    }
}
