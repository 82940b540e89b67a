// Stand-in for Google Play services Maps (its map never loads without Google Play services): holds the markers, lines and camera the app sets, draws the lines and markers on a plain background, and snapshots that view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapCanvasView view = new MapCanvasView(inflater.getContext());
        if (map != null) {
            view.map = map;
        }
        return view;
    }

    /** Hands the map over on the main thread, as the real fragment does once its map is ready. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    MapCanvasView view = getView() instanceof MapCanvasView ? (MapCanvasView) getView() : new MapCanvasView(requireContext());
                    map = new GoogleMap(view);
                }
                callback.onMapReady(map);
            }
        });
    }
}
