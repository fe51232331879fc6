// Stands in for Google Play services Maps (com.google.android.gms.maps.model.MarkerOptions).
package com.google.android.gms.maps.model;

/**
 * Public fields hold the options; the Maps library's MarkerOptions keeps them private behind
 * getters.
 */
public final class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;
    public float anchorU = 0.5f, anchorV = 1f, rotation;
    public boolean flat, draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
