// Stands in for Google Play services Maps (com.google.android.gms.maps.SupportMapFragment), the
// androidx form of MapFragment. Without Play services the map is never ready: getMapAsync keeps the
// callback and never calls it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    public OnMapReadyCallback callback;

    /** An empty map area (a fragment placed by a layout's fragment tag must have a view). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
