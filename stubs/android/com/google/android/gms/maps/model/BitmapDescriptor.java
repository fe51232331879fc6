// Stands in for Google Play services Maps (com.google.android.gms.maps.model.BitmapDescriptor).
package com.google.android.gms.maps.model;

/**
 * Exposes its source publicly, unlike Play services.
 */
public final class BitmapDescriptor {
    public final int resourceId;
    public final android.graphics.Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
        this.bitmap = null;
    }

    BitmapDescriptor(android.graphics.Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }
}
