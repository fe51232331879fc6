// Stands in for Google Play services Maps (com.google.android.gms.maps.model.BitmapDescriptorFactory).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(android.graphics.Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /**
     * Needs no map initialisation, unlike Play services.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
