// Stand-in for the Places SDK's Place (com.google.android.libraries.places:places): the fields the
// app asks for (id, position, address), carried in an intent as the autocomplete screen returns it.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class Place implements Parcelable {
    public enum Field {ID, LAT_LNG, ADDRESS}

    private final String id;
    private final LatLng latLng;
    private final String address;

    public Place(LatLng latLng, String address) {
        this(null, latLng, address);
    }

    public Place(String id, LatLng latLng, String address) {
        this.id = id;
        this.latLng = latLng;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Needs a non-null position, though the Places SDK lets fields that were not asked for be
        // null.
        dest.writeDouble(latLng.latitude);
        dest.writeDouble(latLng.longitude);
        dest.writeString(address);
        dest.writeString(id);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            LatLng latLng = new LatLng(in.readDouble(), in.readDouble());
            String address = in.readString();
            return new Place(in.readString(), latLng, address);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
