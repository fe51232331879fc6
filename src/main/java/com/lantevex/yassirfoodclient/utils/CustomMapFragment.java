/*
 * Map fragment that wraps the map view built by the base class in a MapContainer and returns the
 * container as its root view, while getView hands back the inner map view instead.
 */
package com.lantevex.yassirfoodclient.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.w.b.y.MapContainer;

import com.google.android.gms.maps.MapFragment;

public class CustomMapFragment extends MapFragment {
    public View mapView;
    /** Our container layout. */
    public MapContainer container;

    @Override
    public View getView() {
        // Null until onCreateView has run.
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
            ViewGroup viewGroup, Bundle savedInstance)
    {
        mapView = super.onCreateView(layoutInflater, viewGroup,
                savedInstance);

        container = new MapContainer(getActivity());
        container.addView(mapView);
        return container;
    }
}
