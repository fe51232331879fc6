// Stands in for Google Play services Maps (com.google.android.gms.maps.SupportMapFragment), the
// androidx form of MapFragment: getMapAsync hands the caller, on the main thread, this fragment's
// map, which keeps what is drawn on it and where its camera is (nothing is drawn on the screen).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    public OnMapReadyCallback callback;
    public GoogleMap map;

    /** An empty map area (a fragment placed by a layout's fragment tag must have a view). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        this.callback = callback;
        if (map == null) {
            map = new GoogleMap();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
