// Stands in for Google Play services Maps (com.google.android.gms.maps.model.Marker).
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private float rotation;
    public boolean draggable;
    public BitmapDescriptor icon;

    public Marker(LatLng position) {
        this.position = position;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Where the marker stands (a drag on the map moves it too). */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
