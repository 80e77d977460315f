/*
 * Stand-in for Google Maps' SupportMapFragment (a support-library
 * fragment): a blank view holding one GoogleMap stand-in.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty FrameLayout, while the real fragment's view draws the map.
        return new FrameLayout(getActivity());
    }

    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(getActivity());
        }
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(getMap());
    }
}
