// Stands in for Google Play services Maps (com.google.android.gms.maps.model.MapStyleOptions): the style's JSON.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    public final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }
}
