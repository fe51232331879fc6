// Stands in for Google Play services Maps (com.google.android.gms.maps.model.LatLngBounds).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** The smallest bounds that hold every included point. */
    public static final class Builder {
        private double south = 90, west = 180, north = -90, east = -180;

        /**
         * Takes the plain minimum and maximum longitude, never spanning the 180th meridian as Play
         * services may.
         */
        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (south > north) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
