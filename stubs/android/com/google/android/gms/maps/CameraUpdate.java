// Stands in for Google Play services Maps (com.google.android.gms.maps.CameraUpdate).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    public final LatLngBounds bounds;
    public final int padding;
    public final CameraPosition position;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
        this.position = null;
    }

    CameraUpdate(CameraPosition position) {
        this.bounds = null;
        this.padding = 0;
        this.position = position;
    }
}
